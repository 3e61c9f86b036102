/*
 * Holds a map from a period key to a monthly payment amount and makes it Parcelable so it can be
 * passed in a Bundle or Intent. Equality and hashing delegate to the map, so two instances whose
 * maps hold equal entries are equal.
 */
package uz.avtoelon.advert.details;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

public class MonthPayment implements Parcelable {
    private Map<String, Integer> mMonthPaymentMap;

    public MonthPayment(Map<String, Integer> monthPaymentMap) {
        mMonthPaymentMap = monthPaymentMap;
    }

    protected MonthPayment(Parcel in) {
        mMonthPaymentMap = new HashMap<>();
        // The parcel constructor fills a fresh HashMap from the parcel, mirroring writeToParcel,
        // which writes the same map with writeMap.
        in.readMap(mMonthPaymentMap, getClass().getClassLoader());
    }

    public Integer getMonthPayForPeriod(String period) {
        // Returns null when the period has no entry, so callers must handle a missing amount.
        return mMonthPaymentMap.get(period);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeMap(mMonthPaymentMap);
    }

    public static final Creator<MonthPayment> CREATOR = new Creator<MonthPayment>() {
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
