/*
 * Extends the SDK Photo with the id of the advert it belongs to and a sent flag set through
 * setIsSent, typing every instance as image/jpeg.
 */
package uz.torvilio.model;

import android.os.Parcel;
import android.os.Parcelable;

import kz.albevo.sdk.api.models.files.Photo;

public class PhotoForUpload extends Photo {

    private long mAdvertId;
    private boolean mIsSent;

    public static final Parcelable.Creator<PhotoForUpload> CREATOR = new Parcelable.Creator<PhotoForUpload>() {
        @Override
        public PhotoForUpload createFromParcel(Parcel in) {
            return new PhotoForUpload(in);
        }

        @Override
        public PhotoForUpload[] newArray(int size) {
            return new PhotoForUpload[size];
        }
    };

    public PhotoForUpload(long advertId, long id, String path, long width, long height) {
        // The MIME type is fixed to image/jpeg.
        super(id, "image/jpeg", path, 0, width, height);
        mAdvertId = advertId;
        mIsSent = false;
    }

    public PhotoForUpload(Parcel in) {
        // Reads the Photo fields first, then the advert id, the same order writeToParcel writes
        // them; mIsSent is not read and stays false.
        super(in);
        mAdvertId = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(mAdvertId);
    }

    public boolean isSent() {
        return mIsSent;
    }

    public void setIsSent(boolean isSent) {
        mIsSent = isSent;
    }
}
