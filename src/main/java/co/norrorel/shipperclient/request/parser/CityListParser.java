/*
 * Builds a list of City objects from the JSON array that RequestHelper.parseArray takes out of the
 * response, keeping array order.
 */
package co.norrorel.shipperclient.request.parser;

import co.norrorel.shipperclient.model.City;
import co.norrorel.shipperclient.request.RequestHelper;
import co.norrorel.shipperclient.request.Response;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class CityListParser implements ResponseParser <ArrayList <City>> {
	@Override
	public ArrayList <City> parse (final String response, final Response result) throws JSONException {
		JSONArray array = RequestHelper.parseArray(response, result);
		// A null array yields null, not an empty list, so callers must check; an empty array
		// yields an empty list.
		if (array == null) {
			return null;
		}
		ArrayList <City> entities=new ArrayList<>();
		for (int i=0;i<array.length();++i)
			entities.add(City.fromJson(array.getJSONObject(i)));
		return entities;
	}
}
