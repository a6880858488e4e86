package co.norrorel.shipperclient.request.api;

import co.norrorel.shipperclient.App;
import co.norrorel.shipperclient.request.RequestBuilder;
import co.norrorel.shipperclient.request.RequestCallbackAdapter;
import co.norrorel.shipperclient.request.RequestHelper;
import co.norrorel.shipperclient.request.Response;
import co.norrorel.shipperclient.request.UrlUtils;
import co.norrorel.shipperclient.request.parser.ResponseParser;
import co.norrorel.shipperclient.request.parser.VersionInfoParser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

import rx.Observable;

/**
 * The newest app version and the hot patches for the installed one.
 */
public class AppUpdateApi {

    /**
     * The newest version, as a VersionInfo. The request is tagged "Check_For_Update", so it can be
     * cancelled by that tag.
     */
    public static void checkUpdate(RequestCallbackAdapter callback) {
        // Answered through the callback. checkPatches and listPatches return an Observable
        // instead.
        new RequestBuilder().url(UrlUtils.buildApiUrl("/app/version"))
                .param("versionCode", String.valueOf(App.getVersionCode()))
                .setTag("Check_For_Update")
                .parser(new VersionInfoParser())
                .callback(callback)
                .send();
    }

    /**
     * The Response is a success only when the server has patches for the installed version.
     */
    public static Observable<Response> checkPatches() {
        return new RequestBuilder().url(UrlUtils.buildApiUrl("/app/patch/check"))
                .param("versionCode", String.valueOf(App.getVersionCode()))
                .parser(new PatchCheckParser())
                .execute();
    }

    /**
     * The Response's data is the list of patch URLs for the installed version.
     */
    public static Observable<Response> listPatches() {
        return new RequestBuilder().url(UrlUtils.buildApiUrl("/app/patch/list"))
                .param("versionCode", String.valueOf(App.getVersionCode()))
                .parser(new PatchListParser())
                .execute();
    }

    static class PatchCheckParser implements ResponseParser<Boolean> {
        @Override
        public Boolean parse(String response, Response result) throws JSONException {
            Boolean hasPatches = RequestHelper.parseBoolean(response, result);
            // Overwrites result.success, whatever parseBoolean left there. A false or null answer
            // makes the Response a failure even when the request itself went through.
            result.success = Boolean.TRUE.equals(hasPatches);
            // May be null when the answer holds no boolean.
            return hasPatches;
        }
    }

    static class PatchListParser implements ResponseParser<ArrayList<String>> {
        @Override
        public ArrayList<String> parse(String response, Response result) throws JSONException {
            JSONArray array = RequestHelper.parseArray(response, result);
            ArrayList<String> urls = new ArrayList<String>();
            // A null array gives an empty list here. The other list parsers return null instead.
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    urls.add(array.getString(i));
                }
            }
            return urls;
        }
    }
}
