package co.norrorel.shipperclient.model;

import org.json.JSONObject;

/**
 * One entry of the account daybook. type 1 is income; moneyType is the label of the entry.
 */
public class TransactionRecord {
    private String time;
    private int type;
    private double amount;
    private String orderNumber;
    private String moneyType;

    public TransactionRecord() {
    }

    /**
     * Missing numbers become 0 and missing strings become empty strings.
     */
    public static TransactionRecord fromJson(JSONObject jsonObject) {
        TransactionRecord record = new TransactionRecord();
        record.time = jsonObject.optString("time");
        // Only 1 marks income. A missing type reads 0, so such an entry counts as not income.
        record.type = jsonObject.optInt("type");
        // The fallback 0 keeps a missing or non-numeric amount at 0; optDouble without a fallback
        // would give NaN.
        record.amount = jsonObject.optDouble("amount", 0);
        record.orderNumber = jsonObject.optString("orderNumber");
        record.moneyType = jsonObject.optString("moneyType");
        return record;
    }

    public String getTime() {
        return time;
    }

    public int getType() {
        return type;
    }

    public double getAmount() {
        return amount;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public String getMoneyType() {
        return moneyType;
    }
}
