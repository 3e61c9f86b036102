package uz.avtoelon.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

/**
 * This class common wrapper on GooglePlayService util class.
 */
public class GooglePlayServiceWrapper {

    private final Context mContext;
    private final GoogleApiAvailability mApiAvailability;

    public GooglePlayServiceWrapper(Context context, GoogleApiAvailability googleApiAvailability) {
        // Keeps the application context so that no activity context is held.
        mContext = context.getApplicationContext();
        mApiAvailability = googleApiAvailability;
    }

    public boolean isServiceAvailable() {
        // Any status other than SUCCESS counts as unavailable, including an outdated or updating
        // service.
        return mApiAvailability.isGooglePlayServicesAvailable(mContext) == ConnectionResult.SUCCESS;
    }

    public void showGooglePlayUpdateDialog(Activity activity) {
        //in the case, if google play service is outdated, so we needs google play update dialog
        int googlePlayServiceResultCode = mApiAvailability.isGooglePlayServicesAvailable(mContext);

        // The dialog is built from whatever status the check just returned.
        Dialog dialog = mApiAvailability.getErrorDialog(activity, googlePlayServiceResultCode, -1);
        if (dialog != null) {
            dialog.show();
        }
    }
}
