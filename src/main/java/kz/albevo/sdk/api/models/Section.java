/*
 * Extends Category with a list of child categories, so a top-level grouping can carry its
 * subcategories in one object. Constructors either take the base fields directly, copy them from
 * an existing Category, or start with an empty list. Parcelling, equality, hashing and toString
 * each run the Category version first and then handle the child list.
 */
package kz.albevo.sdk.api.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class Section extends Category {

    public static final String SECTION_ID = "id";
    public static final String SECTION_VERSION = "version";
    public static final String SECTION_NAME = "name";
    public static final String SECTION_LABEL = "label";
    public static final String SECTION_LABEL_UZ = "labelUzb";
    public static final String SECTION_LABEL_ENG = "labelEng";
    public static final String SECTION_UPDATED_AT = "updatedAt";
    public static final String SECTION_CHILDREN = "children";

    public static final String SECTION_NAME_CARS = "avto";
    public static final String SECTION_NAME_SPECIAL_TECHNICS = "special-technics";
    public static final String SECTION_NAME_PARTS = "parts";
    public static final String SECTION_NAME_OTHERS = "others";
    public static final String SECTION_NAME_SERVICES = "services";

    private List<Category> mCategories;

    /**
     * Keeps the given list as-is, so a null argument leaves getCategories returning null.
     */
    public Section(long id, long version, String name, String notLocalizedLabel, String labelEng, String labelUz, String updatedAt, List<Category> categories) {
        super(id, version, name, notLocalizedLabel, labelEng, labelUz, updatedAt);
        mCategories = categories;
    }

    /**
     * Copies the seven base fields out of the given Category through its getters; only the
     * supplied child list is kept, not the category object.
     */
    public Section(Category category, List<Category> categories) {
        super(category.getId(), category.getVersion(), category.getName(), category.getNotLocalizedLabel(), category.getLabelEng(), category.getLabelUz(), category.getUpdatedAt());
        mCategories = categories;
    }

    /**
     * Starts with an empty ArrayList, so getCategories is non-null for sections built this way.
     */
    public Section(long id, long version, String name, String notLocalizedLabel, String labelEng, String labelUz, String updatedAt) {
        super(id, version, name, notLocalizedLabel, labelEng, labelUz, updatedAt);
        mCategories = new ArrayList<>();
    }

    /**
     * super(in) must run first because writeToParcel writes the Category fields before the list;
     * readValue then restores the list using the class loader of the runtime class.
     */
    protected Section(Parcel in) {
        super(in);
        //noinspection unchecked
        mCategories = (List<Category>) in.readValue(getClass().getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The inherited fields go first and the list last, matching the read order in the Parcel
        // constructor.
        super.writeToParcel(dest, flags);
        dest.writeValue(mCategories);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses instanceof rather than a class comparison; super.equals then checks the inherited
        // fields, and the lists are compared last, null-safely.
        if (!(o instanceof Section)) return false;
        if (!super.equals(o)) return false;

        Section section = (Section) o;

        return mCategories != null ? mCategories.equals(section.mCategories) : section.mCategories == null;

    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (mCategories != null ? mCategories.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "Section{" +
                super.toString() +
                "mCategories=" + mCategories +
                "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public List<Category> getCategories() {
        return mCategories;
    }

    public void setCategories(List<Category> categories) {
        this.mCategories = categories;
    }

    public static final Creator<Section> CREATOR = new Creator<Section>() {
        @Override
        public Section createFromParcel(Parcel source) {
            return new Section(source);
        }

        @Override
        public Section[] newArray(int size) {
            return new Section[size];
        }
    };
}
