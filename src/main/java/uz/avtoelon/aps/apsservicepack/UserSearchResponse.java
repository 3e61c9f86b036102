/*
 * Extends the search result for the user's own adverts with a map from advert id to the aps
 * packages applied to that advert. The caller supplies paging, ids, adverts and sort, and the
 * remaining parent fields get fixed values. In a parcel the map is written after the parent's
 * fields and read back in the same order, so the two methods must change together. equals and
 * hashCode combine the parent's result with the map and accept a null map.
 */
package uz.avtoelon.aps.apsservicepack;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kz.albevo.sdk.api.models.Advertisement;
import kz.albevo.sdk.api.models.search.SearchResponse;
import kz.albevo.sdk.api.models.search.Sort;

/**
 * Holds response of search request of users own adverts
 */
public class UserSearchResponse extends SearchResponse {

    /**
     * Map containing applied aps packages, key is an id of ad, value is a list of applied packages.
     */
    private Map<Long, List<ApsPackage>> mApsPackageMap;

    public UserSearchResponse(long limit,
                              long offset,
                              long total,
                              List<Long> identifiers,
                              List<Advertisement> advertisements,
                              List<Sort> sortList,
                              Map<Long, List<ApsPackage>> apsPackageMap) {
        // The parent arguments after sortList are fixed: all null except an empty string in the
        // eighth position.
        super(limit, offset, total, identifiers, advertisements, sortList, null, "", null, null, null, null, null, null);
        // The map is stored as given, without copying, and may be null.
        this.mApsPackageMap = apsPackageMap;
    }

    public Map<Long, List<ApsPackage>> getApsPackageMap() {
        return mApsPackageMap;
    }

    /**
     * Reads the aps package map from parcel after the fields of the parent response
     */
    public UserSearchResponse(Parcel pc) {
        super(pc);
        mApsPackageMap = new HashMap<>();
        // The map must be read right after the parent's fields, because writeToParcel writes it
        // last; this class's loader is passed for rebuilding the values.
        pc.readMap(mApsPackageMap, getClass().getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Written after super so the order matches the parcel constructor.
        dest.writeMap(mApsPackageMap);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // The parent's fields must match before the map is compared.
        if (!super.equals(o)) return false;

        UserSearchResponse that = (UserSearchResponse) o;

        // Two null maps are equal; a null and a non-null map are not.
        return mApsPackageMap != null ? mApsPackageMap.equals(that.mApsPackageMap) : that.mApsPackageMap == null;

    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // A null map adds 0, which keeps the result consistent with equals.
        result = 31 * result + (mApsPackageMap != null ? mApsPackageMap.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Only the map is printed, not the parent's fields.
        return "UserSearchResponse{" +
                "mApsPackageMap=" + mApsPackageMap +
                '}';
    }

    /**
     * Rebuilds instances through the parcel constructor.
     */
    public static final Creator<UserSearchResponse> CREATOR = new Creator<UserSearchResponse>() {

        @Override
        public UserSearchResponse createFromParcel(Parcel source) {
            return new UserSearchResponse(source);
        }

        @Override
        public UserSearchResponse[] newArray(int size) {
            return new UserSearchResponse[size];
        }
    };
}
