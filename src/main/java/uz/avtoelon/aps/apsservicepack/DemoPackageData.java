package uz.avtoelon.aps.apsservicepack;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Model class of {@link JsonProperty} annotated demonstration package
 * description data
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DemoPackageData implements Parcelable {
    /**
     * Package name
     */
    private final String mName;
    /**
     * Demo package description
     */
    private final DemoDescription mDemoDescription;

    /**
     * Default constructor
     */
    public DemoPackageData() {
        // Gives an empty name and an empty DemoDescription.
        this(null, null);
    }

    /**
     * Constructs a demo package data.
     * If a parameter is null - empty String or new DemoDescription will be created
     *
     * @param name            package name string
     * @param demoDescription demo package description
     */
    public DemoPackageData(@JsonProperty("name") final String name,
                           @JsonProperty("demo") final DemoDescription demoDescription) {
        // A null name becomes an empty string, so equals and hashCode can call methods on it
        // without checks.
        mName = name == null ? "" : name;
        // A missing "demo" object gets an empty DemoDescription, whose own fields are in turn
        // defaulted.
        mDemoDescription = demoDescription == null ? new DemoDescription() : demoDescription;
    }

    /**
     * Creates DemoPackageData from parcel
     *
     * @param in parcelable object which contains demo package data
     */
    protected DemoPackageData(Parcel in) {
        // Name first, then the description, matching writeToParcel. The nested DemoDescription is
        // rebuilt through its own CREATOR.
        mName = in.readString();
        mDemoDescription = in.readParcelable(DemoDescription.class.getClassLoader());
    }

    /**
     * Returns package name
     *
     * @return package name
     */
    public String getName() {
        return mName;
    }

    /**
     * Returns demo package description
     *
     * @return demo package description
     */
    public DemoDescription getDemoDescription() {
        return mDemoDescription;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mName);
        dest.writeParcelable(mDemoDescription, flags);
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

        DemoPackageData rhs = (DemoPackageData) obj;
        // Both fields are non-null after either constructor, so they are compared directly.
        if (!mName.equals(rhs.mName)) {
            return false;
        }
        return mDemoDescription.equals(rhs.mDemoDescription);
    }

    @Override
    public int hashCode() {
        // Chains the name hash and the description hash with 31, matching the fields used in
        // equals.
        int result = mName.hashCode();
        result = 31 * result + mDemoDescription.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "DemoPackageData{" +
                "mName='" + mName + '\'' +
                ", mDemoDescription=" + mDemoDescription +
                '}';
    }

    /**
     * Demo package description data creator to provide methods for deserializing model from parcel
     */
    public static final Creator<DemoPackageData> CREATOR = new Creator<DemoPackageData>() {
        @Override
        public DemoPackageData createFromParcel(Parcel in) {
            return new DemoPackageData(in);
        }

        @Override
        public DemoPackageData[] newArray(int size) {
            return new DemoPackageData[size];
        }
    };
}
