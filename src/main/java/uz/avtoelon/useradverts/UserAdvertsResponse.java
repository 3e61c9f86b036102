/*
 * Holds one page of a user's adverts together with its paging figures (total count, page limit,
 * offset), and can cross process boundaries as a Parcelable. The presenter keeps one instance as
 * an accumulated cache. It resets or extends the list with clearAdverts and addList, and
 * overwrites the paging figures from each newly loaded page. Writing to and reading from a Parcel
 * share one fixed field order.
 */
package uz.avtoelon.useradverts;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class UserAdvertsResponse implements Parcelable {

    public static final int DEFAULT_LIMIT = 5;
    public static final String NB_TOTAL = "nbTotal";
    public static final String OFFSET = "offset";
    public static final String ADVERTS = "adverts";
    public static final String LIMIT = "limit";
    private int mLimit = DEFAULT_LIMIT;

    private long mOffset;
    private long mTotal;
    private List<UserAdvert> mUserAdverts = new ArrayList<>();

    public static final Creator<UserAdvertsResponse> CREATOR = new Creator<UserAdvertsResponse>() {
        @Override
        public UserAdvertsResponse createFromParcel(Parcel in) {
            return new UserAdvertsResponse(in);
        }

        @Override
        public UserAdvertsResponse[] newArray(int size) {
            return new UserAdvertsResponse[size];
        }
    };

    protected UserAdvertsResponse(Parcel in) {
        // Reads total, limit, offset, then the list, mirroring the write order in writeToParcel;
        // swapping any two reads would put one field's bytes into another and misread everything
        // after it.
        mTotal = in.readLong();
        mLimit = in.readInt();
        mOffset = in.readLong();
        //noinspection unchecked
        mUserAdverts = (List<UserAdvert>) in.readValue(getClass().getClassLoader());
    }

    public UserAdvertsResponse(List<UserAdvert> userAdverts, long total, int limit, long offset) {
        this.mUserAdverts = userAdverts;
        this.mTotal = total;
        this.mLimit = limit;
        this.mOffset = offset;
    }

    public long getTotal() {
        return mTotal;
    }

    public int getLimit() {
        return mLimit;
    }

    public long getOffset() {
        return mOffset;
    }

    public void setTotal(long total) {
        mTotal = total;
    }

    public void setOffset(long offset) {
        mOffset = offset;
    }

    public void setLimit(int limit) {
        mLimit = limit;
    }

    public List<UserAdvert> getUserAdverts() {
        return mUserAdverts;
    }

    public void clearAdverts() {
        // Swaps in a fresh list instead of clearing the old one, so a list obtained earlier from
        // getUserAdverts keeps its items.
        mUserAdverts = new ArrayList<>();
    }

    public void addList(List<UserAdvert> userAdverts) {
        // A null page is ignored and the current adverts stay as they are; otherwise the items are
        // appended after the existing ones, so repeated pages accumulate in arrival order.
        if (userAdverts == null) {
            return;
        }
        this.mUserAdverts.addAll(userAdverts);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof UserAdvertsResponse)) return false;

        UserAdvertsResponse that = (UserAdvertsResponse) o;

        if (mLimit != that.mLimit) return false;
        if (mTotal != that.mTotal) return false;
        if (mOffset != that.mOffset) return false;
        // Lists are compared element by element, so two responses are equal only when they hold
        // equal adverts in the same order.
        return mUserAdverts.equals(that.mUserAdverts);
    }

    @Override
    public int hashCode() {
        int result = mLimit ^ (mLimit >>> 32);
        result = 31 * result + (int) (mOffset ^ (mOffset >>> 32));
        result = 31 * result + (int) (mTotal ^ (mTotal >>> 32));
        result = 31 * result + mUserAdverts.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "UserAdvertsResponse{" +
                "mLimit=" + mLimit +
                ", mOffset=" + mOffset +
                ", mTotal=" + mTotal +
                ", mUserAdverts=" + mUserAdverts +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // This order is what the Parcel constructor reads back: long total, int limit, long
        // offset, then the list via writeValue.
        parcel.writeLong(mTotal);
        parcel.writeInt(mLimit);
        parcel.writeLong(mOffset);
        parcel.writeValue(mUserAdverts);
    }

}
