package uz.avtoelon.aps.apsservicepack;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

import kz.albevo.sdk.api.models.Advertisement;

/**
 * Model class of {@link JsonProperty} annotated demonstration package
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DemoPackage implements Parcelable {
    /**
     * Key of demonstration package
     */
    public static final String DEMO_PACKAGE_KEY = "demo_package";
    /**
     * Key of advertisements list
     */
    public static final String ADVERTS_KEY = "adverts";


    /**
     * List of advertisements that can be demonstrated from the demo package
     */
    private List<Advertisement> mAdvertisements;

    /**
     * Demo package expiration date
     */
    private final long mHideTill;
    /**
     * Demo package expiration date with time shift
     */
    private final long mHideTillShift;
    /**
     * Data which holds information about demo package
     */
    private final DemoPackageData mDemoPackageData;

    /**
     * Default constructor
     */
    public DemoPackage() {
        // Both timestamps default to 0, and the package data defaults to an empty DemoPackageData.
        this(0, 0, null);
    }

    /**
     * Constructs a new demo package
     *
     * @param hideTill        demo package expiration date
     * @param hideTillShift   demo package expiration date with time shift
     * @param demoPackageData data which holds information about demo package
     */
    public DemoPackage(@JsonProperty("hide_till") final long hideTill,
                       @JsonProperty("hide_till_shift") final long hideTillShift,
                       @JsonProperty("package_data") final DemoPackageData demoPackageData) {
        // Advertisements are not part of the JSON. They start as an empty list so getFirstAdvert,
        // equals and hashCode work before setAdvertisements is called.
        mAdvertisements = new ArrayList<>();
        mHideTill = hideTill;
        mHideTillShift = hideTillShift;
        mDemoPackageData = demoPackageData == null ? new DemoPackageData() : demoPackageData;
    }

    /**
     * Creates DemoPackage from parcel
     *
     * @param in parcelable object which contains demo package data
     */
    protected DemoPackage(Parcel in) {
        // Order: adverts, hide till, hide till shift, package data. This matches writeToParcel.
        // Adverts do travel through the parcel even though Jackson ignores them.
        mAdvertisements = in.createTypedArrayList(Advertisement.CREATOR);
        mHideTill = in.readLong();
        mHideTillShift = in.readLong();
        mDemoPackageData = in.readParcelable(DemoPackageData.class.getClassLoader());
    }

    /**
     * Sets advertisement list that can be demonstrated from the demo package
     * Annotated with {@link JsonIgnore} so that Jackson doesn't try to deserialize it
     *
     * @param advertisements advertisement list that can be demonstrated from the demo package
     */
    @JsonIgnore
    public void setAdvertisements(List<Advertisement> advertisements) {
        // The list is stored as given. It must not be null, because getFirstAdvert, equals,
        // hashCode and writeToParcel call into it directly.
        mAdvertisements = advertisements;
    }

    /**
     * Returns advertisement list that can be demonstrated from the demo package
     *
     * @return advertisement list that can be demonstrated from the demo package
     */
    public List<Advertisement> getAdvertisements() {
        return mAdvertisements;
    }

    /**
     * Returns first advertisement from list
     *
     * @return first advertisement from list
     * or {@code null} if advertisement list is empty
     */
    public Advertisement getFirstAdvert() {
        // An empty list yields null instead of an index error.
        if (mAdvertisements.isEmpty()) {
            return null;
        }
        return mAdvertisements.get(0);
    }

    /**
     * Returns demo package expiration date
     *
     * @return demo package expiration date
     */
    public long getHideTill() {
        return mHideTill;
    }

    /**
     * Returns demo package expiration date with time shift
     *
     * @return demo package expiration date with time shift
     */
    public long getHideTillShift() {
        return mHideTillShift;
    }

    /**
     * Returns data which holds information about demo package
     *
     * @return data which holds information about demo package
     */
    public DemoPackageData getDemoPackageData() {
        return mDemoPackageData;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(mAdvertisements);
        dest.writeLong(mHideTill);
        dest.writeLong(mHideTillShift);
        dest.writeParcelable(mDemoPackageData, flags);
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

        DemoPackage rhs = (DemoPackage) obj;
        // Attached adverts take part in equality. Two packages parsed from the same JSON differ
        // once different adverts are set.
        if (!mAdvertisements.equals(rhs.mAdvertisements)) {
            return false;
        }
        if (mHideTill != rhs.mHideTill) {
            return false;
        }
        if (mHideTillShift != rhs.mHideTillShift) {
            return false;
        }
        return mDemoPackageData.equals(rhs.mDemoPackageData);
    }

    @Override
    public int hashCode() {
        int result = mAdvertisements.hashCode();
        // Each timestamp is folded to an int by XORing its halves, multiplied by 31 and added.
        // Example: adverts hash 1, hide till 2, shift 0 give 1 + 62 + 0 = 63.
        result = result + 31 * (int) (mHideTill ^ (mHideTill >>> 32))
                + 31 * (int) (mHideTillShift ^ (mHideTillShift >>> 32));
        // This step equals 32 * result plus the data hash. Continuing the example with a data hash
        // of 0: 63 + 31 * 63 = 2016.
        result = result + 31 * result + mDemoPackageData.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "DemoPackage{" +
                "mAdvertisements=" + mAdvertisements +
                ", mHideTill=" + mHideTill +
                ", mHideTillShift=" + mHideTillShift +
                ", mDemoPackageData=" + mDemoPackageData +
                '}';
    }

    /**
     * Demo package creator to provide methods for deserializing model from parcel
     */
    public static final Creator<DemoPackage> CREATOR = new Creator<DemoPackage>() {
        @Override
        public DemoPackage createFromParcel(Parcel in) {
            return new DemoPackage(in);
        }

        @Override
        public DemoPackage[] newArray(int size) {
            return new DemoPackage[size];
        }
    };
}
