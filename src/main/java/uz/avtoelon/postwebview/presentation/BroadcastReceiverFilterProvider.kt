/*
 * Builds a new IntentFilter that matches only the SMS Retriever's retrieved-message broadcast
 * action. Each call returns a separate filter instance, ready to register a receiver with.
 */
package uz.avtoelon.postwebview.presentation

import android.content.IntentFilter

import com.google.android.gms.auth.api.phone.SmsRetriever

internal object BroadcastReceiverFilterProvider : () -> IntentFilter {

    override fun invoke(): IntentFilter {
        return IntentFilter().apply {
            addAction(SmsRetriever.SMS_RETRIEVED_ACTION)
        }
    }
}
