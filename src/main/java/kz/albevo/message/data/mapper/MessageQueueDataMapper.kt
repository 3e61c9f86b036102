/*
 * Rebuilds a queued outgoing message request from the form stored on the device;
 * MessageQueueResponseMapper writes that form. Top-level fields are copied as they are. mapMessage
 * rebuilds the message according to its stored subtype. The analytics block is rebuilt with the
 * stored enum name turned back into MessageSource, and the advert price is restored through
 * mapPrice. The class keeps no state, so one instance can map any number of records.
 */
package kz.albevo.message.data.mapper

import kz.albevo.message.conversation.domain.model.ConversationAdvertData
import kz.albevo.message.conversation.domain.model.MessageSource
import kz.albevo.message.data.model.localmessage.MessageQueueRequestResponse
import kz.albevo.message.data.model.localmessage.MessageResponse
import kz.albevo.message.data.model.localmessage.OutgoingAudioMessageResponse
import kz.albevo.message.data.model.localmessage.OutgoingDocumentMessageResponse
import kz.albevo.message.data.model.localmessage.OutgoingImageMessageResponse
import kz.albevo.message.data.model.localmessage.OutgoingLocationMessageResponse
import kz.albevo.message.data.model.localmessage.OutgoingTextMessageResponse
import kz.albevo.message.domain.model.MessageDestination
import kz.albevo.message.domain.model.MessageReceiver
import kz.albevo.message.domain.model.message.Message
import kz.albevo.message.domain.model.message.MessageQueueRequestAnalyticsData
import kz.albevo.message.domain.model.message.MessageQueueRequestData
import kz.albevo.message.domain.model.message.OutgoingAudioMessage
import kz.albevo.message.domain.model.message.OutgoingDocumentMessage
import kz.albevo.message.domain.model.message.OutgoingImageMessage
import kz.albevo.message.domain.model.message.OutgoingLocationMessage
import kz.albevo.message.domain.model.message.OutgoingTextMessage
import kz.albevo.sdk.util.Mapper
import kz.albevo.sdk.util.data.model.price.CurrencyPriceResponse
import kz.albevo.sdk.util.data.model.price.MultiCurrencyPriceResponse
import kz.albevo.sdk.util.data.model.price.PriceResponse
import kz.albevo.sdk.util.domain.model.price.CurrencyPrice
import kz.albevo.sdk.util.domain.model.price.MultiCurrencyPrice
import kz.albevo.sdk.util.domain.model.price.Price

/**
 * Turns a stored outgoing message request back into the queued request.
 */
internal class MessageQueueDataMapper : Mapper<MessageQueueRequestResponse, MessageQueueRequestData> {

    /**
     * with(value) lets the stored record's properties be read as bare names; inside the nested
     * with(analyticsData), the analytics record's names shadow them.
     */
    override fun map(value: MessageQueueRequestResponse): MessageQueueRequestData = with(value) {
        MessageQueueRequestData(
            localId = localId,
            conversationId = conversationId,
            createdAt = createdAt,
            rawMessageText = rawMessageText,
            message = mapMessage(message),
            hasError = hasError,
            analyticsData = with(analyticsData) {
                // MessageSource.valueOf throws IllegalArgumentException when the stored name
                // matches no current constant, which fails the whole mapping.
                MessageQueueRequestAnalyticsData(
                    isAdvertAttached = isAdvertAttached,
                    isOwnAdvert = isOwnAdvert,
                    isAdvertPreviewAvailable = isAdvertPreviewAvailable,
                    advertSource = advertSource,
                    messageSource = MessageSource.valueOf(messageSource),
                    conversationAdvertData = conversationAdvertData?.let {
                        // Arguments are positional and must follow ConversationAdvertData's
                        // constructor order; the writing side fills this last slot from
                        // advertAnalyticsModelSerialized.
                        ConversationAdvertData(
                            it.advertTitle,
                            it.advertId,
                            it.categoryId,
                            it.ownerId,
                            mapPrice(it.advertPrice),
                            it.firstImagePath,
                            it.advertAnalyticsModel
                        )
                    },
                    advertTypeInAdvertList = advertTypeInAdvertList,
                    type = type
                )
            }
        )
    }

    /**
     * Picks the domain type from the stored subtype. The stored type and text values are not
     * passed on here. For locations, MessageDestination.valueOf throws when the stored destination
     * name matches no constant, and any other subtype throws with its class name.
     */
    private fun mapMessage(message: MessageResponse): Message = when (message) {
        is OutgoingTextMessageResponse -> OutgoingTextMessage(message.to, message.toId, message.localId, message.text)
        is OutgoingAudioMessageResponse -> OutgoingAudioMessage(
            message.receiverId,
            message.destination,
            message.filePath,
            message.audioLengthInSeconds,
            message.localId
        )
        is OutgoingDocumentMessageResponse -> OutgoingDocumentMessage(
            message.receiverId,
            message.localId,
            message.destination,
            message.paths,
            message.fileName
        )
        is OutgoingImageMessageResponse -> OutgoingImageMessage(message.receiverId, message.destination, message.imagePaths)
        is OutgoingLocationMessageResponse -> OutgoingLocationMessage(
            MessageReceiver(message.messageReceiver.id, MessageDestination.valueOf(message.messageReceiver.messageDestination)),
            message.localId,
            message.lat,
            message.lon,
            message.zoom
        )
        else -> throw IllegalArgumentException("Stored message is not an outgoing one: ${message::class.java.simpleName}")
    }

    /**
     * The multi-currency case is tested first, and anything that is not a currency price becomes a
     * plain Price from its value alone. For example, a CurrencyPriceResponse of 100 and "KZT"
     * becomes CurrencyPrice(100, "KZT").
     */
    private fun mapPrice(price: PriceResponse): Price = when (price) {
        is MultiCurrencyPriceResponse -> MultiCurrencyPrice(mapCurrencyPrice(price.originalPrice), mapCurrencyPrice(price.chosenCurrencyPrice))
        is CurrencyPriceResponse -> mapCurrencyPrice(price)
        else -> Price(price.value)
    }

    /**
     * Used both for single-currency prices and for each half of a multi-currency price.
     */
    private fun mapCurrencyPrice(price: CurrencyPriceResponse) = CurrencyPrice(price.value, price.currency)
}
