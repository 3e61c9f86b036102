/*
 * Carries one value's label in Russian, Uzbek and English, exposes the labels through the
 * Translatable getters and passes them between components as a Parcelable. Equality and hashing
 * cover all three labels with null-safe comparisons, so two instances whose labels match,
 * including matching nulls, are equal and hash alike.
 */
package kz.albevo.sdk.api.models;

import android.os.Parcel;
import android.os.Parcelable;

import kz.albevo.sdk.util.Translatable;

/**
 * This model consists of 3 language label
 */
public class ReadableValue implements Translatable, Parcelable {

    private String mLabelRus;
    private String mLabelUz;
    private String mLabelEng;

    public ReadableValue() {
    }

    /**
     * Sets only the Russian and Uzbek labels; the English label stays null until setLabelEng is
     * called.
     */
    public ReadableValue(String labelRus, String labelUz) {
        mLabelRus = labelRus;
        mLabelUz = labelUz;
    }

    @Override
    public String toString() {
        return "ReadableValue{" +
                "labelRus='" + mLabelRus + '\'' +
                ", labelUz='" + mLabelUz + '\'' +
                ", labelEng='" + mLabelEng + '\'' +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ReadableValue that = (ReadableValue) o;

        // Each label is compared null-safely: nulls on both sides count as equal, while a null on
        // one side only makes the objects unequal.
        if (mLabelRus != null ? !mLabelRus.equals(that.mLabelRus) : that.mLabelRus != null)
            return false;
        if (mLabelUz != null ? !mLabelUz.equals(that.mLabelUz) : that.mLabelUz != null) return false;
        return mLabelEng != null ? mLabelEng.equals(that.mLabelEng) : that.mLabelEng == null;

    }

    @Override
    public int hashCode() {
        // Combines the labels with the multiply-by-31 scheme, using 0 for a null label, so equal
        // objects always get equal hashes.
        int result = mLabelRus != null ? mLabelRus.hashCode() : 0;
        result = 31 * result + (mLabelUz != null ? mLabelUz.hashCode() : 0);
        result = 31 * result + (mLabelEng != null ? mLabelEng.hashCode() : 0);
        return result;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order Russian, Uzbek, English must match the Parcel constructor, which reads the
        // strings back positionally.
        dest.writeString(mLabelRus);
        dest.writeString(mLabelUz);
        dest.writeString(mLabelEng);
    }

    protected ReadableValue(Parcel in) {
        mLabelRus = in.readString();
        mLabelUz = in.readString();
        mLabelEng = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String getLabelEng() {
        return mLabelEng;
    }

    @Override
    public String getLabelRus() {
        return mLabelRus;
    }

    @Override
    public String getLabelUzb() {
        return mLabelUz;
    }

    public void setLabelEng(String labelEng) {
        this.mLabelEng = labelEng;
    }

    public void setLabelRus(String labelRus) {
        this.mLabelRus = labelRus;
    }

    public void setLabelUzb(String labelUz) {
        this.mLabelUz = labelUz;
    }

    public static final Creator<ReadableValue> CREATOR = new Creator<ReadableValue>() {
        @Override
        public ReadableValue createFromParcel(Parcel source) {
            return new ReadableValue(source);
        }

        @Override
        public ReadableValue[] newArray(int size) {
            return new ReadableValue[size];
        }
    };
}
