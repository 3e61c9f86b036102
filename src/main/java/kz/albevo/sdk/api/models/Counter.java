/*
 * Pairs an ad status with a count and an optional display label, and passes them as a Parcelable.
 * The nested Status enum gives each status a Storage value, and for the statuses stored in
 * Storage.TEMP, an Advertisement.StatusName. A status is parcelled as its lower-case name and
 * rebuilt with Status.getStatus. getLabel falls back to that lower-case name when no label has
 * been set.
 */
package kz.albevo.sdk.api.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.Locale;

import kz.albevo.sdk.api.Storage;

/**
 * Count of ads in a particular status.
 */
public class Counter implements Parcelable {

    private final Status mStatus;
    private long mCount;

    private String label;

    public Counter(Status status, long count) {
        this.mStatus = status;
        this.mCount = count;
    }

    protected Counter(Parcel in) {
        // The status was written lower case and is read back by upper-casing it and calling
        // valueOf; for example "limit_pay" becomes "LIMIT_PAY" and then LIMIT_PAY. A name that
        // matches no constant throws IllegalArgumentException.
        mStatus = Status.getStatus(in.readString());
        mCount = in.readLong();
        label = in.readString();
    }

    public String getLabel() {
        // Without a label, for example, MODER yields "moder".
        return this.label == null ? mStatus.nameLowerCased() : label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // mStatus must be non-null here, because nameLowerCased is called on it.
        dest.writeString(mStatus.nameLowerCased());
        dest.writeLong(mCount);
        dest.writeString(label);
    }

    public static final Creator<Counter> CREATOR = new Creator<Counter>() {
        public Counter createFromParcel(Parcel in) {
            return new Counter(in);
        }

        public Counter[] newArray(int size) {
            return new Counter[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        Counter counter = (Counter) o;

        // Enum constants are singletons, so comparing them with != is enough.
        if (mStatus != counter.mStatus) {
            return false;
        }
        if (mCount != counter.mCount) {
            return false;
        }
        return label != null ? label.equals(counter.label) : counter.label == null;

    }

    @Override
    public int hashCode() {
        int result = mStatus != null ? mStatus.hashCode() : 0;
        result = 31 * result + (int) (mCount ^ (mCount >>> 32));
        result = 31 * result + (label != null ? label.hashCode() : 0);
        return result;
    }

    public long getCount() {
        return this.mCount;
    }

    public Status getStatus() {
        return this.mStatus;
    }

    public enum Status implements Serializable {
        /**
         * LIVE, ARCHIVE and DELETE each have their own Storage and no status name; the other four
         * share Storage.TEMP and are told apart only by statusName.
         */
        LIVE(Storage.LIVE, null),
        MODER(Storage.TEMP, Advertisement.StatusName.MODER),
        ARCHIVE(Storage.ARCHIVE, null),
        LIMIT_PAY(Storage.TEMP, Advertisement.StatusName.LIMIT_PAY),
        DRAFT(Storage.TEMP, Advertisement.StatusName.DRAFT),
        REJECTED(Storage.TEMP, Advertisement.StatusName.REJECTED),
        DELETE(Storage.DELETE, null);

        public final Storage storageId;
        public final Advertisement.StatusName statusName;

        Status(Storage id, Advertisement.StatusName statusName) {
            this.storageId = id;
            this.statusName = statusName;
        }

        public String nameLowerCased() {
            return name().toLowerCase(Locale.ROOT);
        }

        public static Status getStatus(String name) {
            return Status.valueOf(name.toUpperCase(Locale.ROOT));
        }
    }
}
