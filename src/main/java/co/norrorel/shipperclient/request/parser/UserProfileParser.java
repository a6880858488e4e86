/*
 * Feeds the object that RequestHelper.parseObject extracts from the response into
 * UserProfile.fromJson and returns the profile.
 */
package co.norrorel.shipperclient.request.parser;

import co.norrorel.shipperclient.model.UserProfile;
import co.norrorel.shipperclient.request.RequestHelper;
import co.norrorel.shipperclient.request.Response;

import org.json.JSONException;

public class UserProfileParser implements ResponseParser <UserProfile> {
	@Override
	public UserProfile parse (final String response, final Response result) throws JSONException {
		return UserProfile.fromJson(RequestHelper.parseObject(response, result));
	}
}
