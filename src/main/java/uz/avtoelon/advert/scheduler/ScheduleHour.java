/*
 * A single time of day as an hour and a minute, with no range check on either. It is parcelled as
 * two ints, hour then minute, and ordered by hour and then minute, so Schedule can sort lists and
 * take the earliest time. equals and hashCode both use the pair, so two objects with the same time
 * are equal.
 */
package uz.avtoelon.advert.scheduler;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

/**
 * Raw Comparable, so compareTo takes an Object and has to check its type itself.
 */
public class ScheduleHour implements Parcelable, Comparable {
    public static final Creator<ScheduleHour> CREATOR = new Creator<ScheduleHour>() {
        @Override
        public ScheduleHour createFromParcel(Parcel source) {
            return new ScheduleHour(source);
        }

        @Override
        public ScheduleHour[] newArray(int size) {
            return new ScheduleHour[size];
        }
    };
    private int mHour;
    private int mMinute;

    public ScheduleHour(int hour, int minute) {
        super();

        mHour = hour;
        mMinute = minute;
    }

    /**
     * Must read in the same order as writeToParcel writes: hour, then minute.
     */
    protected ScheduleHour(Parcel in) {
        mHour = in.readInt();
        mMinute = in.readInt();
    }

    int getHour() {
        return mHour;
    }

    int getMinute() {
        return mMinute;
    }

    void setHour(int hour) {
        mHour = hour;
    }

    void setMinute(int minute) {
        mMinute = minute;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mHour);
        dest.writeInt(mMinute);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) { return true; }
        if (o == null || getClass() != o.getClass()) { return false; }

        ScheduleHour that = (ScheduleHour) o;

        if (mHour != that.getHour()) { return false; }

        return mMinute == that.getMinute();
    }

    @Override
    public int hashCode() {
        int result = mHour;
        result = 31 * result + mMinute;
        return result;
    }

    @Override
    public int compareTo(@NonNull Object object) {
        // Any object that is not a ScheduleHour is treated as greater than this one.
        if (!(object instanceof ScheduleHour)) {
            return -1;
        }

        ScheduleHour scheduleHour = (ScheduleHour) object;

        // Hours decide first and minutes only break ties: 9:30 against 10:00 gives -1, and 9:30
        // against 9:15 gives 1.
        if (mHour != scheduleHour.getHour()) {
            return mHour < scheduleHour.getHour() ? -1 : 1;
        } else if (mMinute != scheduleHour.getMinute()) {
            return mMinute < scheduleHour.getMinute() ? -1 : 1;
        }

        return 0;
    }

    @Override
    public String toString() {
        // Minutes are not zero-padded, so 9:05 prints as "Hours{9:5}".
        return "Hours{" +
                +mHour +
                ":" +
                mMinute +
                "}";
    }
}
