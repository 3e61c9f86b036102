/*
 * Carries a search response together with an attached demo package and keeps the package across
 * Parcel round-trips. The second constructor copies limit, offset, total, identifiers, adverts and
 * sort list from an existing response and passes null for the eight remaining parent arguments.
 * writeToParcel writes the package after the parent's fields, and the Parcel constructor reads it
 * back in the same order. equals and hashCode look only at the demo package.
 */
package uz.avtoelon.aps.apsservicepack;

import android.os.Parcel;
import android.os.Parcelable;

import kz.albevo.sdk.api.models.search.SearchResponse;

public class DemoPackageSearchResponse extends SearchResponse {

    public static final Parcelable.Creator<DemoPackageSearchResponse> CREATOR = new Parcelable.Creator<DemoPackageSearchResponse>() {
        @Override
        public DemoPackageSearchResponse createFromParcel(Parcel in) {
            return new DemoPackageSearchResponse(in);
        }

        @Override
        public DemoPackageSearchResponse[] newArray(int size) {
            return new DemoPackageSearchResponse[size];
        }
    };

    private DemoPackage mDemoPackage;


    public DemoPackageSearchResponse(SearchResponse searchResponse, DemoPackage demoPackage) {
        super(searchResponse.getLimit(), searchResponse.getOffset(), searchResponse.getTotal(),
                searchResponse.getIdentifiers(), searchResponse.getAdvertisements(),
                searchResponse.getSortList(), null, null, null, null, null, null, null, null);

        mDemoPackage = demoPackage;
    }

    public DemoPackageSearchResponse(Parcel in) {
        super(in);
        // Must come after super(in), mirroring writeToParcel, which writes the package after the
        // parent's data.
        mDemoPackage = in.readParcelable(DemoPackageData.class.getClassLoader());
    }

    public DemoPackage getDemoPackage() {
        return mDemoPackage;
    }

    public void setDemoPackage(DemoPackage demoPackage) {
        mDemoPackage = demoPackage;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(mDemoPackage, flags);
    }


    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Comparing classes exactly means an instance of a subclass never equals one of this
        // class.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        DemoPackageSearchResponse that = (DemoPackageSearchResponse) obj;

        // Only the packages are compared: two responses with different adverts but equal packages,
        // or both packages null, are equal.
        return mDemoPackage != null ? mDemoPackage.equals(that.mDemoPackage) : that.mDemoPackage == null;
    }

    @Override
    public int hashCode() {
        return mDemoPackage != null ? mDemoPackage.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "DemoPackageSearchResponse{" +
                "mDemoPackage=" + mDemoPackage +
                '}';
    }
}
