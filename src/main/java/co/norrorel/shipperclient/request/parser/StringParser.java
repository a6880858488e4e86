package co.norrorel.shipperclient.request.parser;

import co.norrorel.shipperclient.request.Response;

/**
 * Returns the raw text as-is and marks the result as a success.
 */
public class StringParser implements ResponseParser <String> {
	@Override
	public String parse (final String response, final Response result) {
		result.success = true;
		return response;
	}
}
