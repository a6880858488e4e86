/*
 * Hands the raw text and the result object to RequestHelper.parseBoolean and returns its boolean
 * unchanged.
 */
package co.norrorel.shipperclient.request.parser;

import co.norrorel.shipperclient.request.RequestHelper;
import co.norrorel.shipperclient.request.Response;

import org.json.JSONException;

/**
 * Define： return the boolean parser.
 */
public class BooleanParser implements ResponseParser<Boolean> {

    @Override
    public Boolean parse(String response, Response result) throws JSONException {
        return RequestHelper.parseBoolean(response, result);
    }
}
