/*
 * Turns events from the conversation screen into analytics events, records when someone contacts
 * an advert by message, and shows an NPS bottom sheet. The three send-success callbacks share one
 * path: they report "message_send" and then may save an advert contact event. onActivityCreate
 * must come first, because it attaches this object and the fragment manager to the message-read
 * presenter. onActivityDestroy cancels the shared Job and detaches the presenter. All coroutines
 * run in this object's own scope: the main dispatcher by default, with repository and presenter
 * calls moved to ioContext.
 */
package uz.avtoelon.message.data

import android.content.Intent
import androidx.fragment.app.FragmentManager
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kz.albevo.analytics.core.AnalyticsFacade
import kz.albevo.analytics.core.domain.DefaultEventParameterFactory
import kz.albevo.analytics.core.domain.EventParameterFactory
import kz.albevo.analytics.core.domain.model.AnalyticsModel
import kz.albevo.analytics.core.domain.model.EventParameter
import kz.albevo.message.conversation.domain.model.MessageReadEvent
import kz.albevo.message.conversation.domain.model.MessageSource
import kz.albevo.message.conversation.domain.model.SendMessageCallbackData
import kz.albevo.message.conversation.presentation.callback.EmptyConversationCallback
import kz.albevo.message.conversation.presentation.model.PhoneShowCallbackData
import kz.albevo.message.domain.model.message.MessageAnalytics
import kz.albevo.npsavtoelon.presentation.bottomdialog.NpsBottomSheetDialogRouter
import uz.avtoelon.advert.details.domain.model.AdvertEventSaveValue
import uz.avtoelon.advert.details.domain.repositories.AdvertEventsSaveRepository
import uz.avtoelon.analytics.Measure
import uz.avtoelon.analytics.data.DefaultAdvertAnalyticsModelFactory
import uz.avtoelon.analytics.domain.AdvertAnalyticsDataDeserializer
import uz.avtoelon.analytics.domain.conversation.ThreadAnalyticsModel
import uz.avtoelon.analytics.domain.model.AdvertAnalyticsData
import uz.avtoelon.data.AdvertViewsCountManager
import uz.avtoelon.message.presentation.ConversationMessageReadContract
import uz.avtoelon.message.presentation.UserConversationsNpsViewPresenter
import uz.avtoelon.nps.analytics.domain.NpsEventHandler
import uz.avtoelon.nps.analytics.domain.model.NpsSource
import uz.avtoelon.nps.presentation.model.UserConversationsNpsData
import uz.avtoelon.push.AvtoelonNotificationManager

/**
 * Overrides only the hooks it needs from EmptyConversationCallback. It is also the view of the
 * message-read presenter and its own coroutine scope, so launched work ends with the activity.
 */
internal class AvtoelonConversationCallback(
    private val analyticsFacade: AnalyticsFacade,
    private val eventParameterFactory: EventParameterFactory,
    private val advertAnalyticsModelFactory: DefaultAdvertAnalyticsModelFactory,
    private val notificationManager: AvtoelonNotificationManager,
    private val advertAnalyticsDataDeserializer: AdvertAnalyticsDataDeserializer,
    private val conversationMessageReadPresenter: ConversationMessageReadContract.Presenter,
    private val npsBottomSheetDialogRouter: NpsBottomSheetDialogRouter,
    private val npsEventHandler: NpsEventHandler,
    private val advertEventsSaveRepository: AdvertEventsSaveRepository,
    private val uiContext: CoroutineDispatcher = Dispatchers.Main,
    private val ioContext: CoroutineDispatcher = Dispatchers.IO
) : EmptyConversationCallback(), ConversationMessageReadContract.View, CoroutineScope {

    /**
     * A plain Job, not a supervisor. A child coroutine that throws cancels it, and later launches
     * in this scope then do not run.
     */
    private val job = Job()
    /**
     * Lazy, so the dispatcher and job are combined on first use of the scope. Every launch without
     * an explicit dispatcher runs on uiContext.
     */
    override val coroutineContext by lazy { uiContext + job }

    /**
     * A text message and the image and location callbacks below take the same path: analytics
     * first, then the advert contact event.
     */
    override fun onMessageSentSuccess(sendMessageCallbackData: SendMessageCallbackData) {
        handleSendMessageAnalytics(sendMessageCallbackData)
        saveAdvertEvent(sendMessageCallbackData)
    }

    override fun onImageSendSuccess(sendMessageCallbackData: SendMessageCallbackData) {
        handleSendMessageAnalytics(sendMessageCallbackData)
        saveAdvertEvent(sendMessageCallbackData)
    }

    override fun onLocationSendSuccess(sendMessageCallbackData: SendMessageCallbackData) {
        handleSendMessageAnalytics(sendMessageCallbackData)
        saveAdvertEvent(sendMessageCallbackData)
    }

    /**
     * advertId and threadId are ignored. With a null source, the event is still sent, but with an
     * empty parameter list.
     */
    override fun onBlockUserSuccess(
        blockButtonSource: String?,
        advertId: Long?,
        threadId: String?
    ) {
        analyticsFacade.sendEvent(
            "message_block_user",
            createBlockUserEventParameters(blockButtonSource)
        )
    }

    /**
     * A null params gives an empty start map. plus lets messageAnalytics keys win, so params
     * {"a":1} with analytics {"a":2} sends a=2.
     */
    override fun onMessageShow(params: Map<String, Any>?, messageAnalytics: MessageAnalytics?) {
        var parameters: MutableMap<String, Any> = mutableMapOf()
        params?.let { parameters.putAll(params) }
        messageAnalytics?.let {
            parameters = parameters.plus(messageAnalytics).toMutableMap()
        }
        analyticsFacade.sendEvent("message_show", parameters.toMap())
    }

    override fun onMessageRead(messageReadEvent: MessageReadEvent) {
        // Only messages from the other party are reported; reading your own message produces no
        // event and no presenter call.
        if (!messageReadEvent.isOther) return
        analyticsFacade.sendEvent(
            "message_read",
            createMessageReadEventParameters(messageReadEvent)
        )
        // Runs after the analytics event, so the event is sent even when the presenter call is
        // skipped for missing data.
        handleConversationMessageRead(messageReadEvent)
    }

    override fun onSendError(message: String) {
        analyticsFacade.sendEvent(
            "message_send_error",
            EventParameter("error_description", message)
        )
    }

    /**
     * The thread model names the dialog screen. advert_source is passed as a null parameter when
     * the data has no source.
     */
    override fun onCallClick(phoneShowCallbackData: PhoneShowCallbackData) {
        analyticsFacade.sendEvent(
            "phone_show",
            ThreadAnalyticsModel(
                Measure.Screen.Dialog.screenName,
                phoneShowCallbackData.threadId
            ),
            phoneShowCallbackData.advertSource?.let {
                EventParameter(
                    "advert_source",
                    it
                )
            }
        )
        // Counts the phone view locally only when an advert id is present.
        phoneShowCallbackData.phoneViewsAdvertId?.let {
            AdvertViewsCountManager.addAdvertPhoneViewed(
                it
            )
        }
    }

    override fun onActivityCreate(intent: Intent, fragmentManager: FragmentManager) {
        notificationManager.handleNotificationIntent(intent)
        initConversationMessageReadPresenter(fragmentManager)
    }

    /**
     * The job is cancelled before the presenter is detached, so pending launched work stops before
     * the view goes away.
     */
    override fun onActivityDestroy() {
        job.cancel()
        conversationMessageReadPresenter.detachView()
    }

    /**
     * The merged map is handed to the facade without a separate event name. messageAnalytics
     * entries overwrite click parameters with the same key.
     */
    override fun onMessageClick(clickParams: Map<String, Any>, messageAnalytics: MessageAnalytics?) {
        val parameters: MutableMap<String, Any> = mutableMapOf()
        parameters.putAll(clickParams)
        messageAnalytics?.let {
            parameters.putAll(messageAnalytics)
        }
        analyticsFacade.sendEvent(parameters)
    }
    /**
     * Switched to uiContext because a dialog is shown. Only the saved-search CSAT subtype shows
     * anything; any other subtype does nothing.
     */
    override fun handleStartNps(npsData: UserConversationsNpsData, fragmentManager: FragmentManager) {
        launch(uiContext) {
            when (npsData) {
                is UserConversationsNpsData.SavedSearchMessageNotificationShowsCsat -> {
                    showHappinessMetricsBottomSheetDialog(
                        npsData = npsData,
                        fragmentManager = fragmentManager,
                        events = npsData.events
                    )
                }
            }
        }
    }

    /**
     * Each dialog gets a new presenter built from the data's NPS source. Events are set only when
     * not null, and the dialog is shown with no tag.
     */
    private fun showHappinessMetricsBottomSheetDialog(
        npsData: UserConversationsNpsData,
        fragmentManager: FragmentManager,
        events: List<String>? = null
    ) {
        val presenter = getUserConversationsNpsEventController(npsData.npsSource)
        val dialog = npsBottomSheetDialogRouter.createDialogFragment(
            dialogPageName = npsData.npsPage
        )
        events?.let { dialog.setNpsEvents(it) }
        dialog.setNpsViewListener(presenter)
        dialog.show(fragmentManager, null)
    }

    /**
     * The view is attached before the fragment manager, and this must happen before any
     * onMessageRead call reaches the presenter.
     */
    private fun initConversationMessageReadPresenter(fragmentManager: FragmentManager) {
        conversationMessageReadPresenter.onAttachView(this)
        conversationMessageReadPresenter.onAttachFragmentManager(fragmentManager)
    }

    /**
     * Both analytics and source must be present, or the presenter is not called at all. The call
     * runs on ioContext inside this scope.
     */
    private fun handleConversationMessageRead(messageReadEvent: MessageReadEvent) {
        val messageAnalytics = messageReadEvent.messageAnalytics ?: return
        val messageSource = messageReadEvent.messageSource ?: return
        launch(ioContext) {
            conversationMessageReadPresenter.onMessageRead(
                messageAnalytics,
                messageSource
            )
        }
    }

    private fun getUserConversationsNpsEventController(npsSource: NpsSource): UserConversationsNpsViewPresenter {
        return UserConversationsNpsViewPresenter(
            source = npsSource,
            npsEventHandler = npsEventHandler
        )
    }

    /**
     * Parameters are added in a fixed order: source, thread, user type, advert source, advert
     * model, content type, type. Each optional one is skipped when null, so a send with only a
     * source and user type yields two entries.
     */
    private fun createMessageSendEventParameters(
        sendMessageCallbackData: SendMessageCallbackData
    ): List<AnalyticsModel> {
        // A fresh DefaultEventParameterFactory is used here, not the injected
        // eventParameterFactory; the other builders use the injected one.
        val eventParameterFactory: EventParameterFactory =
            DefaultEventParameterFactory()
        val parameters = mutableListOf<AnalyticsModel>()
        parameters.add(
            eventParameterFactory.createMessageSourceParameter(
                sendMessageCallbackData.messageSource.value
            )
        )
        sendMessageCallbackData.threadId?.let { threadId ->
            parameters.add(
                eventParameterFactory.createThreadIdParameter(
                    threadId
                )
            )
        }
        parameters.add(eventParameterFactory.createUserTypeParameter(sendMessageCallbackData.userType))
        sendMessageCallbackData.advertSource?.let { advertSource ->
            parameters.add(
                EventParameter(
                    "advert_source",
                    advertSource
                )
            )
        }
        makeAdvertAnalyticsModelParameter(
            sendMessageCallbackData
        )?.let { parameter ->
            parameters.add(parameter)
        }
        sendMessageCallbackData.contentType?.let { contentType ->
            parameters.add(
                EventParameter(
                    "content_type",
                    contentType.value
                )
            )
        }
        sendMessageCallbackData.type?.let {
            parameters.add(
                EventParameter("type", it)
            )
        }

        return parameters
    }

    /**
     * A null source returns an empty list rather than a list with a null entry.
     */
    private fun createBlockUserEventParameters(blockButtonSource: String?): List<AnalyticsModel> {
        blockButtonSource ?: return emptyList()
        val parameters = mutableListOf<AnalyticsModel>()
        parameters.add(eventParameterFactory.createBlockButtonParameter(blockButtonSource))
        return parameters
    }

    private fun createMessageReadEventParameters(
        messageReadEvent: MessageReadEvent
    ): List<AnalyticsModel> {
        val sendTime = messageReadEvent.createdAt
        val readTime = messageReadEvent.readAt
        val contentType = messageReadEvent.contentType
        val threadId = messageReadEvent.threadId
        val messageSource = messageReadEvent.messageSource

        val parameters: MutableList<AnalyticsModel> = mutableListOf()
        parameters.add(eventParameterFactory.createMessageReadTimeParameter(readTime))
        // Without a send time, only the read time is reported. Thread, content type and source are
        // then dropped even if they are set, so the list has one entry instead of up to five.
        sendTime ?: return parameters
        parameters.add(eventParameterFactory.createMessageSendTimeParameter(sendTime))
        threadId?.let { parameters.add(eventParameterFactory.createThreadIdParameter(it)) }
        contentType?.let {
            parameters.add(
                EventParameter(
                    "content_type",
                    contentType.value
                )
            )
        }
        messageSource?.let { parameters.add(eventParameterFactory.createMessageSourceParameter(messageSource.value)) }
        return parameters
    }

    /**
     * The serialized advert model, or null when there is no advert data, is deserialized and
     * turned into one analytics model. If deserialization yields null, no parameter is added.
     */
    private fun makeAdvertAnalyticsModelParameter(
        sendMessageCallbackData: SendMessageCallbackData
    ): AnalyticsModel? {
        val analyticsData: AdvertAnalyticsData? = advertAnalyticsDataDeserializer.deserialize(
            advertAnalyticsModelSerialized = sendMessageCallbackData.conversationAdvertData?.advertAnalyticsModelSerialized
        )
        return analyticsData?.let { advertAnalyticsModelFactory.createAnalyticsModel(it) }
    }

    private fun handleSendMessageAnalytics(
        sendMessageCallbackData: SendMessageCallbackData
    ) {
        analyticsFacade.sendEvent(
            "message_send",
            createMessageSendEventParameters(sendMessageCallbackData)
        )
    }

    /**
     * Only messages started from an advert are saved. The advert id and category id must both be
     * present; otherwise nothing is written.
     */
    private fun saveAdvertEvent(sendMessageCallbackData: SendMessageCallbackData) {
        if (sendMessageCallbackData.messageSource != MessageSource.FromAdvert) {
            return
        }

        val messageId = sendMessageCallbackData.conversationAdvertData?.advertId ?: return
        val categoryId = sendMessageCallbackData.conversationAdvertData?.categoryId ?: return

        // The write runs on ioContext in this scope, so onActivityDestroy can cancel it before it
        // finishes.
        launch(ioContext) {
            advertEventsSaveRepository.saveAdvertEvent(
                messageId,
                AdvertEventSaveValue.ContactedByMessage.value,
                categoryId
            )
        }
    }
}
