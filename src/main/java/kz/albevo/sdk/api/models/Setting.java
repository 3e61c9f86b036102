/*
 * Describes one configurable setting: its key, type, labels in three languages, display format, a
 * map of allowed values, group, subgroup, default and disable values, and the user's stored
 * choice. Jackson fills it through the no-argument constructor and the setters, skipping unknown
 * JSON properties, while Android parcels it field by field. Identity rests on the key alone, since
 * equals and hashCode ignore every other field, so settings with equal keys count as a single
 * element in sets and as a single map key. The Parcel layout is eight strings, then the counted
 * value map, then three nested Parcelables.
 */
package kz.albevo.sdk.api.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.HashMap;
import java.util.Map;

import kz.albevo.sdk.util.Translatable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Setting implements Translatable, Parcelable {

    public static final String NUMERIC_TYPE = "numeric";
    public static final String SELECT_TYPE = "select";
    public static final String HEADER_TYPE = "group_header";

    private String mKey;
    private String mType;
    private String mLabelRus;
    private String mLabelUzb;
    private String mLabelEng;
    private SettingValueDisplayFormat mDisplayFormat;
    private Map<String, ReadableValue> mPossibleValues;
    private SettingGroup mGroup;
    private String mSubgroup;
    private String mDefaultValue;
    private String mDisableValue;


    // This field name doesn't match with stored value
    private UserSetting mUserSetting;

    public Setting() {
    }

    @Override
    public String toString() {
        return "Setting{" +
                "key='" + mKey + '\'' +
                ", type='" + mType + '\'' +
                ", labelRus='" + mLabelRus + '\'' +
                ", labelUzb='" + mLabelUzb + '\'' +
                ", labelEng='" + mLabelEng + '\'' +
                ", displayFormat='" + mDisplayFormat + '\'' +
                ", possibleValues=" + mPossibleValues +
                ", group=" + mGroup +
                ", subgroup=" + mSubgroup +
                ", defaultValue=" + mDefaultValue +
                ", disableValue=" + mDisableValue +
                ", userValues=" + mUserSetting +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Setting setting = (Setting) o;

        // A null key gives false even against another setting whose key is null; only the identity
        // check above makes such an object equal to itself.
        return mKey != null && mKey.equals(setting.mKey);

    }

    @Override
    public int hashCode() {
        // A null key hashes to 0, which stays consistent with equals because a null-key setting
        // equals only itself.
        return mKey == null ? 0 : mKey.hashCode();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mKey);
        dest.writeString(mType);
        dest.writeString(mLabelRus);
        dest.writeString(mLabelUzb);
        dest.writeString(mLabelEng);
        dest.writeString(mDefaultValue);
        dest.writeString(mDisableValue);
        dest.writeString(mSubgroup);
        // The entry count goes first so the reader knows how many key and value pairs follow; a
        // null map is written as 0.
        dest.writeInt(mPossibleValues != null ? mPossibleValues.size() : 0);
        if (mPossibleValues != null) {
            for (Map.Entry<String, ReadableValue> entry : mPossibleValues.entrySet()) {
                dest.writeString(entry.getKey());
                dest.writeParcelable(entry.getValue(), flags);
            }
        }
        // The three nested objects are written last and in this order, and the Parcel constructor
        // reads them back in the same order.
        dest.writeParcelable(mGroup, flags);
        dest.writeParcelable(mUserSetting, flags);
        dest.writeParcelable(mDisplayFormat, flags);
    }

    protected Setting(Parcel in) {
        mKey = in.readString();
        mType = in.readString();
        mLabelRus = in.readString();
        mLabelUzb = in.readString();
        mLabelEng = in.readString();
        mDefaultValue = in.readString();
        mDisableValue = in.readString();
        mSubgroup = in.readString();
        // Example: a map with two entries reads back as two key and ReadableValue pairs into a new
        // HashMap sized 2; a count of 0, written for an empty or null map, leaves the field null.
        int length = in.readInt();
        if (length > 0) {
            mPossibleValues = new HashMap<>(length);
            String key;
            ReadableValue value;
            for (int i = 0; i < length; i++) {
                key = in.readString();
                //noinspection ConstantConditions
                value = in.readParcelable(ReadableValue.class.getClassLoader());
                mPossibleValues.put(key, value);
            }
        }
        mGroup = in.readParcelable(SettingGroup.class.getClassLoader());
        mUserSetting = in.readParcelable(UserSetting.class.getClassLoader());
        mDisplayFormat = in.readParcelable(SettingValueDisplayFormat.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getDefaultValue() {
        return mDefaultValue;
    }

    public String getDisableValue() {
        return mDisableValue;
    }

    public SettingValueDisplayFormat getDisplayFormat() {
        return mDisplayFormat;
    }

    public SettingGroup getGroup() {
        return mGroup;
    }

    public String getKey() {
        return mKey;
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

    public Map<String, ReadableValue> getPossibleValues() {
        return mPossibleValues;
    }

    public String getSubgroup() {
        return mSubgroup;
    }

    public String getType() {
        return mType;
    }

    public UserSetting getUserSetting() {
        return mUserSetting;
    }

    public void setDefaultValue(String defaultValue) {
        this.mDefaultValue = defaultValue;
    }

    public void setDisableValue(String disableValue) {
        this.mDisableValue = disableValue;
    }

    public void setDisplayFormat(SettingValueDisplayFormat displayFormat) {
        this.mDisplayFormat = displayFormat;
    }

    @SuppressWarnings("unused")
    public void setGroup(SettingGroup group) {
        this.mGroup = group;
    }

    public void setKey(String key) {
        this.mKey = key;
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

    public void setPossibleValues(Map<String, ReadableValue> possibleValues) {
        this.mPossibleValues = possibleValues;
    }

    public void setSubgroup(String subgroup) {
        this.mSubgroup = subgroup;
    }

    public void setType(String type) {
        this.mType = type;
    }

    /**
     * Maps the JSON property userValues onto this setter, because the field and getter are named
     * for a user setting instead.
     */
    @JsonProperty(value = "userValues")
    public void setUserSetting(UserSetting setting) {
        mUserSetting = setting;
    }

    public static final Creator<Setting> CREATOR = new Creator<Setting>() {
        @Override
        public Setting createFromParcel(Parcel source) {
            return new Setting(source);
        }

        @Override
        public Setting[] newArray(int size) {
            return new Setting[size];
        }
    };
}
