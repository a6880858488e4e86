/*
 * Converts the array from RequestHelper.parseArray into SystemNotice objects, using
 * SystemNotice.fromNestedJson rather than fromJson for each element.
 */
package co.norrorel.shipperclient.request.parser;

import co.norrorel.shipperclient.model.SystemNotice;
import co.norrorel.shipperclient.request.RequestHelper;
import co.norrorel.shipperclient.request.Response;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class SystemNoticeListParser implements ResponseParser <ArrayList <SystemNotice>> {
	@Override
	public ArrayList <SystemNotice> parse (final String response, final Response result) throws JSONException {
		JSONArray array = RequestHelper.parseArray(response, result);
		// A missing array returns null, not an empty list; an empty array returns an empty list.
		if (array == null) {
			return null;
		}
		ArrayList <SystemNotice> entities=new ArrayList<>();
		for (int i=0;i<array.length();++i)
			entities.add(SystemNotice.fromNestedJson(array.getJSONObject(i)));
		return entities;
	}
}
