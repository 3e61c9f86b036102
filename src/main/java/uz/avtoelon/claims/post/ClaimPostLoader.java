/*
 * Posts a claim about an advert on a background thread and hands the outcome back as a
 * `Response<Boolean>`. The caller builds the argument bundle with `createBundle`, and the
 * constructor reads it back with the same keys. Each failure becomes a `Response` that wraps its
 * exception, so the result callback always receives a value.
 */
package uz.avtoelon.claims.post;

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

import uz.avtoelon.data.AvtoelonApiClient;
import uz.avtoelon.util.AppUtils;

/**
 * Loader that posts a claim for an advert
 */
class ClaimPostLoader extends AsyncTaskLoader<Response<Boolean>> {

    /**
     * Bundle keys shared by `createBundle` and the constructor. Changing one side alone breaks the
     * constructor's checks.
     */
    private static final String CLAIM_REASON_TEXT = "claim_reason_text";
    private static final String CLAIM_REASON_KEY = "claim_reason_key";
    private static final String ADVERT_ID = "advert_id";

    private static final String TAG = Logger.makeLogTag("ClaimPostLoader");

    private long mAdvertId;
    private String mClaimReasonKey;
    private String mClaimReasonText;

    /**
     * Guards `onStartLoading` so `forceLoad` runs once per loader instance.
     */
    private boolean mLoadStarted;

    /**
     * Rejects bundles with missing arguments. The advert id uses -1 as its "absent" default, so a
     * real id of -1 is rejected too. The reason key must be non-empty, but the text only has to be
     * non-null. For example, `createBundle(5, "spam", "")` passes.
     */
    ClaimPostLoader(Context context, Bundle bundle) {
        super(context);
        mAdvertId = bundle.getLong(ADVERT_ID, -1);
        mClaimReasonKey = bundle.getString(CLAIM_REASON_KEY);
        mClaimReasonText = bundle.getString(CLAIM_REASON_TEXT);
        if (mAdvertId == -1) {
            throw new IllegalArgumentException("advert id is null");
        }
        if (mClaimReasonKey == null || mClaimReasonKey.isEmpty()) {
            throw new IllegalArgumentException("claims reason key is null");
        }
        if (mClaimReasonText == null) {
            throw new IllegalArgumentException("claims reason text is null");
        }
    }

    public static Bundle createBundle(long advertId, String claimReasonKey, String claimReasonText) {
        Bundle bundle = new Bundle();
        bundle.putLong(ADVERT_ID, advertId);
        bundle.putString(CLAIM_REASON_KEY, claimReasonKey);
        bundle.putString(CLAIM_REASON_TEXT, claimReasonText);
        return bundle;
    }

    @Override
    protected void onStartLoading() {
        // Only the first start posts the claim; a later start leaves the post in progress to
        // deliver its result.
        if (!mLoadStarted) {
            mLoadStarted = true;
            forceLoad();
        }
    }

    @Override
    public Response<Boolean> loadInBackground() {
        try {
            // The device IP is looked up here, off the main thread, on every load and sent along
            // with the claim.
            String ip = AppUtils.getIPAddress(true);
            return AvtoelonApiClient.getInstance().postClaim(mAdvertId, mClaimReasonKey, mClaimReasonText, ip);
        } catch (NotFoundException | ServerResponseException | AuthenticationException ex) {
            Logger.e(TAG, ex.getLocalizedMessage(), ex);
            return new Response<>(ex);
        } catch (NoConnectionException ex) {
            Logger.w(TAG, ex.getLocalizedMessage(), ex);
            return new Response<>(ex);
        } catch (Resources.NotFoundException ex) {
            Logger.w(TAG, ex.getLocalizedMessage(), ex);
            return new Response<>(ex);
        }
    }
}
