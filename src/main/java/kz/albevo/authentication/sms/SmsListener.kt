package kz.albevo.authentication.sms

/**
 * Told the text of an sms that the SMS Retriever delivered.
 */
interface SmsListener {
    fun smsReceived(messageText: String)
}
