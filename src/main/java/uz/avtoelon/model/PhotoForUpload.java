/*
 * A photo queued for upload to one advert. It records the advert id and whether it has been sent,
 * and carries the advert id through a parcel after the parent's fields.
 */
package uz.avtoelon.model;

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

    public PhotoForUpload(long advertId, long photoId, String url, long size, long dateUpdate) {
        // The MIME type is fixed as JPEG and the parent's fourth value is set to 0. A new photo
        // always starts unsent.
        super(photoId, "image/jpeg", url, 0L, size, dateUpdate);
        mAdvertId = advertId;
        mIsSent = false;
    }

    public PhotoForUpload(Parcel in) {
        super(in);
        // Only the advert id follows the parent's data, so mIsSent comes back false after
        // unparcelling.
        mAdvertId = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parent writes first, matching the constructor that reads super(in) before the advert
        // id.
        super.writeToParcel(dest, flags);
        dest.writeLong(mAdvertId);
    }

    public boolean isSent() {
        return mIsSent;
    }

    public void setIsSent(boolean sent) {
        mIsSent = sent;
    }

}
