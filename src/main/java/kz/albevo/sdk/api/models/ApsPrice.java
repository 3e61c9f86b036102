/*
 * Holds a table of integer service costs keyed by name, plus a restore-availability value, and
 * passes both across Android components as a Parcelable. Callers add costs with putServiceCost and
 * read them back one at a time or as a fresh HashMap copy. writeToParcel and the Parcel
 * constructor must keep the same field order: the map first, then the long.
 */
package kz.albevo.sdk.api.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

public class ApsPrice implements Parcelable {

    public static final String RE_KEY = "re";
    public static final String AFTER_KEY = "after";
    /**
     * An instance keeps -1 until setRestoreAvailableAfter is called; equals and hashCode treat it
     * like any other value.
     */
    public static final long DEFAULT_AFTER = -1;

    private Map<String, Integer> mServiceCosts;

    private long mRestoreAvailableAfter = DEFAULT_AFTER;

    public ApsPrice() {
        mServiceCosts = new HashMap<>();
    }

    public void putServiceCost(String key, int cost) {
        mServiceCosts.put(key, cost);
    }

    public Map<String, Integer> getServiceCosts() {
        return new HashMap<>(mServiceCosts); // return copy of the map to protect
    }

    public Integer getServiceCost(String key) {
        // Returns null for a key that was never put, because the boxed Integer comes straight from
        // the map; unboxing that result into an int would throw.
        return mServiceCosts.get(key);
    }

    @Override
    public String toString() {
        return "Price{" +
                "mServiceCosts=" + mServiceCosts +
                ", mRestoreAvailableAfter=" + mRestoreAvailableAfter +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here, map then long, must match the reads in the Parcel constructor.
        dest.writeMap(mServiceCosts);
        dest.writeLong(mRestoreAvailableAfter);
    }

    public static final Creator<ApsPrice> CREATOR = new Creator<ApsPrice>() {
        @Override
        public ApsPrice createFromParcel(Parcel in) {
            return new ApsPrice(in);
        }

        @Override
        public ApsPrice[] newArray(int size) {
            return new ApsPrice[size];
        }
    };

    protected ApsPrice(Parcel in) {
        mServiceCosts = new HashMap<>();
        // readMap fills an existing map in place, so the HashMap is created first; the class
        // loader lets the Parcel rebuild the stored values.
        in.readMap(mServiceCosts, getClass().getClassLoader());
        mRestoreAvailableAfter = in.readLong();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        ApsPrice price = (ApsPrice) o;

        if (mRestoreAvailableAfter != price.mRestoreAvailableAfter) {
            return false;
        }
        return mServiceCosts != null ? mServiceCosts.equals(price.mServiceCosts) : price.mServiceCosts == null;

    }

    @Override
    public int hashCode() {
        int result = mServiceCosts != null ? mServiceCosts.hashCode() : 0;
        // The long is added to 31 times the map hash and the sum is cast to int, keeping only its
        // low 32 bits; for example, an empty map (hash 0) with the default -1 gives 31*0 + -1 =
        // -1.
        result = (int) (31 * result + mRestoreAvailableAfter);
        return result;
    }

    public long getRestoreAvailableAfter() {
        return mRestoreAvailableAfter;
    }

    public void setRestoreAvailableAfter(long timestamp) {
        mRestoreAvailableAfter = timestamp;
    }
}
