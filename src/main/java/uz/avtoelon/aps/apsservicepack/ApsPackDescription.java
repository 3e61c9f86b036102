/*
 * Holds the display data for one APS pack: name, type, six localized texts, colors and a demo
 * section, built by Jackson from JSON or by Android from a Parcel. The JSON constructor replaces
 * every null argument with a default, so an instance built that way has no null field, and equals,
 * hashCode and toString call methods on the fields without null checks. The Parcel constructor
 * reads the fields in the same order writeToParcel writes them: two strings, then eight
 * parcelables. Changing the order on one side and not the other corrupts the round trip. JSON
 * properties this class does not know are ignored.
 */
package uz.avtoelon.aps.apsservicepack;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Description of a pac
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ApsPackDescription implements Parcelable {

    /**
     * Name of APS pac
     */
    private final String mName;
    /**
     * Type of pac see {@link ApsPackage.PackageType}
     */
    private final String mType;
    /**
     * Title of APS pac
     */
    private final Description mTitle;
    /**
     * Subtitle
     */
    private final Description mSubTitle;
    /**
     * Subtitle in case package has been paid
     */
    private final Description mPaidSubTitle;
    /**
     * Description of the APS
     */
    private final Description mPackageDescription;
    /**
     * Description of an action button
     */
    private final Description mButtonDescription;
    /**
     * Description of an action button in case package has been paid
     */
    private final Description mButtonPaidDescription;

    /**
     * Colors for this APS
     */
    private final ApsPackageColors mColors;
    /**
     * Demo pack
     */
    private final DemoDescription mDemoDescription;


    /**
     * Delegates with all nulls, so it yields the same defaults as a JSON object with none of the
     * known keys: an empty name, type "unknown", and freshly built default objects for the other
     * eight fields.
     */
    public ApsPackDescription() {
        this(null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null);
    }

    /**
     *
     * @param name name of the package
     * @param type type of the package
     * @param title title
     * @param subTitle subtitle
     * @param paidSubTitle subtitle if package has been paid
     * @param packageDescription description
     * @param buttonDescription action button description (when package has not been paid)
     * @param buttonPaidDescription action button description (when package has been paid)
     * @param colors colors of the package
     * @param demo demo package
     */
    public ApsPackDescription(@JsonProperty("name") final String name,
                              @JsonProperty("type") final String type,
                              @JsonProperty("title") final Description title,
                              @JsonProperty("subtitle") final Description subTitle,
                              @JsonProperty("paid_subtitle") final Description paidSubtitle,
                              @JsonProperty("description") final Description packageDescription,
                              @JsonProperty("button_text") final Description buttonDescription,
                              @JsonProperty("button_paid_text") final Description buttonPaidDescription,
                              @JsonProperty("colors") final ApsPackageColors colors,
                              @JsonProperty("demo") final DemoDescription demo) {
        // Each field falls back to a default when its JSON key is missing or null. For example, a
        // JSON object holding only "name":"gold" gives mName "gold", mType "unknown", and new
        // default objects for the remaining eight fields.
        mName = name != null ? name : "";
        mType = type != null ? type : "unknown";
        mTitle = title != null ? title : new Description();
        mSubTitle = subTitle != null ? subTitle : new Description();
        mPaidSubTitle = paidSubtitle != null ? paidSubtitle : new Description();
        mPackageDescription = packageDescription != null ? packageDescription : new Description();
        mButtonDescription = buttonDescription != null ? buttonDescription : new Description();
        mButtonPaidDescription = buttonPaidDescription != null ? buttonPaidDescription : new Description();
        mColors = colors != null ?  colors : new ApsPackageColors();
        mDemoDescription = demo != null ? demo :  new DemoDescription();
    }

    /**
     * Mirrors writeToParcel field by field. Each nested object is read with its own class's loader
     * so the Parcel can find that class's CREATOR.
     */
    protected ApsPackDescription(Parcel in) {
        mName = in.readString();
        mType = in.readString();
        mTitle = in.readParcelable(Description.class.getClassLoader());
        mSubTitle = in.readParcelable(Description.class.getClassLoader());
        mPaidSubTitle = in.readParcelable(Description.class.getClassLoader());
        mPackageDescription = in.readParcelable(Description.class.getClassLoader());
        mButtonDescription = in.readParcelable(Description.class.getClassLoader());
        mButtonPaidDescription = in.readParcelable(Description.class.getClassLoader());
        mColors = in.readParcelable(ApsPackageColors.class.getClassLoader());
        mDemoDescription = in.readParcelable(DemoDescription.class.getClassLoader());
    }

    /**
     * The Parcelable contract requires this public static field. Android calls createFromParcel,
     * which hands the Parcel to the protected constructor above.
     */
    public static final Creator<ApsPackDescription> CREATOR = new Creator<ApsPackDescription>() {
        @Override
        public ApsPackDescription createFromParcel(Parcel in) {
            return new ApsPackDescription(in);
        }

        @Override
        public ApsPackDescription[] newArray(int size) {
            return new ApsPackDescription[size];
        }
    };

    public String getName() {
        return mName;
    }

    public String getType() {
        return mType;
    }

    public Description getTitle() {
        return mTitle;
    }

    public Description getSubTitle() {
        return mSubTitle;
    }

    public Description getPaidSubTitle() {
        return mPaidSubTitle;
    }

    public Description getPackageDescription() {
        return mPackageDescription;
    }

    public Description getButtonDescription() {
        return mButtonDescription;
    }

    public Description getButtonPaidDescription() {
        return mButtonPaidDescription;
    }

    public ApsPackageColors getColors() {
        return mColors;
    }

    public DemoDescription getDemoDescription() {
        return mDemoDescription;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Both strings come first, followed by the eight nested objects. The protected constructor
        // reads them back in exactly this sequence.
        dest.writeString(mName);
        dest.writeString(mType);
        // writeParcelable also records each object's class name, which lets readParcelable on the
        // other side pick the matching CREATOR.
        dest.writeParcelable(mTitle, flags);
        dest.writeParcelable(mSubTitle, flags);
        dest.writeParcelable(mPaidSubTitle, flags);
        dest.writeParcelable(mPackageDescription, flags);
        dest.writeParcelable(mButtonDescription, flags);
        dest.writeParcelable(mButtonPaidDescription, flags);
        dest.writeParcelable(mColors, flags);
        dest.writeParcelable(mDemoDescription, flags);
    }

    /**
     * Compares all ten fields and assumes each of them is non-null, which the JSON constructor
     * ensures. The order of the checks does not affect the result.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ApsPackDescription that = (ApsPackDescription) o;


        if (!mName.equals(that.mName)) return false;
        if (!mType.equals(that.mType)) return false;
        if (!mTitle.equals(that.mTitle)) return false;
        if (!mSubTitle.equals(that.mSubTitle)) return false;
        if (!mPaidSubTitle.equals(that.mPaidSubTitle)) return false;
        if (!mPackageDescription.equals(that.mPackageDescription)) return false;
        if (!mButtonDescription.equals(that.mButtonDescription)) return false;
        if (!mButtonPaidDescription.equals(that.mButtonPaidDescription)) return false;
        if (!mDemoDescription.equals(that.mDemoDescription)) return false;
        return mColors.equals(that.mColors);

    }

    /**
     * Combines the same ten fields that equals compares, using the usual multiply-by-31 scheme, so
     * equal instances always produce equal hashes.
     */
    @Override
    public int hashCode() {
        int result = mName.hashCode();
        result = 31 * result + mType.hashCode();
        result = 31 * result + mTitle.hashCode();
        result = 31 * result + mSubTitle.hashCode();
        result = 31 * result + mPaidSubTitle.hashCode();
        result = 31 * result + mPackageDescription.hashCode();
        result = 31 * result + mButtonDescription.hashCode();
        result = 31 * result + mButtonPaidDescription.hashCode();
        result = 31 * result + mColors.hashCode();
        result = 31 * result + mDemoDescription.hashCode();
        return result;
    }

    /**
     * Lists every field for logging. Nested objects are printed through their own toString.
     */
    @Override
    public String toString() {
        return "ApsPackDescription{" +
                "mName='" + mName + '\'' +
                ", mType='" + mType + '\'' +
                ", mTitle=" + mTitle +
                ", mSubTitle=" + mSubTitle +
                ", mPaidSubTitle=" + mPaidSubTitle +
                ", mPackageDescription=" + mPackageDescription +
                ", mButtonDescription=" + mButtonDescription +
                ", mButtonPaidDescription=" + mButtonPaidDescription +
                ", mColors=" + mColors +
                ", mDemoPackage=" + mDemoDescription +
                '}';
    }

}
