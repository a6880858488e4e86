/*
 * Turns each element of the array from RequestHelper.parseArray into a Vehicle via
 * Vehicle.fromJson, keeping array order.
 */
package co.norrorel.shipperclient.request.parser;

import co.norrorel.shipperclient.model.Vehicle;
import co.norrorel.shipperclient.request.RequestHelper;
import co.norrorel.shipperclient.request.Response;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class VehicleListParser implements ResponseParser <ArrayList <Vehicle>> {
	@Override
	public ArrayList <Vehicle> parse (final String response, final Response result) throws JSONException {
		JSONArray array = RequestHelper.parseArray(response, result);
		// A null array gives null, not an empty list; an empty array gives an empty list.
		if (array == null) {
			return null;
		}
		ArrayList <Vehicle> entities=new ArrayList<>();
		for (int i=0;i<array.length();++i)
			entities.add(Vehicle.fromJson(array.getJSONObject(i)));
		return entities;
	}
}
