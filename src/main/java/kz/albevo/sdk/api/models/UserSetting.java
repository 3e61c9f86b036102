/*
 * Holds one per-user key/value setting with created and expiration times kept as strings, and
 * carries it between Android components as a Parcelable. Instances start empty and are filled
 * through setters; equality and hashing cover all five fields.
 */
package kz.albevo.sdk.api.models;

import android.os.Parcel;
import android.os.Parcelable;

public class UserSetting implements Parcelable {
    private long mUserId;
    private String mKey;
    private String mValue;
    private String mCreatedTime;
    private String mExpirationTime;

    /**
     * Uses the Parcel constructor, which must read fields in writeToParcel's order.
     */
    public static final Creator<UserSetting> CREATOR = new Creator<UserSetting>() {
        @Override
        public UserSetting createFromParcel(Parcel source) {
            return new UserSetting(source);
        }

        @Override
        public UserSetting[] newArray(int size) {
            return new UserSetting[size];
        }
    };

    /**
     * Leaves every string null and the user id zero until the setters run.
     */
    public UserSetting() {
    }

    /**
     * Null strings print inside the quotes, so a missing key shows as key='null'.
     */
    @Override
    public String toString() {
        return "UserSetting{" +
                "userId=" + mUserId +
                ", key='" + mKey + '\'' +
                ", value='" + mValue + '\'' +
                ", createdTime='" + mCreatedTime + '\'' +
                ", expirationTime='" + mExpirationTime + '\'' +
                '}';
    }

    /**
     * Compares the same five fields hashCode uses, treating two null strings as equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        UserSetting that = (UserSetting) o;

        if (mUserId != that.mUserId) return false;
        if (mKey != null ? !mKey.equals(that.mKey) : that.mKey != null) return false;
        if (mValue != null ? !mValue.equals(that.mValue) : that.mValue != null) return false;
        if (mCreatedTime != null ? !mCreatedTime.equals(that.mCreatedTime) : that.mCreatedTime != null) return false;
        return mExpirationTime != null ? mExpirationTime.equals(that.mExpirationTime) : that.mExpirationTime == null;

    }

    @Override
    public int hashCode() {
        // Folds the 64-bit user id into an int by XOR of its halves; for example, id 1 gives 1.
        int result = (int) (mUserId ^ (mUserId >>> 32));
        result = 31 * result + (mKey != null ? mKey.hashCode() : 0);
        result = 31 * result + (mValue != null ? mValue.hashCode() : 0);
        result = 31 * result + (mCreatedTime != null ? mCreatedTime.hashCode() : 0);
        result = 31 * result + (mExpirationTime != null ? mExpirationTime.hashCode() : 0);
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This order is the format the Parcel constructor reads; keep the two in step.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(mUserId);
        dest.writeString(mKey);
        dest.writeString(mValue);
        dest.writeString(mCreatedTime);
        dest.writeString(mExpirationTime);
    }

    protected UserSetting(Parcel in) {
        mUserId = in.readLong();
        mKey = in.readString();
        mValue = in.readString();
        mCreatedTime = in.readString();
        mExpirationTime = in.readString();
    }

    public String getCreatedTime() {
        return mCreatedTime;
    }

    public String getExpirationTime() {
        return mExpirationTime;
    }

    public String getKey() {
        return mKey;
    }

    public long getUserId() {
        return mUserId;
    }

    public String getValue() {
        return mValue;
    }

    public void setCreatedTime(String createdTime) {
        mCreatedTime = createdTime;
    }

    public void setExpirationTime(String expirationTime) {
        mExpirationTime = expirationTime;
    }

    public void setKey(String key) {
        mKey = key;
    }

    public void setUserId(long userId) {
        mUserId = userId;
    }

    public void setValue(String value) {
        mValue = value;
    }
}
