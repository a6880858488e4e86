/*
 * Hands the raw text and the result object to RequestHelper.parseDouble and returns its value as a
 * boxed Double.
 */
package co.norrorel.shipperclient.request.parser;

import co.norrorel.shipperclient.request.RequestHelper;
import co.norrorel.shipperclient.request.Response;

import org.json.JSONException;

/**
 * Define： return the double parser.
 */
public class DoubleParser implements ResponseParser<Double> {

    @Override
    public Double parse(String response, Response result) throws JSONException {
        return RequestHelper.parseDouble(response, result);
    }
}
