/*
 * Holds an advert file's id, mime type, path and size, plus a moderation flag that alone can
 * change after construction. In a Parcel it is written in the order id, mime type, path, size and
 * then the flag as one byte, and Photo writes its own fields after these.
 */
package kz.albevo.sdk.api.models.files;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A file attached to an advertisement.
 */
public class FileInAdv implements Parcelable {

    private final long mId;
    private final String mMimeType;
    private final String mPath;
    private final long mSize;
    /**
     * False from the public constructor; only setModerated or a parcel can make it true.
     */
    private boolean mIsModerated;

    public FileInAdv(long id, String mimeType, String path, long size) {
        mId = id;
        mMimeType = mimeType;
        mPath = path;
        mSize = size;
    }

    /**
     * Reads in the exact order writeToParcel writes, so a change to one needs the same change to
     * the other.
     */
    protected FileInAdv(Parcel in) {
        mId = in.readLong();
        mMimeType = in.readString();
        mPath = in.readString();
        mSize = in.readLong();
        mIsModerated = in.readByte() != 0;
    }

    public static final Creator<FileInAdv> CREATOR = new Creator<FileInAdv>() {
        @Override
        public FileInAdv createFromParcel(Parcel in) {
            return new FileInAdv(in);
        }

        @Override
        public FileInAdv[] newArray(int size) {
            return new FileInAdv[size];
        }
    };

    public long getId() {
        return mId;
    }

    public String getMimeType() {
        return mMimeType;
    }

    public String getPath() {
        return mPath;
    }

    public long getSize() {
        return mSize;
    }

    public boolean isModerated() {
        return mIsModerated;
    }

    public void setModerated(boolean moderated) {
        mIsModerated = moderated;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(mId);
        dest.writeString(mMimeType);
        dest.writeString(mPath);
        dest.writeLong(mSize);
        dest.writeByte((byte) (mIsModerated ? 1 : 0));
    }
}
