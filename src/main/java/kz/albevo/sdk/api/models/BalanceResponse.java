/*
 * Holds one page of balance operations, together with the page's limit, offset and total count,
 * and passes it between components as a Parcelable. The operation list is written with writeList
 * and read back with readList using BalanceOperation's class loader, so each element is rebuilt
 * through BalanceOperation's own Parcelable code. Equality and the hash cover all four fields,
 * including the order and contents of the list.
 */
package kz.albevo.sdk.api.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Used to serialize balance response operations
 */
public class BalanceResponse implements Parcelable {

    public static final String NB_TOTAL = "nbTotal";
    public static final String ITEMS = "items";
    public static final String LIMIT = "limit";
    public static final String OFFSET = "offset";

    private int mLimit;
    private int mOffset;
    private int mTotal;
    private List<BalanceOperation> mBalanceOperations;

    public BalanceResponse(int limit, int offset, int total,
            List<BalanceOperation> balanceOperations) {

        this.mLimit = limit;
        this.mOffset = offset;
        this.mTotal = total;
        // The list is stored as given, not copied, and getBalanceOperations returns the same
        // reference, so changes made by a caller show up in this object and in its equals and
        // hashCode.
        mBalanceOperations = balanceOperations;
    }

    public BalanceResponse(Parcel in) {
        mLimit = in.readInt();
        mOffset = in.readInt();
        mTotal = in.readInt();
        // readList adds into an existing list, so an empty ArrayList is created before reading.
        mBalanceOperations = new ArrayList<>();
        in.readList(mBalanceOperations, BalanceOperation.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mLimit);
        dest.writeInt(mOffset);
        dest.writeInt(mTotal);
        // The order, three ints then the list, must match the reads in the Parcel constructor.
        dest.writeList(mBalanceOperations);
    }

    public static final Creator<BalanceResponse> CREATOR = new Creator() {
        @Override
        public BalanceResponse createFromParcel(Parcel in) {
            return new BalanceResponse(in);
        }

        @Override
        public BalanceResponse[] newArray(int size) {
            return new BalanceResponse[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof BalanceResponse)) {
            return false;
        }

        BalanceResponse that = (BalanceResponse) o;

        if (mLimit != that.mLimit) {
            return false;
        }
        if (mOffset != that.mOffset) {
            return false;
        }
        if (mTotal != that.mTotal) {
            return false;
        }
        return mBalanceOperations != null ? mBalanceOperations.equals(that.mBalanceOperations) :
                that.mBalanceOperations == null;

    }

    @Override
    public int hashCode() {
        // This is a 31-multiplier hash over the fields in order. For example, limit 20, offset 40,
        // total 0 and a null list give 20, then 31*20+40 = 660, then 31*660+0 = 20460, then
        // 31*20460+0 = 634260.
        int result = mLimit;
        result = 31 * result + mOffset;
        result = 31 * result + mTotal;
        result = 31 * result + (mBalanceOperations != null ? mBalanceOperations.hashCode() : 0);
        return result;
    }

    public List<BalanceOperation> getBalanceOperations() {
        return this.mBalanceOperations;
    }

    public int getLimit() {
        return this.mLimit;
    }

    public int getOffset() {
        return this.mOffset;
    }

    public int getTotal() {
        return this.mTotal;
    }

    /**
     * The paging setters change fields that take part in equals and hashCode, so they change an
     * instance's equality and hash after construction.
     */
    public void setLimit(int limit) {
        this.mLimit = limit;
    }

    public void setOffset(int offset) {
        this.mOffset = offset;
    }

    public void setTotal(int total) {
        this.mTotal = total;
    }
}
