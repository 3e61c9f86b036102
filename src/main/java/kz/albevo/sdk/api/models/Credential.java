package kz.albevo.sdk.api.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An access token; subclasses add what identifies its user and write it after the token.
 */
public abstract class Credential implements Parcelable {

    protected final String token;

    protected Credential(String token) {
        this.token = token;
    }

    protected Credential(Parcel in) {
        token = in.readString();
    }

    public String getToken() {
        return token;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(token);
    }
}
