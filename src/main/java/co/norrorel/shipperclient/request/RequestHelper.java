package co.norrorel.shipperclient.request;

import co.norrorel.shipperclient.App;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the server's envelope {"code": int, "msg": text, "data": payload}. Each method records the
 * code and the message on the response and returns the payload, or null when the code is not 0.
 */
public class RequestHelper {
    /**
     * The code the server sends when the token is missing, invalid or expired.
     */
    private static final int CODE_TOKEN_INVALID = 40001;

    private static JSONObject readEnvelope(String body, Response result) throws JSONException {
        JSONObject envelope = new JSONObject(body);
        // getInt throws JSONException when "code" is missing or not a number, so every body must
        // be an envelope.
        result.code = envelope.getInt("code");
        result.errorMessage = envelope.optString("msg");
        result.success = result.code == 0;
        // Redirects to login as a side effect; the caller still gets null with success false.
        if (result.code == CODE_TOKEN_INVALID) {
            App.redirectCurrentToLogin();
        }
        return envelope;
    }

    public static JSONObject parseObject(String body, Response result) throws JSONException {
        JSONObject envelope = readEnvelope(body, result);
        // With code 0 a missing or wrongly typed "data" throws JSONException.
        return result.success ? envelope.getJSONObject("data") : null;
    }

    public static JSONArray parseArray(String body, Response result) throws JSONException {
        JSONObject envelope = readEnvelope(body, result);
        return result.success ? envelope.getJSONArray("data") : null;
    }

    public static Boolean parseBoolean(String body, Response result) throws JSONException {
        JSONObject envelope = readEnvelope(body, result);
        // Null on failure, so the boxed result must be checked before unboxing.
        return result.success ? envelope.getBoolean("data") : null;
    }

    public static Double parseDouble(String body, Response result) throws JSONException {
        JSONObject envelope = readEnvelope(body, result);
        return result.success ? envelope.getDouble("data") : null;
    }
}
