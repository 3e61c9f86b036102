/*
 * Turns conversation-screen events into analytics calls by overriding hooks of
 * EmptyConversationCallback. Successful text, image and location sends share one path: they build
 * a parameter list from SendMessageCallbackData and send "message_send" through AnalyticsFacade.
 * Read, block, call and message-click hooks each send their own event. The call hook also fires a
 * second event through AnalyticsAdapter and may bump the advert phone-view counter.
 * onActivityCreate does no analytics and hands the launch intent to the notification manager. The
 * class keeps no mutable state, so hooks can arrive in any order.
 */
package uz.torvilio.message.data

import android.content.Intent
import kz.albevo.analytics.core.AnalyticsAdapter
import kz.albevo.analytics.core.AnalyticsFacade
import kz.albevo.analytics.core.domain.DefaultEventParameterFactory
import kz.albevo.analytics.core.domain.EventParameterFactory
import kz.albevo.analytics.core.domain.model.AnalyticsModel
import kz.albevo.analytics.core.domain.model.EventParameter
import kz.albevo.message.conversation.domain.model.ConversationContentType
import kz.albevo.message.conversation.domain.model.MessageReadEvent
import kz.albevo.message.conversation.domain.model.SendMessageCallbackData
import kz.albevo.message.conversation.presentation.callback.EmptyConversationCallback
import kz.albevo.message.conversation.presentation.model.PhoneShowCallbackData
import kz.albevo.message.domain.model.message.MessageAnalytics
import uz.torvilio.analytics.Measure
import uz.torvilio.analytics.data.DefaultAdvertAnalyticsModelFactory
import uz.torvilio.analytics.domain.conversation.ThreadAnalyticsModel
import uz.torvilio.analytics.domain.model.AdvertAnalyticsData
import uz.torvilio.data.AdvertViewsCountManager
import uz.torvilio.push.TorvilioNotificationManager

/**
 * Two parameter factories are in play: the injected eventParameterFactory serves block and read
 * events, while message-send parameters come from a DefaultEventParameterFactory created inside
 * createMessageSendEventParameters.
 */
internal class AvtoelonConversationCallback(
    private val analyticsFacade: AnalyticsFacade,
    private val eventParameterFactory: EventParameterFactory,
    private val advertAnalyticsModelFactory: DefaultAdvertAnalyticsModelFactory,
    private val notificationManager: TorvilioNotificationManager,
    private val analyticsAdapter: AnalyticsAdapter
) : EmptyConversationCallback() {

    /**
     * Text, image and location sends all go through handleSendMessageAnalytics, so each one
     * produces the same "message_send" event name and differs only in the parameters taken from
     * the callback data.
     */
    override fun onMessageSentSuccess(sendMessageCallbackData: SendMessageCallbackData) {
        handleSendMessageAnalytics(sendMessageCallbackData)
    }

    override fun onImageSendSuccess(sendMessageCallbackData: SendMessageCallbackData) {
        handleSendMessageAnalytics(sendMessageCallbackData)
    }

    override fun onLocationSendSuccess(sendMessageCallbackData: SendMessageCallbackData) {
        handleSendMessageAnalytics(sendMessageCallbackData)
    }

    override fun onBlockUserSuccess(blockButtonSource: String?) {
        // When blockButtonSource is null the event is still sent, but with an empty parameter
        // list.
        analyticsFacade.sendEvent("message_block_user",
            createBlockUserEventParameters(blockButtonSource))
    }

    override fun onMessageRead(messageReadEvent: MessageReadEvent) {
        // Returns early for messages where isOther is false, so "message_read" is logged only for
        // messages from the other side.
        if (!messageReadEvent.isOther) return

        analyticsFacade.sendEvent("message_read",
            createMessageReadEventParameters(
                sentAt = messageReadEvent.createdAt,
                readAt = messageReadEvent.readAt,
                contentType = messageReadEvent.contentType,
                threadId = messageReadEvent.threadId
            )
        )
    }

    override fun onCallClick(phoneShowCallbackData: PhoneShowCallbackData) {
        // The launch point is always the dialog screen name, whatever PhoneShowCallbackData holds.
        val launchPoint = Measure.Screen.Dialog.screenName
        val threadIDModel = ThreadAnalyticsModel(
            launchPoint,
            phoneShowCallbackData.threadId)

        // Stays null when advertSource is absent, and that null is passed on to sendEvent as it
        // is.
        val advertSourceParameter = phoneShowCallbackData.advertSource?.let {
            EventParameter("advert_source", it)
        }

        analyticsFacade.sendEvent("phone_show", threadIDModel, advertSourceParameter)
        // A second event goes through analyticsAdapter rather than analyticsFacade, and it is sent
        // after "phone_show".
        sendAdditionalFacebookShowPhoneEvent()
        // The phone-view counter changes only when the data carries phoneViewsAdvertId.
        phoneShowCallbackData.phoneViewsAdvertId?.let {
            AdvertViewsCountManager.addAdvertPhoneViewed(it)
        }
    }

    override fun onActivityCreate(intent: Intent) {
        notificationManager.handleNotificationIntent(intent)
    }

    override fun onMessageClick(clickParams: Map<String, Any>, messageAnalytics: MessageAnalytics?) {
        val fullParams = mutableMapOf<String, Any>()
        // Click params are copied first and messageAnalytics entries are written over them, so on
        // a shared key the messageAnalytics value wins: clickParams {a=1} plus an entry a=2 sends
        // a=2. With null messageAnalytics only the click params go out.
        fullParams.putAll(clickParams)
        messageAnalytics?.let {
            for (entry in messageAnalytics) {
                fullParams[entry.key] = entry.value
            }
        }

        analyticsFacade.sendEvent(fullParams)
    }

    private fun createMessageSendEventParameters(
        sendMessageCallbackData: SendMessageCallbackData
        ): List<AnalyticsModel> {
        val parameterFactory = DefaultEventParameterFactory()
        val eventParameters = mutableListOf<AnalyticsModel>()

        // Parameters are added in a fixed order: message source, thread id, user type, advert
        // source, advert model, content type. Message source and user type are always present, and
        // every other entry is skipped when its value is null.
        eventParameters.add(
            parameterFactory.createMessageSourceParameter(
                sendMessageCallbackData.messageSource.value
            )
        )
        sendMessageCallbackData.threadId?.let {
            eventParameters.add(
                parameterFactory.createThreadIdParameter(it)
            )
        }
        eventParameters.add(
            parameterFactory.createUserTypeParameter(
                sendMessageCallbackData.userType
            )
        )
        sendMessageCallbackData.advertSource?.let {
            eventParameters.add(
                EventParameter("advert_source", it)
            )
        }
        makeAdvertAnalyticsModelParameter(sendMessageCallbackData)?.let {
            eventParameters.add(it)
        }
        sendMessageCallbackData.contentType?.let {
            eventParameters.add(
                EventParameter("content_type", it.value)
            )
        }
        return eventParameters
    }

    private fun createBlockUserEventParameters(blockButtonSource: String?): List<AnalyticsModel> {
        // A null source yields an empty list instead of a list with a null parameter.
        if (blockButtonSource == null) {
            return emptyList()
        }

        val eventParameters = mutableListOf<AnalyticsModel>()

        eventParameters.add(
            eventParameterFactory.createBlockButtonParameter(blockButtonSource)
        )

        return eventParameters
    }

    private fun createMessageReadEventParameters(
        sentAt: String?,
        readAt: String,
        contentType: ConversationContentType?,
        threadId: String?): List<AnalyticsModel> {
        // The read time is always the first entry, because readAt is non-null.
        val eventParameters = arrayListOf<AnalyticsModel>(
            eventParameterFactory.createMessageReadTimeParameter(readAt))

        // Thread id and content type are nested under sentAt, so a null sentAt yields a
        // one-element list with only the read time, even when threadId and contentType are set.
        sentAt?.let {
            eventParameters.add(
                eventParameterFactory.createMessageSendTimeParameter(it))

            threadId?.let {
                eventParameters.add(
                    eventParameterFactory.createThreadIdParameter(it))
            }
            contentType?.let {
                eventParameters.add(
                    EventParameter("content_type", it.value)
                )
            }
        }

        return eventParameters
    }

    private fun makeAdvertAnalyticsModelParameter(sendMessageCallbackData: SendMessageCallbackData): AnalyticsModel? {
        // Returns null when conversationAdvertData or its model is null, or when the model is not
        // an AdvertAnalyticsData; in all three cases the send event simply leaves out the advert
        // parameter.
        val advertAnalyticsData = sendMessageCallbackData.conversationAdvertData
            ?.advertAnalyticsModel as? AdvertAnalyticsData ?: return null

        return advertAnalyticsModelFactory.createAnalyticsModel(advertAnalyticsData)
    }


    private fun sendAdditionalFacebookShowPhoneEvent() {
        analyticsAdapter.sendEvent("fb_mobile_content_view")
    }

    private fun handleSendMessageAnalytics(sendMessageCallbackData: SendMessageCallbackData) {
        analyticsFacade.sendEvent(
            "message_send",
            createMessageSendEventParameters(sendMessageCallbackData)
        )
    }

}
