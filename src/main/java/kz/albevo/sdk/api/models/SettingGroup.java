/*
 * Names a group of settings and carries its label in three languages, exposed through Translatable
 * and passed along as a Parcelable. Equality and hashing rest on the name only, so groups with the
 * same name but different labels are equal.
 */
package kz.albevo.sdk.api.models;

import android.os.Parcel;
import android.os.Parcelable;

import kz.albevo.sdk.util.Translatable;

public class SettingGroup implements Translatable, Parcelable {

    private String mLabelRus;
    private String mLabelUzb;
    private String mLabelEng;
    /**
     * Must be non-null before equals or hashCode runs, since both call methods on it without a
     * null check.
     */
    private String mName;

    public SettingGroup() {
    }

    @Override
    public String toString() {
        return "SettingGroup{" +
                "name='" + mName + '\'' +
                ", labelRus='" + mLabelRus + '\'' +
                ", labelUzb='" + mLabelUzb + '\'' +
                ", labelEng='" + mLabelEng + '\'' +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SettingGroup that = (SettingGroup) o;

        // Labels are ignored: two groups with the same name compare equal whatever their
        // translations.
        return mName.equals(that.mName);

    }

    @Override
    public int hashCode() {
        return mName.hashCode();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Name first, then the Russian, Uzbek and English labels; the Parcel constructor reads
        // them in this same order.
        dest.writeString(mName);
        dest.writeString(mLabelRus);
        dest.writeString(mLabelUzb);
        dest.writeString(mLabelEng);
    }

    protected SettingGroup(Parcel in) {
        mName = in.readString();
        mLabelRus = in.readString();
        mLabelUzb = in.readString();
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
        return mLabelUzb;
    }

    public String getName() {
        return mName;
    }

    public void setLabelEng(String labelEng) {
        this.mLabelEng = labelEng;
    }

    public void setLabelRus(String labelRus) {
        this.mLabelRus = labelRus;
    }

    public void setLabelUzb(String labelUzb) {
        this.mLabelUzb = labelUzb;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public static final Creator<SettingGroup> CREATOR = new Creator<SettingGroup>() {
        @Override
        public SettingGroup createFromParcel(Parcel source) {
            return new SettingGroup(source);
        }

        @Override
        public SettingGroup[] newArray(int size) {
            return new SettingGroup[size];
        }
    };
}
