/*
 * Holds the result of one Re service request: the advert id, the account key, and either the
 * refreshed ApsPrice or the exception. A price-only instance always has a null exception, so it
 * counts as a success even when the price itself is null.
 */
package uz.avtoelon.useradverts;

import kz.albevo.sdk.api.models.ApsPrice;

class SetReResponse {
    private final long mAdvertId;
    private final String mAccountKey;
    private ApsPrice mApsPrice;
    /**
     * Exactly one of mApsPrice and mException is set, depending on which constructor was used.
     */
    private Exception mException;

    public SetReResponse(long advertId, String accountKey, ApsPrice apsPrice) {
        mAdvertId = advertId;
        mAccountKey = accountKey;
        mApsPrice = apsPrice;
    }

    public SetReResponse(long advertId, String accountKey, Exception exception) {
        mAdvertId = advertId;
        mAccountKey = accountKey;
        mException = exception;
    }

    /**
     * Success is defined only by a missing exception. Check this before reading the price.
     */
    public boolean isSuccess() {
        return mException == null;
    }

    public long getAdvertId() {
        return mAdvertId;
    }

    public String getAccountKey() {
        return mAccountKey;
    }

    public ApsPrice getApsPrice() {
        return mApsPrice;
    }

    public Exception getException() {
        return mException;
    }
}
