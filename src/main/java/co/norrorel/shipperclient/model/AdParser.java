package co.norrorel.shipperclient.model;

import co.norrorel.shipperclient.request.RequestHelper;
import co.norrorel.shipperclient.request.Response;
import co.norrorel.shipperclient.request.parser.ResponseParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parser of /ad/getAd: the ad in the answer's data, as AdInfo.fromJson reads it.
 */
public class AdParser implements ResponseParser<AdInfo> {

    @Override
    public AdInfo parse(String response, Response result) throws JSONException {
        JSONObject data = RequestHelper.parseObject(response, result);
        // With no data object the ad is null, not an empty AdInfo, and fromJson is not called.
        return data == null ? null : AdInfo.fromJson(data);
    }
}
