/*
 * Passes whatever RequestHelper.parseObject extracts from the response straight into
 * Order.fromJson and returns the built Order.
 */
package co.norrorel.shipperclient.request.parser;

import co.norrorel.shipperclient.model.Order;
import co.norrorel.shipperclient.request.RequestHelper;
import co.norrorel.shipperclient.request.Response;

import org.json.JSONException;

public class OrderParser implements ResponseParser <Order> {
	@Override
	public Order parse (final String response, final Response result) throws JSONException {
		return Order.fromJson(RequestHelper.parseObject(response, result));
	}
}
