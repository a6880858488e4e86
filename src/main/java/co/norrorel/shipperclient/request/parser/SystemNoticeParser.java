/*
 * Builds one SystemNotice with SystemNotice.fromJson from the object RequestHelper.parseObject
 * extracts; the list parser uses fromNestedJson instead.
 */
package co.norrorel.shipperclient.request.parser;

import co.norrorel.shipperclient.model.SystemNotice;
import co.norrorel.shipperclient.request.RequestHelper;
import co.norrorel.shipperclient.request.Response;

import org.json.JSONException;

/**
 * Define： return the SystemNotice parser.
 */
public class SystemNoticeParser implements ResponseParser<SystemNotice> {

    @Override
    public SystemNotice parse(String response, Response result) throws JSONException {
        return SystemNotice.fromJson(RequestHelper.parseObject(response, result));
    }
}
