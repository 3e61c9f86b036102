package uz.avtoelon.aps.apsservicepack;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * Model class of {@link JsonProperty} annotated demonstration package description
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DemoDescription implements Parcelable {
    /**
     * Tab description
     */
    private final Description mTab;
    /**
     * Package benefits list
     */
    private final List<Description> mBenefits;
    /**
     * Package description
     */
    private final Description mDescription;
    /**
     * Package hint
     */
    private final Description mHint;
    /**
     * Button title
     */
    private final Description mButton;
    /**
     * Price reduction
     */
    private final long mGain;
    /**
     * Package color description
     */
    private final DemoPackageColors mColors;
    /**
     * Package price string
     */
    private final Description mFullPriceText;
    /**
     * Package aps options list
     */
    private final List<String> mServices;


    /**
     * Default constructor
     */
    public DemoDescription() {
        // Every reference field ends up as an empty object or list, and gain is 0.
        this(null, null, null, null, null, 0, null, null, null);
    }

    /**
     * Constructs a new model of demo description
     *
     * @param tab           tab description string
     * @param benefits      list of benefits string
     * @param description   package description string
     * @param hint          hint string
     * @param button        button description string
     * @param gain          package price reduction profit
     * @param colors        color of elements description model
     * @param fullPriceText full package price with reduction string
     * @param services      list of services string
     */
    public DemoDescription(@JsonProperty("tab") final Description tab,
                           @JsonProperty("benefits") final List<Description> benefits,
                           @JsonProperty("description") final Description description,
                           @JsonProperty("hint") final Description hint,
                           @JsonProperty("button") final Description button,
                           @JsonProperty("gain") final long gain,
                           @JsonProperty("colors") final DemoPackageColors colors,
                           @JsonProperty("full_price_text") final Description fullPriceText,
                           @JsonProperty("services") final List<String> services) {
        // Absent JSON fields are replaced with empty objects. That lets equals, hashCode and the
        // parcel writer use every field without null checks. Gain is a primitive long, so it has
        // no null case.
        mTab = tab == null ? new Description() : tab;
        // The lists are stored by reference, not copied. Later changes by the caller show through
        // this object.
        mBenefits = benefits == null ? new ArrayList<Description>() : benefits;
        mDescription = description == null ? new Description() : description;
        mHint = hint == null ? new Description() : hint;
        mButton = button == null ? new Description() : button;
        mGain = gain;
        mColors = colors == null ? new DemoPackageColors() : colors;
        mFullPriceText = fullPriceText == null ? new Description() : fullPriceText;
        mServices = services == null ? new ArrayList<String>() : services;
    }

    /**
     * Creates DemoDescription from parcel
     *
     * @param in parcelable object which contains demo package description data
     */
    protected DemoDescription(Parcel in) {
        // Read order must match writeToParcel exactly: tab, benefits, description, hint, button,
        // gain, colors, full price text, services. Moving one field on either side shifts every
        // field after it.
        mTab = in.readParcelable(Description.class.getClassLoader());
        // Pairs with writeTypedList. The elements are rebuilt through Description.CREATOR.
        mBenefits = in.createTypedArrayList(Description.CREATOR);
        mDescription = in.readParcelable(Description.class.getClassLoader());
        mHint = in.readParcelable(Description.class.getClassLoader());
        mButton = in.readParcelable(Description.class.getClassLoader());
        // Gain sits between the parcelables as a raw long, in the same position it is written.
        mGain = in.readLong();
        mColors = in.readParcelable(DemoPackageColors.class.getClassLoader());
        mFullPriceText = in.readParcelable(Description.class.getClassLoader());
        // Pairs with writeStringList.
        mServices = in.createStringArrayList();
    }

    /**
     * Returns il8n tab description
     *
     * @return il8n tab description
     */
    public Description getTab() {
        return mTab;
    }

    /**
     * Returns list of il8n benefits
     *
     * @return list of il8n benefits
     */
    public List<Description> getBenefits() {
        return mBenefits;
    }

    /**
     * Returns il8n package description
     *
     * @return il8n package description
     */
    public Description getDescription() {
        return mDescription;
    }

    /**
     * Returns il8n hint
     *
     * @return il8n hint
     */
    public Description getHint() {
        return mHint;
    }

    /**
     * Returns il8n button description
     *
     * @return il8n button description
     */
    public Description getButton() {
        return mButton;
    }

    /**
     * Returns package price reduction profit
     *
     * @return package price reduction profit
     */
    public long getGain() {
        return mGain;
    }

    /**
     * Returns package color description model
     *
     * @return package color description model
     */
    public DemoPackageColors getColors() {
        return mColors;
    }

    /**
     * Returns il8n full package price with reduction
     *
     * @return il8n full package price with reduction
     */
    public Description getFullPriceText() {
        return mFullPriceText;
    }

    /**
     * Returns list of package services
     *
     * @return list of package services
     */
    public List<String> getServices() {
        return mServices;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is the contract read back by the parcel constructor. Change both together.
        dest.writeParcelable(mTab, flags);
        dest.writeTypedList(mBenefits);
        dest.writeParcelable(mDescription, flags);
        dest.writeParcelable(mHint, flags);
        dest.writeParcelable(mButton, flags);
        dest.writeLong(mGain);
        dest.writeParcelable(mColors, flags);
        dest.writeParcelable(mFullPriceText, flags);
        dest.writeStringList(mServices);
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

        DemoDescription rhs = (DemoDescription) obj;
        // Fields are dereferenced without null checks. This relies on the constructors never
        // leaving a field null.
        if (!mTab.equals(rhs.mTab)) {
            return false;
        }
        if (!mBenefits.equals(rhs.mBenefits)) {
            return false;
        }
        if (!mDescription.equals(rhs.mDescription)) {
            return false;
        }
        if (!mHint.equals(rhs.mHint)) {
            return false;
        }
        if (!mButton.equals(rhs.mButton)) {
            return false;
        }
        if (mGain != rhs.mGain) {
            return false;
        }
        if (!mColors.equals(rhs.mColors)) {
            return false;
        }
        if (!mServices.equals(rhs.mServices)) {
            return false;
        }
        // Full price text is checked last, after services. The order of the checks does not change
        // the result.
        return mFullPriceText.equals(rhs.mFullPriceText);
    }

    @Override
    public int hashCode() {
        // Combines the same nine fields as equals, multiplying by 31 at each step.
        int result = mTab.hashCode();
        result = 31 * result + mBenefits.hashCode();
        result = 31 * result + mDescription.hashCode();
        result = 31 * result + mHint.hashCode();
        result = 31 * result + mButton.hashCode();
        // Folds the 64-bit gain into an int by XORing its high and low halves. Example: gain 5
        // gives 5, and gain 2^32 gives 1.
        result = 31 * result + (int) (mGain ^ (mGain >>> 32));
        result = 31 * result + mColors.hashCode();
        result = 31 * result + mFullPriceText.hashCode();
        result = 31 * result + mServices.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "DemoDescription{" +
                "mTab=" + mTab +
                ", mBenefits=" + mBenefits +
                ", mDescription=" + mDescription +
                ", mHint=" + mHint +
                ", mButton=" + mButton +
                ", mGain=" + mGain +
                ", mColors=" + mColors +
                ", mFullPriceText=" + mFullPriceText +
                ", mServices=" + mServices +
                '}';
    }

    /**
     * Demo package description creator to provide methods for deserializing model from parcel
     */
    public static final Creator<DemoDescription> CREATOR = new Creator<DemoDescription>() {
        @Override
        public DemoDescription createFromParcel(Parcel in) {
            return new DemoDescription(in);
        }

        @Override
        public DemoDescription[] newArray(int size) {
            return new DemoDescription[size];
        }
    };
}
