/*
 * Search parameter keys kept for the request, and the server string sent for each personalization
 * event type.
 */
package uz.avtoelon.personalization.events.data.factory

internal const val TEXT_KEY = "text"
internal const val QUERY_KEY = "query"

internal const val EVENT_SHOW = "show_advert"
internal const val EVENT_SHOW_PHONE = "show_phones"
internal const val EVENT_SEND_MESSAGE = "send_message"
internal const val EVENT_ADD_TO_FAVORITE = "add_to_favorites"
