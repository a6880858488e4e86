package co.norrorel.shipperclient.request.parser;

import co.norrorel.shipperclient.request.Response;

import org.json.JSONException;

/**
 * Define： the parse result as response entity.
 */
public interface ResponseParser<T> {
    /**
     * Turns the raw response text into T. It may update the result's fields.
     */
    T parse(String response, Response result) throws JSONException;
}
