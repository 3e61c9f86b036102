/*
 * Wraps GoogleApiAvailability for Play Services: a yes-or-no availability test and an error dialog
 * for the current status.
 */
package uz.torvilio.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

public class GooglePlayServiceWrapper {
    private final Context mContext;
    private final GoogleApiAvailability mApiAvailability;

    public GooglePlayServiceWrapper(Context context, GoogleApiAvailability apiAvailability) {
        // The application context is kept so the wrapper does not hold an Activity.
        mContext = context.getApplicationContext();
        mApiAvailability = apiAvailability;
    }

    public boolean isServiceAvailable() {
        return mApiAvailability.isGooglePlayServicesAvailable(mContext)
                == ConnectionResult.SUCCESS;
    }

    public void showGooglePlayUpdateDialog(Activity activity) {
        int resultCode = mApiAvailability.isGooglePlayServicesAvailable(mContext);
        // getErrorDialog returns null when the status has no user-resolvable dialog, SUCCESS
        // included, hence the null check; -1 is the request code passed to it.
        Dialog errorDialog = mApiAvailability.getErrorDialog(activity, resultCode, -1);
        if (errorDialog != null) {
            errorDialog.show();
        }
    }
}
