package co.norrorel.shipperclient.request.parser;

import co.norrorel.shipperclient.model.Driver2;
import co.norrorel.shipperclient.request.RequestHelper;
import co.norrorel.shipperclient.request.Response;

import org.json.JSONException;

public class ResultParser implements ResponseParser <Driver2> {
	@Override
	public Driver2 parse (final String response, final Response result) throws JSONException {
		return Driver2.fromJson(RequestHelper.parseObject(response, result));
	}
}
