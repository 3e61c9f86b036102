/*
 * Models an APS package parsed from JSON: name, type, total price, discount, bundled services and
 * expiry date, plus a description attached later through a setter. The constructor derives two
 * per-day prices, one from the price and one from the discount's value. Each is divided by the
 * 28-day PERIOD_DURATION and rounded up, and the results are stored as fields rather than
 * recomputed. The Parcel constructor reads the fields in the order writeToParcel writes them, and
 * the expiry date travels as epoch milliseconds. equals and hashCode cover every field, including
 * the derived prices and the attached description.
 */
package uz.avtoelon.aps.apsservicepack;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * APS package
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ApsPackage implements Parcelable {
    @JsonIgnore
    public static final String DATA_KEY = "data";

    /**
     * Length of the pricing period in days. It is the divisor getPricePerDay uses.
     */
    @JsonIgnore
    public static final int PERIOD_DURATION = 28;

    /**
     * APS package name
     */
    private final String mName;
    /**
     * APS package type
     */
    private final String mType;
    /**
     * price
     */
    private final int mPrice;
    /**
     * price/day
     */
    private int mPricePerDay;
    /**
     * discount
     */
    private final ApsPackageDiscount mDiscount;
    /**
     * discounted price/day
     */
    private int mDiscountedPricePerDay;
    /**
     * List of services bundled with APS package
     */
    private final List<ApsPackService> mServices;

    /**
     * APS description
     */
    private ApsPackDescription mApsPackDescription;
    private Date mExpireDate;

    /**
     * Defaults: empty name, type UNKNOWN, price 0, an empty discount and service list, and an
     * expiry at epoch zero.
     */
    public ApsPackage() {
        this(null,
                null,
                0,
                null,
                null,
                null);
    }

    public ApsPackage(@JsonProperty("name") final String name,
                      @JsonProperty("type") final String type,
                      @JsonProperty("price") final int price,
                      @JsonProperty("discount") ApsPackageDiscount discount,
                      @JsonProperty("services") List<ApsPackService> services,
                      @JsonProperty("expireAt") Date expireDate) {
        mName = name != null ? name : "";
        mType = type != null ? type : PackageType.UNKNOWN;
        mPrice = price;
        // For example, a price of 100 gives 100 / 28 = 3 with remainder 16, which rounds up to 4
        // per day.
        mPricePerDay = getPricePerDay(price);
        mDiscount = discount != null ? discount : new ApsPackageDiscount();
        // Derived from the discount's own value rather than from the price. A discount value of 56
        // gives exactly 2 per day.
        mDiscountedPricePerDay = getPricePerDay(mDiscount.getValue());
        mServices = services != null ? services : new ArrayList<ApsPackService>();
        // The description is not read from JSON here. It starts as a default and is replaced
        // through setApsPackDescription.
        mApsPackDescription = new ApsPackDescription();
        // Epoch zero stands in for a missing expireAt, so mExpireDate is never null and
        // writeToParcel can safely call getTime on it.
        mExpireDate = expireDate != null ? expireDate : new Date(0);
    }

    protected ApsPackage(Parcel in) {
        mName = in.readString();
        mType = in.readString();
        mPrice = in.readInt();
        mPricePerDay = in.readInt();
        mDiscount = in.readParcelable(ApsPackageDiscount.class.getClassLoader());
        mDiscountedPricePerDay = in.readInt();
        // Pairs with writeTypedList and rebuilds each service through ApsPackService.CREATOR.
        mServices = in.createTypedArrayList(ApsPackService.CREATOR);
        mApsPackDescription = in.readParcelable(ApsPackDescription.class.getClassLoader());
        // Rebuilds the date from the milliseconds written by writeLong.
        mExpireDate = new Date(in.readLong());
    }

    public static final Creator<ApsPackage> CREATOR = new Creator<ApsPackage>() {
        @Override
        public ApsPackage createFromParcel(Parcel in) {
            return new ApsPackage(in);
        }

        @Override
        public ApsPackage[] newArray(int size) {
            return new ApsPackage[size];
        }
    };

    /**
     * String constants used as values of mType. Source retention means the annotation is discarded
     * at compile time, and interface fields are implicitly public static final.
     */
    @Retention(RetentionPolicy.SOURCE)
    @JsonIgnore
    public @interface PackageType {
        final String PACKAGE = "package";
        final String CONSTRUCTOR = "constructor";
        final String UNKNOWN = "unknown";
    }

    public String getName() {
        return mName;
    }

    public String getType() {
        return mType;
    }

    public int getPrice() {
        return mPrice;
    }

    public int getPricePerDay() {
        return mPricePerDay;
    }

    public int getDiscountedPricePerDay() {
        return mDiscountedPricePerDay;
    }

    public ApsPackageDiscount getDiscount() {
        return mDiscount;
    }

    public List<ApsPackService> getServices() {
        return mServices;
    }

    public ApsPackDescription getApsPackDescription() {
        return mApsPackDescription;
    }

    /**
     * The description takes part in equals and hashCode, so replacing it changes this package's
     * hash. This matters if the package already sits in a hashed collection.
     */
    public void setApsPackDescription(ApsPackDescription apsPackDescription) {
        mApsPackDescription = apsPackDescription;
    }

    public Date getExpireDate() {
        return mExpireDate;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mName);
        dest.writeString(mType);
        dest.writeInt(mPrice);
        dest.writeInt(mPricePerDay);
        dest.writeParcelable(mDiscount, flags);
        dest.writeInt(mDiscountedPricePerDay);
        dest.writeTypedList(mServices);
        dest.writeParcelable(mApsPackDescription, flags);
        // Stores the date as epoch milliseconds. The protected constructor turns this value back
        // into a Date.
        dest.writeLong(mExpireDate.getTime());
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ApsPackage that = (ApsPackage) o;

        if (mPrice != that.mPrice) return false;
        if (mPricePerDay != that.mPricePerDay) return false;
        if (!mName.equals(that.mName)) return false;
        if (!mType.equals(that.mType)) return false;
        if (!mDiscount.equals(that.mDiscount)) return false;
        if (mDiscountedPricePerDay != that.mDiscountedPricePerDay)
            return false;
        if (!mServices.equals(that.mServices)) return false;
        if (!mApsPackDescription.equals(that.mApsPackDescription)) return false;
        return mExpireDate.equals(that.mExpireDate);

    }

    @Override
    public int hashCode() {
        int result = mName.hashCode();
        result = 31 * result + mType.hashCode();
        result = 31 * result + mPrice;
        result = 31 * result + mPricePerDay;
        result = 31 * result + mDiscount.hashCode();
        result = 31 * result + mDiscountedPricePerDay;
        result = 31 * result + mServices.hashCode();
        result = 31 * result + mApsPackDescription.hashCode();
        result = 31 * result + mExpireDate.hashCode();
        return result;
    }

    /**
     * For example, 56 % 28 == 0 gives exactly 2, while 57 gives 57 / 28 = 2 plus 1, which is 3. A
     * price of 0 gives 0.
     */
    private int getPricePerDay(int price) {
        // +1 is needed to round up the number
        return (price % PERIOD_DURATION == 0 ? (price / PERIOD_DURATION) : (price / PERIOD_DURATION) + 1);
    }

    @Override
    public String toString() {
        return "ApsPackage{" +
                "mName='" + mName + '\'' +
                ", mType='" + mType + '\'' +
                ", mPrice=" + mPrice +
                ", mPricePerDay=" + mPricePerDay +
                ", mDiscount=" + mDiscount +
                ", mDiscountedPricePerDay=" + mDiscountedPricePerDay +
                ", mServices=" + mServices +
                ", mApsPackDescription=" + mApsPackDescription +
                ", mExpireDate=" + mExpireDate +
                '}';
    }


}
