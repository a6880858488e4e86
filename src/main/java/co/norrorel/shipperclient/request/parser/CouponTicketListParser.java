/*
 * Turns the JSON array extracted by RequestHelper.parseArray into CouponTicket objects, one per
 * element, in the same order.
 */
package co.norrorel.shipperclient.request.parser;

import co.norrorel.shipperclient.model.CouponTicket;
import co.norrorel.shipperclient.request.RequestHelper;
import co.norrorel.shipperclient.request.Response;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class CouponTicketListParser implements ResponseParser <ArrayList <CouponTicket>> {
	@Override
	public ArrayList <CouponTicket> parse (final String response, final Response result) throws JSONException {
		JSONArray array = RequestHelper.parseArray(response, result);
		// Null is passed on as null rather than as an empty list. A non-object element makes
		// getJSONObject throw JSONException.
		if (array == null) {
			return null;
		}
		ArrayList <CouponTicket> entities=new ArrayList<>();
		for (int i=0;i<array.length();++i)
			entities.add(CouponTicket.fromJson(array.getJSONObject(i)));
		return entities;
	}
}
