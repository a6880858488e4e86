/*
 * Turns an answer into a DriverDetail: RequestHelper.parseObject extracts the JSON object from the
 * response text, then DriverDetail.fromJson builds the model. A JSONException from either goes to
 * the caller.
 */
package co.norrorel.shipperclient.request.parser;

import co.norrorel.shipperclient.model.DriverDetail;
import co.norrorel.shipperclient.request.RequestHelper;
import co.norrorel.shipperclient.request.Response;

import org.json.JSONException;

public class DriverDetailParser implements ResponseParser <DriverDetail> {
	@Override
	public DriverDetail parse (final String response, final Response result) throws JSONException {
		return DriverDetail.fromJson(RequestHelper.parseObject(response, result));
	}
}
