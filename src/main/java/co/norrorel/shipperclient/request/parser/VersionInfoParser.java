/*
 * Reads the whole response as one JSON object without RequestHelper, marks the result as a success
 * with code 0, and builds VersionInfo from it. Malformed text throws JSONException before the
 * result is changed.
 */
package co.norrorel.shipperclient.request.parser;

import co.norrorel.shipperclient.model.VersionInfo;
import co.norrorel.shipperclient.request.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class VersionInfoParser implements ResponseParser <VersionInfo> {
	@Override
	public VersionInfo parse (final String response, final Response result) throws JSONException {
		JSONObject data = new JSONObject(response);
		result.success = true;
		result.code = 0;
		return VersionInfo.fromJson(data);
	}
}
