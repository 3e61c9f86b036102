/*
 * Starts the Google Play services SMS Retriever, which lets a matching verification SMS be
 * delivered to the app as a broadcast. It does this only when Play services report SUCCESS for
 * this context. The call returns as soon as the start is requested, and the asynchronous result is
 * only logged. Each call sends a new start request.
 */
package uz.avtoelon.postwebview.presentation

import android.content.Context

import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.auth.api.phone.SmsRetrieverClient
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.tasks.Task

import kz.albevo.sdk.util.Logger

class PostWebViewSmsRetriever(private val context: Context) {
    fun enableSmsRetrieving() {
        // Without usable Play services this returns quietly and no SMS retrieval is started.
        if (!isGooglePlayServicesAvailable(context)) {
            return
        }

        val client: SmsRetrieverClient = SmsRetriever.getClient(context)
        val task: Task<Void> = client.startSmsRetriever()

        // Listen for success/failure of the start Task.
        task.addOnSuccessListener {
            // Successfully started retriever, expect broadcast intent
            Logger.d(TAG, "Successfully started retriever")
        }
        task.addOnFailureListener {
            // Failed to start retriever, inspect Exception for more details
            Logger.e(TAG, "Failed to start retriever")
        }
    }

    private fun isGooglePlayServicesAvailable(context: Context): Boolean {
        val googleApiAvailability: GoogleApiAvailability = GoogleApiAvailability.getInstance()
        val status: Int = googleApiAvailability.isGooglePlayServicesAvailable(context)

        // Any status other than SUCCESS, such as a missing or outdated install, counts as
        // unavailable.
        return status == ConnectionResult.SUCCESS
    }

}
