/*
 * Turns raw analytics values into EventParameter key-value pairs by pairing each argument with a
 * fixed snake_case key from the private companion. The class holds no state, so one instance can
 * serve every caller. Only the two price methods change their input. Counts are turned into
 * strings as they are, and every string argument passes through unchanged, including empty ones.
 */
package kz.albevo.analytics.core.domain

import kz.albevo.analytics.core.domain.model.EventParameter

public class DefaultEventParameterFactory : EventParameterFactory {

    /**
     * Any price of zero or below becomes the string "0", so 1500 yields "1500" while -20 yields
     * "0".
     */
    override fun createOfferPriceParameter(price: Long): EventParameter =
        EventParameter(
            key = OFFER_PRICE,
            value = if (price > 0) "$price" else "0",
        )

    /**
     * Uses the same clamp as the offer price, so a negative new price is never reported.
     */
    override fun createNewOfferPriceParameter(price: Long): EventParameter =
        EventParameter(
            key = NEW_OFFER_PRICE,
            value = if (price > 0) "$price" else "0",
        )

    /**
     * The source text is stored as given, with no trimming or empty check.
     */
    override fun createMessageSourceParameter(source: String): EventParameter =
        EventParameter(
            key = MESSAGE_SOURCE,
            value = source,
        )

    override fun createPhoneSourceParameter(source: String): EventParameter =
        EventParameter(
            key = PHONE_SOURCE,
            value = source,
        )

    override fun createOfferSourceParameter(eventFrom: String): EventParameter =
        EventParameter(
            key = OFFER_SOURCE,
            value = eventFrom,
        )

    override fun createUserTypeParameter(userType: String): EventParameter =
        EventParameter(
            key = USER_TYPE,
            value = userType,
        )

    override fun createCommentsErrorParameter(error: String): EventParameter =
        EventParameter(
            key = COMMENTS_ERROR,
            value = error,
        )

    /**
     * Unlike the prices, the count is not clamped, so -1 is sent as "-1".
     */
    override fun createCommentsCountParameter(count: Int): EventParameter =
        EventParameter(
            key = COMMENTS_COUNT,
            value = "$count",
        )

    override fun createThreadIdParameter(threadId: String): EventParameter =
        EventParameter(
            key = THREAD_ID,
            value = threadId,
        )

    override fun createAdvertIdParameter(advertId: String): EventParameter =
        EventParameter(
            key = ADVERT_ID,
            value = advertId,
        )

    override fun createMessageSendTimeParameter(sendDate: String): EventParameter =
        EventParameter(
            key = SEND_TIME,
            value = sendDate,
        )

    override fun createMessageReadTimeParameter(readDate: String): EventParameter =
        EventParameter(
            key = READ_TIME,
            value = readDate,
        )

    /**
     * The key marks the block button, and the value carries where the action came from rather than
     * a yes/no flag.
     */
    override fun createBlockButtonParameter(eventFrom: String): EventParameter =
        EventParameter(
            key = BLOCK_BUTTON,
            value = eventFrom,
        )

    /**
     * These strings are the keys the analytics side receives, so changing one renames the reported
     * parameter, not just a constant.
     */
    private companion object {

        const val OFFER_PRICE: String = "offer_price"
        const val NEW_OFFER_PRICE: String = "new_offer_price"
        const val MESSAGE_SOURCE: String = "message_source"
        const val PHONE_SOURCE: String = "phone_source"
        const val OFFER_SOURCE: String = "offer_source"
        const val USER_TYPE: String = "user_type"
        const val COMMENTS_ERROR: String = "comments_error"
        const val COMMENTS_COUNT: String = "comments_count"
        const val THREAD_ID: String = "thread_id"
        const val ADVERT_ID: String = "advert_id"
        const val SEND_TIME: String = "send_time"
        const val READ_TIME: String = "read_time"
        const val BLOCK_BUTTON: String = "block_button"
    }
}
