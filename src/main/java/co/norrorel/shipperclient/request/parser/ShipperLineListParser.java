/*
 * Builds ShipperLine objects from the array RequestHelper.parseArray extracts, in array order.
 */
package co.norrorel.shipperclient.request.parser;

import co.norrorel.shipperclient.model.ShipperLine;
import co.norrorel.shipperclient.request.RequestHelper;
import co.norrorel.shipperclient.request.Response;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class ShipperLineListParser implements ResponseParser <ArrayList <ShipperLine>> {
	@Override
	public ArrayList <ShipperLine> parse (final String response, final Response result) throws JSONException {
		JSONArray array = RequestHelper.parseArray(response, result);
		ArrayList <ShipperLine> entities=new ArrayList<>();
		// A null array is not turned into null here. It stops at the assert when assertions are
		// enabled; otherwise it stops at array.length() with a NullPointerException.
		assert array != null;
		for (int i=0;i<array.length();++i)
			entities.add(ShipperLine.fromJson(array.getJSONObject(i)));
		return entities;
	}
}
