package kz.albevo.authentication.sms

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status

/**
 * Receives the SMS Retriever broadcast and hands the message text to the registered listener.
 * A timeout or any other status is dropped.
 */
class SmsCodeBroadcastReceiver : BroadcastReceiver() {

    private var smsListener: SmsListener? = null

    fun registerSmsListener(listener: SmsListener) {
        smsListener = listener
    }

    fun unregisterSmsListener() {
        smsListener = null
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent?.action != SmsRetriever.SMS_RETRIEVED_ACTION) return
        val extras = intent.extras ?: return
        @Suppress("DEPRECATION")
        val status = extras.get(SmsRetriever.EXTRA_STATUS) as? Status ?: return
        if (status.statusCode != CommonStatusCodes.SUCCESS) return
        val message = extras.getString(SmsRetriever.EXTRA_SMS_MESSAGE) ?: return
        smsListener?.smsReceived(message)
    }
}
