package kz.albevo.sdk.api.models;

import java.util.Map;

/**
 * View counts of adverts, keyed by advert id.
 */
public class NbViewsResponse {

    private final Map<String, NbViewsItem> mNbViews;

    public NbViewsResponse(Map<String, NbViewsItem> nbViews) {
        mNbViews = nbViews;
    }

    /**
     * Null when the response holds no counts for the advert.
     */
    public NbViewsItem getNbViewsFor(String advertId) {
        return mNbViews.get(advertId);
    }
}
