package co.norrorel.shipperclient.request.parser;

import co.norrorel.shipperclient.request.Response;

/**
 * Returns the raw text as-is and marks the result as cached.
 */
public class StringParser implements ResponseParser <String> {
	@Override
	public String parse (final String response, final Response result) {
		result.cached = true;
		return response;
	}
}
