/*
 * Converts the array that RequestHelper.parseArray pulls out of the response into SavedAddress
 * objects, preserving element order.
 */
package co.norrorel.shipperclient.request.parser;

import co.norrorel.shipperclient.model.SavedAddress;
import co.norrorel.shipperclient.request.RequestHelper;
import co.norrorel.shipperclient.request.Response;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class SavedAddressListParser implements ResponseParser <ArrayList <SavedAddress>> {
	/**
	 * 直接返回地址列表
	 */
	@Override
	public ArrayList <SavedAddress> parse (final String response, final Response result) throws JSONException {
		JSONArray array = RequestHelper.parseArray(response, result);
		// Null stays null here, while an empty array produces an empty list. A non-object element
		// throws JSONException from getJSONObject.
		if (array == null) {
			return null;
		}
		ArrayList <SavedAddress> entities=new ArrayList<>();
		for (int i=0;i<array.length();++i)
			entities.add(SavedAddress.fromJson(array.getJSONObject(i)));
		return entities;
	}
}
