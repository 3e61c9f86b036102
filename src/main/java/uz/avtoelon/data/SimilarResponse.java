/*
 * Response for a list of similar adverts that also carries the overall match count and the search
 * parameters used, alongside the list itself.
 */
package uz.avtoelon.data;

import java.util.List;

import kz.albevo.network.model.Response;
import kz.albevo.sdk.api.models.Advertisement;

import uz.avtoelon.advert.details.data.model.SimilarSearchParamsData;

public class SimilarResponse extends Response<List<Advertisement>> {
    /**
     * Key names as plain string constants; nothing in this class reads them.
     */
    public static final String ADVERTS = "adverts";
    public static final String NB_TOTAL = "nbTotal";
    public static final String SEARCH_STATE = "searchState";

    private int mTotal;
    private SimilarSearchParamsData mSearchParamsData;

    public SimilarResponse(List<Advertisement> result, int total, SimilarSearchParamsData paramsData) {
        super(result);
        mTotal = total;
        mSearchParamsData = paramsData;
    }

    /**
     * In the error form the total stays 0 and the search parameters stay null.
     */
    public SimilarResponse(Exception exception) {
        super(exception);
    }

    public int getTotal() {
        return mTotal;
    }

    public SimilarSearchParamsData getSearchParamsData() {
        return mSearchParamsData;
    }
}
