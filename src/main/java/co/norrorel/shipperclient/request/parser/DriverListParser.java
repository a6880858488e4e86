/*
 * Maps each element of the array that RequestHelper.parseArray returns to a Driver via
 * Driver.fromJson, keeping array order.
 */
package co.norrorel.shipperclient.request.parser;

import co.norrorel.shipperclient.model.Driver;
import co.norrorel.shipperclient.request.RequestHelper;
import co.norrorel.shipperclient.request.Response;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class DriverListParser implements ResponseParser <ArrayList <Driver>> {
	@Override
	public ArrayList <Driver> parse (final String response, final Response result) throws JSONException {
		JSONArray array = RequestHelper.parseArray(response, result);
		// No array gives null; callers must tell this apart from an empty list, which an empty
		// array gives.
		if (array == null) {
			return null;
		}
		ArrayList <Driver> entities=new ArrayList<>();
		for (int i=0;i<array.length();++i)
			entities.add(Driver.fromJson(array.getJSONObject(i)));
		return entities;
	}
}
