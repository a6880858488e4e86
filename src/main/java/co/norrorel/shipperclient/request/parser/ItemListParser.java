package co.norrorel.shipperclient.request.parser;

import co.norrorel.shipperclient.model.OrderRecord2;
import co.norrorel.shipperclient.request.RequestHelper;
import co.norrorel.shipperclient.request.Response;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class ItemListParser implements ResponseParser <ArrayList <OrderRecord2>> {
	/**
	 * 直接返回订单列表
	 */
	@Override
	public ArrayList <OrderRecord2> parse (final String response, final Response result) throws JSONException {
		// Null means there is no array to read. It is returned as-is so that callers can tell it
		// apart from an empty list.
		JSONArray array = RequestHelper.parseArray(response, result);
		if (array == null) {
			return null;
		}
		ArrayList <OrderRecord2> entities=new ArrayList<>();
		for (int i=0;i<array.length();++i)
			entities.add(OrderRecord2.fromJson(array.getJSONObject(i)));
		return entities;
	}
}
