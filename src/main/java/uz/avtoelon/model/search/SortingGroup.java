/*
 * Pairs a search Sort with the label text shown for it and lets the pair cross Android Parcels.
 * The factory in this package builds instances through the package-private constructor. Equality
 * and hashing combine both fields, so two groups with equal sort and label are interchangeable.
 */
package uz.avtoelon.model.search;

import android.os.Parcel;
import android.os.Parcelable;

import kz.albevo.sdk.api.models.search.Sort;

public class SortingGroup implements Parcelable {

    /**
     * Rebuilds groups through the Parcel constructor, whose read order must match writeToParcel.
     */
    public static final Creator<SortingGroup> CREATOR = new Creator<SortingGroup>() {
        @Override
        public SortingGroup createFromParcel(Parcel in) {
            return new SortingGroup(in);
        }

        @Override
        public SortingGroup[] newArray(int size) {
            return new SortingGroup[size];
        }
    };
    private final Sort mSort;
    private final String mAction;

    SortingGroup(Sort sort, String action) {
        mSort = sort;
        mAction = action;
    }

    SortingGroup(Parcel in) {
        mSort = in.readParcelable(Sort.class.getClassLoader());
        mAction = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Sort goes first and the label second, and the Parcel constructor reads them back in the
        // same order. Swapping either side alone would corrupt the restored object.
        dest.writeParcelable(mSort, flags);
        dest.writeString(mAction);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SortingGroup that = (SortingGroup) o;

        if (!mSort.equals(that.mSort)) return false;
        return mAction.equals(that.mAction);

    }

    @Override
    public int hashCode() {
        int result = mSort.hashCode();
        result = 31 * result + mAction.hashCode();
        return result;
    }

    public Sort getSort() {
        return mSort;
    }

    public String getAction() {
        return mAction;
    }
}
