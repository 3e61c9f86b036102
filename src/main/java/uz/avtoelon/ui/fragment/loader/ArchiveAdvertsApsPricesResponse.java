/*
 * Parcelable holder pairing a list of advertisements with a map from advert id to price, as
 * produced by ArchiveAdvertsApsPricesLoader. writeToParcel writes the list and then the map, and
 * the Parcel constructor reads them back in that same order.
 */
package uz.avtoelon.ui.fragment.loader;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kz.albevo.sdk.api.models.Advertisement;
import kz.albevo.sdk.api.models.ApsPrice;

public class ArchiveAdvertsApsPricesResponse implements Parcelable {

    public static final Creator<ArchiveAdvertsApsPricesResponse> CREATOR = new Creator<ArchiveAdvertsApsPricesResponse>() {
        @Override
        public ArchiveAdvertsApsPricesResponse createFromParcel(Parcel in) {
            return new ArchiveAdvertsApsPricesResponse(in);
        }

        @Override
        public ArchiveAdvertsApsPricesResponse[] newArray(int size) {
            return new ArchiveAdvertsApsPricesResponse[size];
        }
    };

    private List<Advertisement> mAdvertisements;
    private Map<Long, ApsPrice> mApsPricesArchiveAdverts;

    /**
     * Empty list and empty map, so getters on this instance do not return null.
     */
    public ArchiveAdvertsApsPricesResponse() {
        mAdvertisements = new ArrayList<>();
        mApsPricesArchiveAdverts = new HashMap<>();
    }

    /**
     * Keeps the given list and map themselves, so later changes made through the caller's
     * references show up here.
     */
    public ArchiveAdvertsApsPricesResponse(List<Advertisement> advertisements,
                                           Map<Long, ApsPrice> apsPricesArchiveAdverts) {
        mAdvertisements = advertisements;
        mApsPricesArchiveAdverts = apsPricesArchiveAdverts;
    }

    protected ArchiveAdvertsApsPricesResponse(Parcel in) {
        // readValue gives back whatever was written; anything that is not a List, null included,
        // becomes an empty list.
        Object advertisements = in.readValue(this.getClass().getClassLoader());
        mAdvertisements = advertisements instanceof List ? (List<Advertisement>) advertisements : new ArrayList<>();
        mApsPricesArchiveAdverts = new HashMap<>();
        in.readMap(mApsPricesArchiveAdverts, ApsPrice.class.getClassLoader());
    }

    public List<Advertisement> getAdvertisements() {
        return mAdvertisements;
    }

    public void setAdvertisements(List<Advertisement> advertisements) {
        mAdvertisements = advertisements;
    }

    public Map<Long, ApsPrice> getApsPricesArchiveAdverts() {
        return mApsPricesArchiveAdverts;
    }

    public void setApsPricesArchiveAdverts(Map<Long, ApsPrice> apsPricesArchiveAdverts) {
        mApsPricesArchiveAdverts = apsPricesArchiveAdverts;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the Parcel constructor, value first and map second, or reading back
        // the parcel breaks.
        dest.writeValue(mAdvertisements);
        dest.writeMap(mApsPricesArchiveAdverts);
    }
}
