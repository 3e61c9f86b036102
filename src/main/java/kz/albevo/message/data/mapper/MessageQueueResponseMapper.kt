/*
 * Turns a queued outgoing message request into the record kept on the device;
 * MessageQueueDataMapper reads that record back. Top-level fields are copied. mapMessage chooses
 * the stored subtype by the message's domain class. The analytics block is flattened, with
 * MessageSource stored by name and the advert price stored through mapPrice. The two mappers have
 * to change together, since a record written here is read back there.
 */
package kz.albevo.message.data.mapper

import kz.albevo.message.data.model.localmessage.ConversationAdvertResponse
import kz.albevo.message.data.model.localmessage.MessageQueueRequestAnalyticsResponse
import kz.albevo.message.data.model.localmessage.MessageQueueRequestResponse
import kz.albevo.message.data.model.localmessage.MessageReceiverResponse
import kz.albevo.message.data.model.localmessage.MessageResponse
import kz.albevo.message.data.model.localmessage.OutgoingAudioMessageResponse
import kz.albevo.message.data.model.localmessage.OutgoingDocumentMessageResponse
import kz.albevo.message.data.model.localmessage.OutgoingImageMessageResponse
import kz.albevo.message.data.model.localmessage.OutgoingLocationMessageResponse
import kz.albevo.message.data.model.localmessage.OutgoingTextMessageResponse
import kz.albevo.message.domain.model.message.Message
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
 * Turns a queued outgoing message request into the model stored on the device.
 */
internal class MessageQueueResponseMapper : Mapper<MessageQueueRequestData, MessageQueueRequestResponse> {

    /**
     * with(value) exposes the request's fields as bare names; the nested with(analyticsData)
     * shadows them with the analytics fields.
     */
    override fun map(value: MessageQueueRequestData): MessageQueueRequestResponse = with(value) {
        // All arguments are named, so hasError can come last without depending on the
        // constructor's parameter order.
        MessageQueueRequestResponse(
            localId = localId,
            conversationId = conversationId,
            createdAt = createdAt,
            rawMessageText = rawMessageText,
            message = mapMessage(message),
            analyticsData = with(analyticsData) {
                // Stored by name, so renaming a MessageSource constant makes records already on
                // the device fail in MessageSource.valueOf when they are read back.
                MessageQueueRequestAnalyticsResponse(
                    isAdvertAttached = isAdvertAttached,
                    isOwnAdvert = isOwnAdvert,
                    isAdvertPreviewAvailable = isAdvertPreviewAvailable,
                    advertSource = advertSource,
                    messageSource = messageSource.name,
                    conversationAdvertData = conversationAdvertData?.let {
                        // Positional arguments follow ConversationAdvertResponse's constructor
                        // order, and the serialized analytics model is what gets stored.
                        ConversationAdvertResponse(
                            it.advertTitle,
                            it.advertId,
                            it.categoryId,
                            it.ownerId,
                            mapPrice(it.advertPrice),
                            it.firstImagePath,
                            it.advertAnalyticsModelSerialized
                        )
                    },
                    advertTypeInAdvertList = advertTypeInAdvertList,
                    type = type
                )
            },
            hasError = hasError
        )
    }

    /**
     * Unlike the reading side, each stored record also keeps the message's type and text. Location
     * receivers store the destination enum by name. A message of any other class throws
     * IllegalArgumentException naming that class.
     */
    private fun mapMessage(message: Message): MessageResponse = when (message) {
        is OutgoingTextMessage -> OutgoingTextMessageResponse(message.type, message.text, message.to, message.toId, message.localId)
        is OutgoingAudioMessage -> OutgoingAudioMessageResponse(
            message.type,
            message.text,
            message.receiverId,
            message.destination,
            message.filePath,
            message.audioLengthInSeconds,
            message.localId
        )
        is OutgoingDocumentMessage -> OutgoingDocumentMessageResponse(
            message.type,
            message.text,
            message.receiverId,
            message.localId,
            message.destination,
            message.paths,
            message.fileName
        )
        is OutgoingImageMessage -> OutgoingImageMessageResponse(message.type, message.text, message.receiverId, message.destination, message.imagePaths)
        is OutgoingLocationMessage -> OutgoingLocationMessageResponse(
            message.type,
            message.text,
            MessageReceiverResponse(message.messageReceiver.id, message.messageReceiver.messageDestination.name),
            message.localId,
            message.lat,
            message.lon,
            message.zoom
        )
        else -> throw IllegalArgumentException("Cannot store message type: ${message::class.java.simpleName}")
    }

    /**
     * A plain Price has no currency, so it is stored as a CurrencyPriceResponse with an empty
     * currency, and on reading it comes back as a CurrencyPrice rather than a plain Price. For
     * example, Price(50) is stored as (50, "") and reads back as CurrencyPrice(50, "").
     */
    private fun mapPrice(price: Price): PriceResponse = when (price) {
        is MultiCurrencyPrice -> MultiCurrencyPriceResponse(mapCurrencyPrice(price.originalPrice), mapCurrencyPrice(price.chosenCurrencyPrice))
        is CurrencyPrice -> mapCurrencyPrice(price)
        else -> CurrencyPriceResponse(price.value, "")
    }

    /**
     * Shared by the single-currency case and by both halves of a multi-currency price.
     */
    private fun mapCurrencyPrice(price: CurrencyPrice) = CurrencyPriceResponse(price.value, price.currency)
}
