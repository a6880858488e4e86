/*
 * Returns the object RequestHelper.parseObject takes out of the response, passing the result
 * object along for it to use.
 */
package co.norrorel.shipperclient.request.parser;

import co.norrorel.shipperclient.request.RequestHelper;
import co.norrorel.shipperclient.request.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonObjectParser implements ResponseParser <JSONObject> {
	@Override
	public JSONObject parse (final String response, final Response result) throws JSONException {
		return RequestHelper.parseObject(response, result);
	}
}
