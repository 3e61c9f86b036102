package kz.albevo.sdk.api.models.files;

import android.os.Parcel;

/**
 * An image attached to an advertisement, with its size in pixels.
 */
public class Photo extends FileInAdv {

    private final long mWidth;
    private final long mHeight;

    public Photo(long id, String mimeType, String path, long size, long width, long height) {
        super(id, mimeType, path, size);
        mWidth = width;
        mHeight = height;
    }

    protected Photo(Parcel in) {
        super(in);
        mWidth = in.readLong();
        mHeight = in.readLong();
    }

    public static final Creator<Photo> CREATOR = new Creator<Photo>() {
        @Override
        public Photo createFromParcel(Parcel in) {
            return new Photo(in);
        }

        @Override
        public Photo[] newArray(int size) {
            return new Photo[size];
        }
    };

    public long getWidth() {
        return mWidth;
    }

    public long getHeight() {
        return mHeight;
    }

    /**
     * The path that others than the owner may see: null until the photo is moderated.
     */
    public String getImagePath() {
        return isModerated() ? getPath() : null;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(mWidth);
        dest.writeLong(mHeight);
    }
}
