/*
 * Combines an Advertisement with its ApsPrice, Statistics, ApsPackage list and a spare-parts flag,
 * and can be passed through a Parcel. The AdvertisementBuilder is created lazily and is never
 * parcelled. The constructor builds it and computes the flag from the database. A copy restored
 * from a Parcel has no builder, so isSpareParts returns the stored flag until
 * getAdvertisementBuilder is called.
 */
package uz.avtoelon.useradverts;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import kz.albevo.sdk.api.models.Advertisement;
import kz.albevo.sdk.api.models.ApsPrice;
import kz.albevo.sdk.api.models.Category;
import kz.albevo.sdk.database.DatabaseManager;

import uz.avtoelon.aps.apsservicepack.ApsPackage;
import uz.avtoelon.data.AdvertisementBuilder;

public class UserAdvert implements Parcelable {
    /**
     * These three strings are only declared here and are not read inside this class.
     */
    public static final String PACKAGES = "packages";
    public static final String STATISTICS = "statistics";
    public static final String PAYMENT = "payment";
    /**
     * The section whose categories count as spare parts in isSpareParts.
     */
    private static final long HARDCODED_SPARE_PARTS_SECTION_ID = 2;
    private static final byte NOT_SPARE_PARTS = 0;
    /**
     * The flag is stored as one byte. The parcel constructor treats only the value 1 as true.
     */
    private static final byte SPARE_PARTS = 1;
    private Advertisement mAdvertisement;
    private AdvertisementBuilder mAdvertisementBuilder;
    private ApsPrice mApsPrice;
    private Statistics mStatistics;
    private List<ApsPackage> mApsPackages;
    private boolean mIsSparePart;

    public UserAdvert(Advertisement advert, ApsPrice apsPrice, Statistics statistics,
        List<ApsPackage> apsPackages) {

        mAdvertisement = advert;
        mApsPrice = apsPrice;
        mStatistics = statistics;
        // The builder must exist before isSpareParts runs, because that method returns the cached
        // flag while the builder is null.
        getAdvertisementBuilder();
        mIsSparePart = isSpareParts();
        mApsPackages = apsPackages;
    }

    protected UserAdvert(Parcel in) {
        // The read order must match writeToParcel: advertisement, price, statistics, flag byte,
        // packages. The builder is left null here.
        mAdvertisement = in.readParcelable(Advertisement.class.getClassLoader());
        mApsPrice = in.readParcelable(ApsPrice.class.getClassLoader());
        mStatistics = in.readParcelable(Statistics.class.getClassLoader());
        mIsSparePart = in.readByte() == 1;
        mApsPackages = in.createTypedArrayList(ApsPackage.CREATOR);
    }

    public static final Creator<UserAdvert> CREATOR = new Creator<UserAdvert>() {
        @Override
        public UserAdvert createFromParcel(Parcel in) {
            return new UserAdvert(in);
        }

        @Override
        public UserAdvert[] newArray(int size) {
            return new UserAdvert[size];
        }
    };

    /**
     * The builder is created on first call and reused after that. Calling this on a parcelled copy
     * also makes later isSpareParts calls query the database again.
     */
    public AdvertisementBuilder getAdvertisementBuilder() {
        if (mAdvertisementBuilder != null) {
            return mAdvertisementBuilder;
        } else {
            mAdvertisementBuilder = AdvertisementBuilder.newInstance(mAdvertisement);
            return mAdvertisementBuilder;
        }
    }

    public ApsPrice getApsPrice() {
        return mApsPrice;
    }

    public Statistics getStatistics() {
        return mStatistics;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The price is replaced in place. Copies parcelled earlier keep the old price.
     */
    public void setApsPrice(ApsPrice apsPrice) {
        mApsPrice = apsPrice;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(mAdvertisement, flags);
        dest.writeParcelable(mApsPrice, flags);
        dest.writeParcelable(mStatistics, flags);
        dest.writeByte(mIsSparePart ? SPARE_PARTS : NOT_SPARE_PARTS);
        dest.writeTypedList(mApsPackages);
    }

    /**
     * True only if the advert's category is among the spare-parts section categories. Each call
     * reads the database, and the cached flag is returned while the builder is null.
     */
    public boolean isSpareParts() {
        if (mAdvertisementBuilder == null) {
            return mIsSparePart;
        }
        DatabaseManager databaseManager = DatabaseManager.getInstance();

        // The database is queried on every call, so callers in tight loops should prefer the flag
        // from construction.
        List<Category> categoryList = databaseManager.getSectionCategories(HARDCODED_SPARE_PARTS_SECTION_ID);

        long categoryId = mAdvertisementBuilder.getAdvertisement().getCategory();
        // This is a linear scan by id. An empty category list gives false.
        for (Category category : categoryList) {
            if (category.getId() == categoryId) {
                return true;
            }
        }
        return false;
    }

    public List<ApsPackage> getApsPackages() {
        return mApsPackages;
    }
}
