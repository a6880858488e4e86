/*
 * Carries a fee breakdown as fourteen fields, filled from server JSON by fromJson or from a Parcel
 * by the protected constructor. writeToParcel writes it back out so it can be passed between
 * Android components, for example nested inside an Order. Apart from setTotalExtraFee, the values
 * are read-only after construction. The JSON path does not throw on missing keys, while the Parcel
 * path relies on writeToParcel and the Parcel constructor sharing one field order.
 */
package co.norrorel.shipperclient.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * The price breakdown ("bill") of an order or of an estimate. Missing fees are 0.
 */
public class FeeDetail implements Parcelable {
    private double startingFee;
    private double distanceFee;
    private double dischargeFee;
    private int dischargeCount;
    private double waitingFee;
    private String waitingSecond;
    private double longDistanceFee;
    private double nightFee;
    private double deductionFee;
    private double bonusFee;
    private double totalExtraFee;
    private double discountFee;
    private double userFee;
    private double totalPrice;

    public FeeDetail() {
    }

    /**
     * waitingSecond is kept as text (an integer); a missing one becomes "0".
     */
    public static FeeDetail fromJson(JSONObject jsonObject) {
        FeeDetail fee = new FeeDetail();
        // Every fee uses optDouble with an explicit 0 because the one-argument optDouble returns
        // NaN for a missing key. A NaN would turn any sum over these fees into NaN.
        fee.startingFee = jsonObject.optDouble("startingFee", 0);
        fee.distanceFee = jsonObject.optDouble("distanceFee", 0);
        fee.dischargeFee = jsonObject.optDouble("dischargeFee", 0);
        // This is a count rather than a money amount; optInt already gives 0 when the key is
        // missing or not a number.
        fee.dischargeCount = jsonObject.optInt("dischargeCount");
        fee.waitingFee = jsonObject.optDouble("waitingFee", 0);
        fee.waitingSecond = jsonObject.optString("waitingSecond", "0");
        fee.longDistanceFee = jsonObject.optDouble("longDistanceFee", 0);
        fee.nightFee = jsonObject.optDouble("nightFee", 0);
        fee.deductionFee = jsonObject.optDouble("deductionFee", 0);
        fee.bonusFee = jsonObject.optDouble("bonusFee", 0);
        fee.totalExtraFee = jsonObject.optDouble("totalExtraFee", 0);
        fee.discountFee = jsonObject.optDouble("discountFee", 0);
        fee.userFee = jsonObject.optDouble("userFee", 0);
        fee.totalPrice = jsonObject.optDouble("totalPrice", 0);
        return fee;
    }

    public double getStartingFee() {
        return startingFee;
    }

    public double getDistanceFee() {
        return distanceFee;
    }

    public double getDischargeFee() {
        return dischargeFee;
    }

    public int getDischargeCount() {
        return dischargeCount;
    }

    public double getWaitingFee() {
        return waitingFee;
    }

    public String getWaitingSecond() {
        return waitingSecond;
    }

    public double getLongDistanceFee() {
        return longDistanceFee;
    }

    public double getNightFee() {
        return nightFee;
    }

    public double getDeductionFee() {
        return deductionFee;
    }

    public double getBonusFee() {
        return bonusFee;
    }

    public double getTotalExtraFee() {
        return totalExtraFee;
    }

    /**
     * Changes only totalExtraFee. totalPrice, userFee and the other fees keep the values read from
     * JSON or the Parcel and are not recomputed here.
     */
    public void setTotalExtraFee(double totalExtraFee) {
        this.totalExtraFee = totalExtraFee;
    }

    public double getDiscountFee() {
        return discountFee;
    }

    public double getUserFee() {
        return userFee;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes fourteen values in a fixed order with no keys: twelve doubles, one int
        // (dischargeCount) and one string (waitingSecond). The constructor below must read them in
        // the same sequence and types; reading dischargeCount as a double, for example, would
        // misplace every value after it.
        dest.writeDouble(this.startingFee);
        dest.writeDouble(this.distanceFee);
        dest.writeDouble(this.dischargeFee);
        dest.writeInt(this.dischargeCount);
        dest.writeDouble(this.waitingFee);
        dest.writeString(this.waitingSecond);
        dest.writeDouble(this.longDistanceFee);
        dest.writeDouble(this.nightFee);
        dest.writeDouble(this.deductionFee);
        dest.writeDouble(this.bonusFee);
        dest.writeDouble(this.totalExtraFee);
        dest.writeDouble(this.discountFee);
        dest.writeDouble(this.userFee);
        dest.writeDouble(this.totalPrice);
    }

    /**
     * Called by FeeDetailCreator.createItem; each read mirrors one write in writeToParcel,
     * position for position.
     */
    protected FeeDetail(Parcel in) {
        this.startingFee = in.readDouble();
        this.distanceFee = in.readDouble();
        this.dischargeFee = in.readDouble();
        this.dischargeCount = in.readInt();
        this.waitingFee = in.readDouble();
        this.waitingSecond = in.readString();
        this.longDistanceFee = in.readDouble();
        this.nightFee = in.readDouble();
        this.deductionFee = in.readDouble();
        this.bonusFee = in.readDouble();
        this.totalExtraFee = in.readDouble();
        this.discountFee = in.readDouble();
        this.userFee = in.readDouble();
        this.totalPrice = in.readDouble();
    }

    /**
     * Android finds the creator through this public static field named CREATOR when a FeeDetail is
     * read back, for instance by Order's readParcelable call.
     */
    public static final Parcelable.Creator CREATOR = new FeeDetailCreator();
}
