/*
 * Models one sort option offered with search results: its request key, whether it is currently
 * selected, and its label in three languages. Jackson builds it from JSON through the annotated
 * constructor and skips unknown fields. The Parcelable part lets it pass between Android
 * components, reading fields back in the order they were written. The three label getters
 * implement the Translatable interface.
 */
package kz.albevo.sdk.api.models.search;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import kz.albevo.sdk.util.Translatable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Sort implements Translatable, Parcelable {

    /**
     * Request parameter name for the chosen sort; it is the same string as SearchQueryAdapter's
     * private sort key.
     */
    @JsonIgnore
    public static final String SORT_KEY = "sort_by";

    /**
     * SOURCE retention keeps this out of class files as an annotation; its string constants list
     * the known sort key values.
     */
    @JsonIgnore
    @Retention(RetentionPolicy.SOURCE)
    public @interface SortType {
        String HOT = "hot";
        String PRICE_DESC = "price-desc";
        String PRICE_ASC = "price-asc";
        String RELEVANCE_DESC = "relevance-desc";
        String ADD_DATE_DESC = "add_date-desc";
        String ADD_DATE_ASC = "add_date-asc";
        String YEAR_ASC = "year-asc";
        String YEAR_DESC = "year-desc";
        String YEAR_DESC_PRICE_ASC = "year.price-desc.asc";
    }

    private boolean mSelected;
    private final String mKey;
    private final String mLabelRus;
    private final String mLabelEng;
    private final String mLabelUz;

    /**
     * JSON property label fills the Russian label, and label_en and label_uz fill the English and
     * Uzbek ones; a missing selected property becomes false.
     */
    public Sort(@JsonProperty("selected") boolean selected,
                @JsonProperty("key") String key,
                @JsonProperty("label") String labelRus,
                @JsonProperty("label_en") String labelEng,
                @JsonProperty("label_uz") String labelUz) {
        mSelected = selected;
        mKey = key;
        mLabelRus = labelRus;
        mLabelEng = labelEng;
        mLabelUz = labelUz;
    }

    /**
     * Must read in writeToParcel's order: the selected flag as a byte, then the key and the
     * Russian, English and Uzbek labels.
     */
    protected Sort(Parcel in) {
        mSelected = in.readByte() != 0;
        mKey = in.readString();
        mLabelRus = in.readString();
        mLabelEng = in.readString();
        mLabelUz = in.readString();
    }

    public static final Creator<Sort> CREATOR = new Creator<Sort>() {
        @Override
        public Sort createFromParcel(Parcel in) {
            return new Sort(in);
        }

        @Override
        public Sort[] newArray(int size) {
            return new Sort[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The boolean is stored as one byte, 1 for true and 0 for false; the reader treats any
        // non-zero byte as true.
        dest.writeByte((byte) (mSelected ? 1 : 0));
        dest.writeString(mKey);
        dest.writeString(mLabelRus);
        dest.writeString(mLabelEng);
        dest.writeString(mLabelUz);
    }

    /**
     * Compares the selection flag, the key and all three labels, with two nulls counting as equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Sort sort = (Sort) o;

        if (mSelected != sort.mSelected) return false;
        if (mKey != null ? !mKey.equals(sort.mKey) : sort.mKey != null) return false;
        if (mLabelRus != null ? !mLabelRus.equals(sort.mLabelRus) : sort.mLabelRus != null) return false;
        if (mLabelEng != null ? !mLabelEng.equals(sort.mLabelEng) : sort.mLabelEng != null) return false;
        return mLabelUz != null ? mLabelUz.equals(sort.mLabelUz) : sort.mLabelUz == null;
    }

    /**
     * Uses the same five fields as equals, so equal sorts hash alike; a null field adds 0, so an
     * unselected sort with every string null hashes to 0.
     */
    @Override
    public int hashCode() {
        int result = mKey != null ? mKey.hashCode() : 0;
        result = 31 * result + (mSelected ? 1 : 0);
        result = 31 * result + (mLabelRus != null ? mLabelRus.hashCode() : 0);
        result = 31 * result + (mLabelEng != null ? mLabelEng.hashCode() : 0);
        result = 31 * result + (mLabelUz != null ? mLabelUz.hashCode() : 0);
        return result;
    }

    public String getKey() {
        return mKey;
    }

    public boolean isSelected() {
        return mSelected;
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

    /**
     * 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
