/*
 * Holds one search ordering as a name, a direction flag and a system flag, all fixed at
 * construction. getOrder and toMap turn it into the request form, where only the name and the
 * direction travel, while the system flag stays with callers and parcels. equals and hashCode both
 * use all three fields, so two orderings that differ only in the system flag are unequal.
 */
package kz.albevo.sdk.api.models.search;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * One ordering of a search: the field name, its direction, and whether the field is one of the
 * advert's system data.
 */
public class OrderBy implements Parcelable, Serializable {

    public static final String ASC = "asc";
    public static final String DESC = "desc";
    /**
     * isRelevance compares names with this, so it matches only this exact lowercase name.
     */
    private static final String RELEVANCE = "relevance";

    private final String mName;
    private final boolean mAscending;
    private final boolean mSystem;

    public OrderBy(String name, boolean ascending, boolean system) {
        mName = name;
        mAscending = ascending;
        mSystem = system;
    }

    protected OrderBy(Parcel in) {
        mName = in.readString();
        mAscending = in.readByte() != 0;
        mSystem = in.readByte() != 0;
    }

    public static final Creator<OrderBy> CREATOR = new Creator<OrderBy>() {
        @Override
        public OrderBy createFromParcel(Parcel in) {
            return new OrderBy(in);
        }

        @Override
        public OrderBy[] newArray(int size) {
            return new OrderBy[size];
        }
    };

    public String getName() {
        return mName;
    }

    public boolean isAscending() {
        return mAscending;
    }

    public boolean isSystem() {
        return mSystem;
    }

    public boolean isRelevance() {
        // The constant is the receiver, so a null name gives false rather than an exception.
        return RELEVANCE.equals(mName);
    }

    /**
     * The direction as the API takes it: "asc" or "desc".
     */
    public String getOrder() {
        return mAscending ? ASC : DESC;
    }

    /**
     * The ordering as the search request sends it: its name and its "sort" direction.
     */
    public Map<String, String> toMap() {
        // A new map is built on each call: name "price" with ascending false gives {name=price,
        // sort=desc}.
        Map<String, String> map = new HashMap<>();
        map.put("name", mName);
        map.put("sort", getOrder());
        return map;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mName);
        dest.writeByte((byte) (mAscending ? 1 : 0));
        dest.writeByte((byte) (mSystem ? 1 : 0));
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof OrderBy)) return false;
        OrderBy that = (OrderBy) o;
        // Two null names count as equal, which matches hashCode's 0 for a null name.
        return mAscending == that.mAscending && mSystem == that.mSystem
                && (mName != null ? mName.equals(that.mName) : that.mName == null);
    }

    @Override
    public int hashCode() {
        int result = mName != null ? mName.hashCode() : 0;
        result = 31 * result + (mAscending ? 1 : 0);
        return 31 * result + (mSystem ? 1 : 0);
    }
}
