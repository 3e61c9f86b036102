/*
 * Fixed lookup from four analytics event names to Adjust event tokens, built per instance. Any
 * other event name has no entry.
 */
package uz.avtoelon.launcher.analytics

class EventNameToAdjustEventTokenMapping {
    val mapping: Map<String, String> = mapOf(
        "phone_show" to "ADJUST_TOKEN_PHONE_SHOW_PLACEHOLDER",
        "new_advert_success" to "ADJUST_TOKEN_NEW_ADVERT_SUCCESS_PLACEHOLDER",
        "message_send" to "ADJUST_TOKEN_MESSAGE_SEND_PLACEHOLDER",
        "first_open_new" to "ADJUST_TOKEN_FIRST_OPEN_PLACEHOLDER"
    )
}
