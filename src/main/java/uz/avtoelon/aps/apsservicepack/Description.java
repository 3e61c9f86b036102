package uz.avtoelon.aps.apsservicepack;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import kz.albevo.sdk.util.Translatable;

/**
 * Model class of {@link JsonProperty} annotated description
 * with multilingual support
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Description implements Translatable, Parcelable {

    /**
     * Description with russian translation
     */
    private final String mRu;
    /**
     * Description with uzbek translation
     */
    private final String mUz;
    /**
     * Description with english translation
     */
    private final String mEn;

    /**
     * Default constructor
     */
    public Description() {
        // All three translations become empty strings.
        this(null, null, null);
    }

    /**
     * Constructs a new description.
     * If parameter is null -  empty String will be used.
     *
     * @param ru description with russian translation
     * @param en description with english translation
     * @param uz description with uzbek translation
     */
    public Description(@JsonProperty("ru") final String ru,
                      @JsonProperty("en") final String en,
                      @JsonProperty("uz") final String uz) {
        // Parameter order is ru, en, uz, while the fields are declared ru, uz, en. The parcel also
        // uses ru, en, uz, so keep positional callers in that order.
        mRu = ru == null ? "" : ru;
        mEn = en == null ? "" : en;
        mUz = uz == null ? "" : uz;
    }

    /**
     * Creates Description from parcel
     *
     * @param in parcelable object which contains description string
     */
    protected Description(Parcel in) {
        // Reads ru, en, uz in the order writeToParcel writes them. Swapping two reads silently
        // swaps the languages.
        mRu = in.readString();
        mEn = in.readString();
        mUz = in.readString();
    }

    /**
     * The Translatable getters return an empty string, not null, for a translation that was
     * missing in the JSON.
     */
    @Override
    public String getLabelRus() {
        return mRu;
    }

    @Override
    public String getLabelUzb() {
        return mUz;
    }

    @Override
    public String getLabelEng() {
        return mEn;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the parcel constructor.
        dest.writeString(mRu);
        dest.writeString(mEn);
        dest.writeString(mUz);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        Description rhs = (Description) obj;
        if (!mRu.equals(rhs.mRu)) {
            return false;
        }
        if (!mEn.equals(rhs.mEn)) {
            return false;
        }
        return mUz.equals(rhs.mUz);
    }

    @Override
    public int hashCode() {
        // Hashes ru, en, uz in the same order equals compares them.
        int result = mRu.hashCode();
        result = 31 * result + mEn.hashCode();
        result = 31 * result + mUz.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "Description{" +
                "mRu='" + mRu + '\'' +
                ", mEn='" + mEn + '\'' +
                ", mUz='" + mUz + '\'' +
                '}';
    }

    /**
     * Description creator to provide methods for deserializing model from parcel
     */
    public static final Creator<Description> CREATOR = new Creator<Description>() {
        @Override
        public Description createFromParcel(Parcel in) {
            return new Description(in);
        }

        @Override
        public Description[] newArray(int size) {
            return new Description[size];
        }
    };
}
