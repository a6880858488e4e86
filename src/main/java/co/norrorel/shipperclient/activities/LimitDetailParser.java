/*
 * Turns a wallet response body into a Wallet: RequestHelper.parseObject yields the JSON object,
 * the userAccount fields fill the two balances, and each daybook entry becomes a TransactionRecord
 * through TransactionRecord.fromJson.
 */
package co.norrorel.shipperclient.activities;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import co.norrorel.shipperclient.model.TransactionRecord;
import co.norrorel.shipperclient.model.Wallet;
import co.norrorel.shipperclient.request.RequestHelper;
import co.norrorel.shipperclient.request.Response;
import co.norrorel.shipperclient.request.parser.ResponseParser;

class LimitDetailParser implements ResponseParser {

    final LimitActivity activity;

    LimitDetailParser(LimitActivity activity) {
        this.activity = activity;
    }

    public Wallet parseDetail(String responseBody, Response response) throws JSONException {
        JSONObject respObj = RequestHelper.parseObject(responseBody, response);
        assert respObj != null;

        Wallet wallet = new Wallet();


        // getJSONObject and getDouble throw JSONException when userAccount, amount or realAmount
        // is missing or not numeric, so such a response produces no Wallet.
        JSONObject userAccountObj = respObj.getJSONObject("userAccount");
        double balance = userAccountObj.getDouble("amount");
        double limitBalance = userAccountObj.getDouble("realAmount");

        wallet.setBalance(balance);
        wallet.setFrozenBalance(limitBalance);

        // optJSONArray returns null when daybook is absent, which gives zero records, as an empty
        // daybook does.
        JSONArray recordObjs = respObj.optJSONArray("daybook");
        // The list is always set, even when there are no entries, so callers can read getRecords
        // without a null check; records keep the server's order.
        wallet.setRecords(new ArrayList<TransactionRecord>());
        for (int i = 0; recordObjs != null && i < recordObjs.length(); i++) {
            // getJSONObject(i) throws if an entry is not an object, which aborts the whole parse.
            TransactionRecord record = TransactionRecord.fromJson(recordObjs.getJSONObject(i));
            wallet.getRecords().add(record);
        }
        return wallet;
    }

    @Override
    public Object parse(String responseBody, Response response) throws JSONException {
        return parseDetail(responseBody, response);
    }
}
