/*
 * Stateless singleton factory returning a brand-new SmsCodeBroadcastReceiver each time it is
 * invoked.
 */
package uz.avtoelon.postwebview.presentation

import kz.albevo.authentication.sms.SmsCodeBroadcastReceiver

internal object SmsCodeBroadcastReceiverProvider : () -> SmsCodeBroadcastReceiver {

    override fun invoke(): SmsCodeBroadcastReceiver {
        return SmsCodeBroadcastReceiver()
    }
}
