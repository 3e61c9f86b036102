/*
 * Models one balance operation as a fixed record of id, sign flag, sum, date string, comment,
 * advert id and type, plus a display date that is filled on first use. Instances move between
 * components as Parcelables, and writeToParcel and the Parcel constructor handle the seven fields
 * in the same order. isFree checks the type against a fixed list of operation names.
 * getFormattedDate converts the stored ISO 8601 date once and then serves the cached text.
 */
package kz.albevo.sdk.api.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.text.ParseException;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import kz.albevo.sdk.util.Logger;
import kz.albevo.sdk.util.Utils;

/**
 * Represent balance operation model
 */
public class BalanceOperation implements Parcelable {

    // List of free operations:
    private static final List<String> FREE_OPERATIONS = Arrays.asList("re", "auto-re",
            "unset-auto-re", "unset-s");

    public static final String AMOUNT = "amount";
    public static final String TYPE = "type";
    public static final String ADVERT_ID = "advert_id";
    public static final String COMMENT = "comment";
    public static final String CREATED_AT = "created_at";
    public static final String ID = "id";
    public static final String ALL_OPERATION = "all";
    public static final String CREDIT_OPERATION = "credit";
    public static final String DEBIT_OPERATION = "debit";
    public static final String QUERY_KEY = "query";
    public static final String SIGN = "sign";
    public static final int POSITIVE_SIGN = 1;

    public final long mId;
    public final boolean mPositive;
    public final String mSum;
    public final String mDate;
    public final String mComment;
    public final long mAdvertId;

    @OperationType
    public final String mType;
    
    /**
     * Cache for getFormattedDate: null means not yet computed and an empty string means parsing
     * failed. It is not parcelled, so an unparcelled instance computes it again.
     */
    public String mFormattedDate;

    public BalanceOperation(long id, boolean positive, String sum, String date, String comment,
            long advertId, @OperationType String type) {

        this.mId = id;
        this.mPositive = positive;
        this.mSum = sum;
        this.mDate = date;
        this.mComment = comment;
        this.mAdvertId = advertId;
        this.mType = type;
    }

    public BalanceOperation(Parcel in) {
        mId = in.readLong();
        // The boolean travels as a byte: 1 means positive and any other value reads as false,
        // matching the 1/0 that writeToParcel writes.
        mPositive = in.readByte() == 1;
        mSum = in.readString();
        mDate = in.readString();
        mComment = in.readString();
        mAdvertId = in.readLong();
        // The type is read back as a plain string; OperationType is kept only in source, so
        // nothing checks the value at runtime.
        mType = in.readString();
    }

    public String getFormattedDate() {
        if (mFormattedDate == null) {
            // The cache is set to an empty string before parsing, so a failed parse stays cached
            // and later calls neither retry nor log again.
            mFormattedDate = "";

            try {
                Date tempDate = Utils.formatDate(mDate, "iso_8601");
                // The parsed date is reformatted as day, full month name, year and 24-hour time,
                // in the device's default locale.
                mFormattedDate = Utils.formatDate(tempDate, "d MMMM yyyy HH:mm", Locale.getDefault());
            } catch (ParseException e) {
                // Only ParseException is caught here; the raw date string is logged and the cached
                // value stays empty.
                Logger.e("TAG", "Parsing date error " + mDate, e);
            }
        }

        return mFormattedDate;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the reads in the Parcel constructor field for field,
        // including the boolean as a single byte.
        dest.writeLong(mId);
        dest.writeByte((byte)(mPositive ? 1 : 0));
        dest.writeString(mSum);
        dest.writeString(mDate);
        dest.writeString(mComment);
        dest.writeLong(mAdvertId);
        dest.writeString(mType);
    }

    public static final Creator<BalanceOperation> CREATOR = new Creator<BalanceOperation>() {
        @Override
        public BalanceOperation createFromParcel(Parcel in) {
            return new BalanceOperation(in);
        }

        @Override
        public BalanceOperation[] newArray(int size) {
            return new BalanceOperation[size];
        }
    };

    @Override
    public String toString() {
        return "BalanceOperation{"
                + "id=" + mId
                + ", positive='" + mPositive + '\''
                + ", sum='" + mSum + '\''
                + ", date='" + mDate + '\''
                + ", comment='" + mComment + '\''
                + ", advertId='" + mAdvertId + '\''
                + ", type='" + mType + '\''
                + '}';
    }

    /** @return whether the operation type is one of the free operations */
    public boolean isFree() {
        // An exact, case-sensitive match of mType against FREE_OPERATIONS; a null type gives
        // false.
        return FREE_OPERATIONS.contains(mType);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // The check uses instanceof rather than getClass, so an instance of a subclass can equal
        // an instance of this class.
        if (!(o instanceof BalanceOperation)) {
            return false;
        }

        BalanceOperation that = (BalanceOperation) o;

        if (mId != that.mId) {
            return false;
        }
        if (mPositive != that.mPositive) {
            return false;
        }
        if (mAdvertId != that.mAdvertId) {
            return false;
        }
        if (mSum != null ? !mSum.equals(that.mSum) : that.mSum != null) {
            return false;
        }
        if (mDate != null ? !mDate.equals(that.mDate) : that.mDate != null) {
            return false;
        }
        if (mComment != null ? !mComment.equals(that.mComment) : that.mComment != null) {
            return false;
        }
        if (mType != null ? !mType.equals(that.mType) : that.mType != null) {
            return false;
        }
        // The cached formatted date does not take part in equality, so calling getFormattedDate
        // never changes the result.
        return true;

    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits by XOR-ing its upper and lower halves; the advert id is
        // folded the same way further down.
        int result = (int) (mId ^ (mId >>> 32));
        result = 31 * result + (mPositive ? 1 : 0);
        result = 31 * result + (mSum != null ? mSum.hashCode() : 0);
        result = 31 * result + (mDate != null ? mDate.hashCode() : 0);
        result = 31 * result + (mComment != null ? mComment.hashCode() : 0);
        result = 31 * result + (int) (mAdvertId ^ (mAdvertId >>> 32));
        result = 31 * result + (mType != null ? mType.hashCode() : 0);
        return result;
    }

    public long getAdvertId() {
        return this.mAdvertId;
    }

    public String getComment() {
        return this.mComment;
    }

    public String getSum() {
        return this.mSum;
    }

    public boolean isPositive() {
        return this.mPositive;
    }

    /**
     * SOURCE retention drops the annotation at compile time. It names no allowed values, so any
     * string is accepted as a type.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface OperationType {}
}
