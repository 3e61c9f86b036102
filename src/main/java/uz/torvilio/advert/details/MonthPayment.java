/*
 * Maps period keys to monthly payment amounts and carries that map through a Parcel; equality,
 * hashing and the text form are all taken from the map.
 */
package uz.torvilio.advert.details;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

public class MonthPayment implements Parcelable {
    private Map<String, Integer> mMonthPaymentMap;

    public MonthPayment(Map<String, Integer> monthPaymentMap) {
        mMonthPaymentMap = monthPaymentMap;
    }

    /**
     * Returns null when the period has no entry; a map of {"12": 500} gives null for "24".
     */
    public Integer getMonthPayForPeriod(String period) {

        return mMonthPaymentMap.get(period);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written with writeMap, so the Parcel constructor must read it back with readMap.
        dest.writeMap(mMonthPaymentMap);
    }

    protected MonthPayment(Parcel in) {
        // A fresh HashMap receives the entries, so an unparcelled instance always holds its own
        // HashMap whatever map type was written.
        mMonthPaymentMap = new HashMap<>();

        in.readMap(mMonthPaymentMap, getClass().getClassLoader());
    }

    public static final Parcelable.Creator<MonthPayment> CREATOR = new Parcelable.Creator<MonthPayment>() {
        @Override
        public MonthPayment createFromParcel(Parcel in) {
            return new MonthPayment(in);
        }

        @Override
        public MonthPayment[] newArray(int size) {
            return new MonthPayment[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        MonthPayment that = (MonthPayment) o;

        // Two instances are equal when their maps hold the same entries, regardless of the map
        // classes.
        return mMonthPaymentMap.equals(that.mMonthPaymentMap);
    }

    @Override
    public int hashCode() {
        return mMonthPaymentMap.hashCode();
    }

    @Override
    public String toString() {
        return "MonthPayment{" +
                "mMonthPaymentMap=" + mMonthPaymentMap +
                '}';
    }
}
