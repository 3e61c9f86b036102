/*
 * Holds a display format string in Russian, Uzbek and English, served both through its own format
 * getters and, as labels, through Translatable. Equality and hashing compare all three strings,
 * and the object is parcelled as those three strings in a fixed order.
 */
package kz.albevo.sdk.api.models;

import android.os.Parcel;
import android.os.Parcelable;

import kz.albevo.sdk.util.Translatable;

public class SettingValueDisplayFormat implements Translatable, Parcelable {

    /**
     * All three strings must be set before hashCode or equals runs, since both call methods on
     * them without null checks; the no-argument constructor leaves them null.
     */
    private String mFormatRus;
    private String mFormatUzb;
    private String mFormatEng;

    public SettingValueDisplayFormat() {
    }

    @Override
    public int hashCode() {
        // Combines the three hashes with the multiply-by-31 scheme, over the same fields that
        // equals compares.
        int result = mFormatRus.hashCode();
        result = 31 * result + mFormatUzb.hashCode();
        result = 31 * result + mFormatEng.hashCode();
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SettingValueDisplayFormat that = (SettingValueDisplayFormat) o;

        if (!mFormatRus.equals(that.mFormatRus)) return false;
        if (!mFormatUzb.equals(that.mFormatUzb)) return false;
        return mFormatEng.equals(that.mFormatEng);

    }

    @Override
    public String toString() {
        return "SettingValueDisplayFormat{" +
                "formatRus=" + mFormatRus +
                ", formatUzb='" + mFormatUzb + '\'' +
                ", formatEng='" + mFormatEng + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order Russian, Uzbek, English must match the Parcel constructor, which reads the
        // strings back positionally.
        dest.writeString(mFormatRus);
        dest.writeString(mFormatUzb);
        dest.writeString(mFormatEng);
    }

    protected SettingValueDisplayFormat(Parcel in) {
        mFormatRus = in.readString();
        mFormatUzb = in.readString();
        mFormatEng = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getFormatEng() {
        return mFormatEng;
    }

    public String getFormatRus() {
        return mFormatRus;
    }

    public String getFormatUzb() {
        return mFormatUzb;
    }

    /**
     * The Translatable label getters return the format strings, so code that picks a label by
     * language receives the format for that language.
     */
    @Override
    public String getLabelEng() {
        return mFormatEng;
    }

    @Override
    public String getLabelRus() {
        return mFormatRus;
    }

    @Override
    public String getLabelUzb() {
        return mFormatUzb;
    }

    public void setFormatEng(String formatEng) {
        this.mFormatEng = formatEng;
    }

    public void setFormatRus(String formatRus) {
        this.mFormatRus = formatRus;
    }

    public void setFormatUzb(String formatUzb) {
        this.mFormatUzb = formatUzb;
    }

    public static final Creator<SettingValueDisplayFormat> CREATOR = new Creator<SettingValueDisplayFormat>() {
        @Override
        public SettingValueDisplayFormat createFromParcel(Parcel source) {
            return new SettingValueDisplayFormat(source);
        }

        @Override
        public SettingValueDisplayFormat[] newArray(int size) {
            return new SettingValueDisplayFormat[size];
        }
    };
}
