/*
 * Converts the array from RequestHelper.parseArray into Order objects, one per element, in array
 * order.
 */
package co.norrorel.shipperclient.request.parser;

import co.norrorel.shipperclient.model.Order;
import co.norrorel.shipperclient.request.RequestHelper;
import co.norrorel.shipperclient.request.Response;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class OrderListParser implements ResponseParser <ArrayList <Order>> {
	@Override
	public ArrayList <Order> parse (final String response, final Response result) throws JSONException {
		JSONArray array = RequestHelper.parseArray(response, result);
		// A null array returns null, not an empty list. Any element that is not an object aborts
		// the parse with JSONException.
		if (array == null) {
			return null;
		}
		ArrayList <Order> entities=new ArrayList<>();
		for (int i=0;i<array.length();++i)
			entities.add(Order.fromJson(array.getJSONObject(i)));
		return entities;
	}
}
