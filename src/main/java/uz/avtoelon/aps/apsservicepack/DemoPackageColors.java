package uz.avtoelon.aps.apsservicepack;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Model class of {@link JsonProperty} annotated demonstration package colors
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DemoPackageColors implements Parcelable {
    /**
     * Default RGB str-color
     */
    private static final String DEFAULT_COLOR = "#000000";

    /**
     * Background color for package description
     */
    private final String mDescriptionBackgroundColor;
    /**
     * Text color in package description
     */
    private final String mDescriptionTextColor;
    /**
     * Color of demo-package
     */
    private final String mPackageColor;

    /**
     * Default constructor
     */
    public DemoPackageColors() {
        // All three colors become DEFAULT_COLOR.
        this(null, null, null);
    }

    /**
     * Constructs a new model of demo package color description.
     * If a parameter is null - {@link #DEFAULT_COLOR} will be used.
     *
     * @param descriptionBackgroundColor background color of demo-package description
     * @param descriptionTextColor       text color of demo-package description
     * @param packageColor               color of demo-package
     */
    public DemoPackageColors(@JsonProperty("description_background") final String descriptionBackgroundColor,
                             @JsonProperty("description_text") final String descriptionTextColor,
                             @JsonProperty("package") final String packageColor) {
        // Only null is replaced. An empty or malformed color string is kept as it is.
        mDescriptionBackgroundColor = descriptionBackgroundColor == null ?
                DEFAULT_COLOR : descriptionBackgroundColor;
        mDescriptionTextColor = descriptionTextColor == null ? DEFAULT_COLOR : descriptionTextColor;
        mPackageColor = packageColor == null ? DEFAULT_COLOR : packageColor;
    }

    /**
     * Creates DemoPackageColors from parcel
     *
     * @param in parcelable object which contains demo package colors data
     */
    protected DemoPackageColors(Parcel in) {
        // Order: background, text, package color. This matches writeToParcel.
        mDescriptionBackgroundColor = in.readString();
        mDescriptionTextColor = in.readString();
        mPackageColor = in.readString();
    }

    /**
     * Returns demo-package description background color
     *
     * @return demo-package description background color
     */
    public String getDescriptionBackgroundColor() {
        return mDescriptionBackgroundColor;
    }

    /**
     * Returns demo-package description text color
     *
     * @return demo-package description text color
     */
    public String getDescriptionTextColor() {
        return mDescriptionTextColor;
    }

    /**
     * Returns demo-package color
     *
     * @return demo-package color
     */
    public String getPackageColor() {
        return mPackageColor;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must stay in step with the parcel constructor.
        dest.writeString(mDescriptionBackgroundColor);
        dest.writeString(mDescriptionTextColor);
        dest.writeString(mPackageColor);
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

        DemoPackageColors rhs = (DemoPackageColors) obj;
        // Direct equals calls rely on the constructor's null defaults. A parcel round trip carries
        // the non-null values back unchanged.
        if (!mDescriptionBackgroundColor.equals(rhs.mDescriptionBackgroundColor)) {
            return false;
        }
        if (!mDescriptionTextColor.equals(rhs.mDescriptionTextColor)) {
            return false;
        }
        return mPackageColor.equals(rhs.mPackageColor);
    }

    @Override
    public int hashCode() {
        // Uses the same three fields as equals, chained with 31.
        int result = mDescriptionBackgroundColor.hashCode();
        result = 31 * result + mDescriptionTextColor.hashCode();
        result = 31 * result + mPackageColor.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "DemoPackageColors{" +
                "mDescriptionBackgroundColor='" + mDescriptionBackgroundColor + '\'' +
                ", mDescriptionTextColor='" + mDescriptionTextColor + '\'' +
                ", mPackageColor='" + mPackageColor + '\'' +
                '}';
    }

    /**
     * Demo package colors description creator to provide methods for deserializing model from parcel
     */
    public static final Creator<DemoPackageColors> CREATOR = new Creator<DemoPackageColors>() {
        @Override
        public DemoPackageColors createFromParcel(Parcel in) {
            return new DemoPackageColors(in);
        }

        @Override
        public DemoPackageColors[] newArray(int size) {
            return new DemoPackageColors[size];
        }
    };
}
