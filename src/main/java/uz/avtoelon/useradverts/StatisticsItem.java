/*
 * Holds two immutable counts, an overall count and a recent-period count, and can be passed
 * through a Parcel. The two values are written in a fixed order and read back in that same order.
 */
package uz.avtoelon.useradverts;

import android.os.Parcel;
import android.os.Parcelable;

public class StatisticsItem implements Parcelable {
    private final int mAllCount;
    private final int mWeekendCount;
    /**
     * These strings are only declared here. Nothing in this class reads them.
     */
    public static final String ALL_KEY = "total";
    public static final String WEEKEND_KEY = "last_week";

    public StatisticsItem(int allCount, int weekendCount) {
        mAllCount = allCount;
        mWeekendCount = weekendCount;
    }

    public int getAllCount() {
        return mAllCount;
    }

    public int getWeekendCount() {
        return mWeekendCount;
    }

    protected StatisticsItem(Parcel in) {
        // The read order must match writeToParcel, which writes the overall count first and the
        // weekend count second. Swapping either side exchanges the two values without any error.
        mAllCount = in.readInt();
        mWeekendCount = in.readInt();
    }

    public static final Creator<StatisticsItem> CREATOR = new Creator<StatisticsItem>() {
        @Override
        public StatisticsItem createFromParcel(Parcel in) {
            return new StatisticsItem(in);
        }

        @Override
        public StatisticsItem[] newArray(int size) {
            return new StatisticsItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // This is the order the parcel constructor reads in.
        parcel.writeInt(mAllCount);
        parcel.writeInt(mWeekendCount);
    }
}
