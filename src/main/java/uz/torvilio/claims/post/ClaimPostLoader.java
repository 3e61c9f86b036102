/*
 * Sends one claim against an advert in the background and turns the outcome into a
 * Response<Boolean>. The caller packs the advert id, reason key and comment text with
 * createBundle. The constructor reads them back and rejects missing values, and onStartLoading
 * starts the work a single time. loadInBackground then calls the API client, adding the address
 * from AppUtils.getIPAddress(true). The listed network and resource exceptions are logged and
 * wrapped in the returned Response instead of being thrown, so the receiver checks the response
 * for failure.
 */
package uz.torvilio.claims.post;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;

import androidx.loader.content.AsyncTaskLoader;

import kz.albevo.network.exception.AuthenticationException;
import kz.albevo.network.exception.NoConnectionException;
import kz.albevo.network.exception.NotFoundException;
import kz.albevo.network.exception.ServerResponseException;
import kz.albevo.network.model.Response;
import kz.albevo.sdk.util.Logger;

import uz.torvilio.data.TorvilioApiClient;
import uz.torvilio.util.AppUtils;

class ClaimPostLoader extends AsyncTaskLoader<Response<Boolean>> {

    private static final String TAG = Logger.makeLogTag(ClaimPostLoader.class.getSimpleName());
    private static final String ADVERT_ID = "advert_id";
    private static final String CLAIM_REASON_KEY = "claim_reason_key";
    private static final String CLAIM_REASON_TEXT = "claim_reason_text";

    private long mAdvertId;
    private String mClaimReasonKey;
    private String mClaimReasonText;
    /**
     * Stays true after the first start, so later calls to onStartLoading do not call forceLoad
     * again.
     */
    private boolean mLoadStarted;

    ClaimPostLoader(Context context, Bundle args) {
        super(context);
        // -1 doubles as the "absent" marker, so an advert id of exactly -1 is rejected even when
        // it was passed on purpose.
        mAdvertId = args.getLong(ADVERT_ID, -1);
        mClaimReasonKey = args.getString(CLAIM_REASON_KEY);
        mClaimReasonText = args.getString(CLAIM_REASON_TEXT);

        if (mAdvertId == -1) {
            throw new IllegalArgumentException("advert id is null");
        }
        // The reason key must be non-null and non-empty, while the text only has to be non-null,
        // so an empty comment is accepted.
        if (mClaimReasonKey == null || mClaimReasonKey.isEmpty()) {
            throw new IllegalArgumentException("claims reason key is null");
        }
        if (mClaimReasonText == null) {
            throw new IllegalArgumentException("claims reason text is null");
        }

    }

    /**
     * The keys must match the ones the constructor reads. Passing -1 as advertId makes the
     * loader's constructor throw.
     */
    public static Bundle createBundle(long advertId, String claimReasonKey, String claimReasonText) {
        Bundle args = new Bundle();
        args.putLong(ADVERT_ID, advertId);
        args.putString(CLAIM_REASON_KEY, claimReasonKey);
        args.putString(CLAIM_REASON_TEXT, claimReasonText);
        return args;
    }

    /**
     * Only the first start sends the claim; a later start leaves the post in progress to deliver
     * its result.
     */
    @Override
    protected void onStartLoading() {
        if (!mLoadStarted) {
            mLoadStarted = true;
            forceLoad();
        }
    }

    @Override
    public Response<Boolean> loadInBackground() {
        try {
            String ip_address = AppUtils.getIPAddress(true);
            return TorvilioApiClient.getInstance().postClaim(mAdvertId, mClaimReasonKey, mClaimReasonText, ip_address);
        } catch (NotFoundException | ServerResponseException | AuthenticationException e) {
            Logger.e(TAG, e.getLocalizedMessage(), e);
            return new Response<>(e);
        } catch (NoConnectionException e) {
            Logger.w(TAG, e.getLocalizedMessage(), e);
            return new Response<>(e);
        } catch (Resources.NotFoundException e) {
            Logger.w(TAG, e.getLocalizedMessage(), e);
            return new Response<>(e);
        }
    }
}
