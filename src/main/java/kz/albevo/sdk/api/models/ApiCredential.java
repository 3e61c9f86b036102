/*
 * Extends Credential with a numeric user id, which goes into a Parcel after the base class's data.
 * It also holds an email that lives only on this object: neither constructor sets it, and it is
 * not written to a Parcel.
 */
package kz.albevo.sdk.api.models;

import android.os.Parcel;
import android.os.Parcelable;

public class ApiCredential extends Credential {

    public static final String USER_ID_KEY = "userId";

    public static final Parcelable.Creator<ApiCredential> CREATOR = new Parcelable.Creator<ApiCredential>() {
        @Override
        public ApiCredential createFromParcel(Parcel parcel) {
            return new ApiCredential(parcel);
        }

        @Override
        public ApiCredential[] newArray(int i) {
            return new ApiCredential[i];
        }
    };

    /**
     * Null until setEmail is called, and lost when the object is rebuilt from a Parcel.
     */
    private String mEmail;
    private final long userId;

    public ApiCredential(String token, long userId) {
        super(token);
        this.userId = userId;
    }

    /**
     * super(in) must run first because the base data sits ahead of userId in the parcel, which is
     * the order writeToParcel uses.
     */
    public ApiCredential(Parcel in) {
        super(in);
        userId = in.readLong();
    }

    @Override
    public String toString() {
        return "ApiCredential{" +
                "userId=" + userId +
                ", token='" + token + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        parcel.writeLong(userId);
    }

    public String getEmail() {
        return mEmail;
    }

    public long getUserId() {
        return userId;
    }

    public void setEmail(String email) {
        mEmail = email;
    }
}
