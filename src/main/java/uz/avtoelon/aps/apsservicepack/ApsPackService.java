/*
 * Describes one service bundled with an APS package: a name, a total count and a price taken from
 * JSON, plus a title and a checked flag that are set later through setters. Jackson fills only the
 * three-argument constructor, so the title starts as an empty Description and the checked flag
 * starts as false. The Parcel round trip carries all five fields in the order name, title, total,
 * price, checked.
 */
package uz.avtoelon.aps.apsservicepack;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Service
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ApsPackService implements Parcelable {
    private final String mName;
    private Description mTitle;
    private final int mTotal;
    private final int mPrice;
    private boolean mIsChecked;

    /**
     * Gives an empty name and a total and price of 0.
     */
    public ApsPackService() {
        this(null,
                0,
                0);
    }

    public ApsPackService(@JsonProperty("name") final String name,
                          @JsonProperty("nb_total") final int total,
                          @JsonProperty("price") final int price) {
        mName = name != null ? name : "";
        mTotal = total;
        mPrice = price;
        // The title is not a JSON property, so it starts as an empty Description. This keeps
        // equals and hashCode from dereferencing null until setTitle replaces it.
        mTitle = new Description();
    }

    protected ApsPackService(Parcel in) {
        mName = in.readString();
        mTitle = in.readParcelable(Description.class.getClassLoader());
        mTotal = in.readInt();
        mPrice = in.readInt();
        // The boolean travels as a byte: 1 means checked and 0 means unchecked, matching
        // writeToParcel.
        mIsChecked = in.readByte() != 0;
    }

    public static final Creator<ApsPackService> CREATOR = new Creator<ApsPackService>() {
        @Override
        public ApsPackService createFromParcel(Parcel in) {
            return new ApsPackService(in);
        }

        @Override
        public ApsPackService[] newArray(int size) {
            return new ApsPackService[size];
        }
    };

    public String getName() {
        return mName;
    }

    public int getTotal() {
        return mTotal;
    }

    public int getPrice() {
        return mPrice;
    }

    public Description getTitle() {
        return mTitle;
    }

    public void setTitle(Description title) {
        mTitle = title;
    }

    public boolean isChecked() {
        return mIsChecked;
    }

    public void setChecked(final boolean isChecked) {
        mIsChecked = isChecked;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mName);
        dest.writeParcelable(mTitle, flags);
        dest.writeInt(mTotal);
        dest.writeInt(mPrice);
        dest.writeByte((byte) (mIsChecked ? 1 : 0));
    }

    /**
     * The checked flag takes part in the comparison, so two copies of the same service stop being
     * equal once only one of them is checked.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ApsPackService that = (ApsPackService) o;

        if (mTotal != that.mTotal) return false;
        if (mPrice != that.mPrice) return false;
        if (!mName.equals(that.mName)) return false;
        if (mIsChecked != that.mIsChecked) return false;
        return mTitle.equals(that.mTitle);

    }

    /**
     * Hashes the same five fields that equals compares. Toggling setChecked or calling setTitle
     * therefore changes the hash.
     */
    @Override
    public int hashCode() {
        int result = mName.hashCode();
        result = 31 * result + mTitle.hashCode();
        result = 31 * result + mTotal;
        result = 31 * result + mPrice;
        result = 31 * result + (mIsChecked ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "ApsPackService{" +
                "mName='" + mName + '\'' +
                ", mTitle=" + mTitle +
                ", mTotal=" + mTotal +
                ", mPrice=" + mPrice +
                ", mIsChecked=" + mIsChecked +
                '}';
    }
}
