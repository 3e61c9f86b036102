/*
 * Turns one server message's list of components into Groupie list items, with one item per
 * component and the item class chosen by the component's resolved type. createItems first stores
 * the caller's user id in a field. It then drops trailing Date components and gives only the last
 * remaining component a time delegate bound to the message; every other component gets the empty
 * delegate. Each component then goes through createItem, which switches on the resolved type. The
 * injected collaborators reach only the items that need them: the size provider goes to image
 * items, the audio services go to a new presenter per audio item, and the default geo point goes
 * to location items. The userId field keeps the value from the most recent createItems call, and
 * advert items read it from there.
 */
package kz.albevo.message.conversation.presentation.factory

import com.xwray.groupie.Item
import com.xwray.groupie.kotlinandroidextensions.ViewHolder
import kz.albevo.cache.domain.DiskCache
import kz.albevo.filedownloader.domain.FileDownloader
import kz.albevo.location.domain.model.GeoPoint
import kz.albevo.message.conversation.RatingCallbackData
import kz.albevo.message.conversation.audiorecord.domain.datasource.AudioRecordStateDataSource
import kz.albevo.message.conversation.audiorecord.domain.entities.play.PlayableUseCase
import kz.albevo.message.conversation.audiorecord.domain.entities.record.AudioRecordUseCase
import kz.albevo.message.conversation.presentation.adapter.DefaultMessageTimeDelegate
import kz.albevo.message.conversation.presentation.adapter.EmptyMessageTimeDelegate
import kz.albevo.message.conversation.presentation.adapter.MessageActionButtonItem
import kz.albevo.message.conversation.presentation.adapter.MessageAdvertImageItem
import kz.albevo.message.conversation.presentation.adapter.MessageAdvertItem
import kz.albevo.message.conversation.presentation.adapter.MessageButtonItem
import kz.albevo.message.conversation.presentation.adapter.MessageComponentTextItem
import kz.albevo.message.conversation.presentation.adapter.MessageExtendedButtonItem
import kz.albevo.message.conversation.presentation.adapter.MessageImageItem
import kz.albevo.message.conversation.presentation.adapter.MessageInfoBlockItem
import kz.albevo.message.conversation.presentation.adapter.MessageLabelValueTextItem
import kz.albevo.message.conversation.presentation.adapter.MessageLineItem
import kz.albevo.message.conversation.presentation.adapter.MessageLocationItem
import kz.albevo.message.conversation.presentation.adapter.MessagePrimitiveTextItem
import kz.albevo.message.conversation.presentation.adapter.MessageRatingItem
import kz.albevo.message.conversation.presentation.adapter.MessageReplySpeedItem
import kz.albevo.message.conversation.presentation.adapter.MessageSavedSearchExtendItem
import kz.albevo.message.conversation.presentation.adapter.MessageSavedSearchToggleItem
import kz.albevo.message.conversation.presentation.adapter.MessageSavedSearchTransitionItem
import kz.albevo.message.conversation.presentation.adapter.MessageSeparatorItem
import kz.albevo.message.conversation.presentation.adapter.MessageStepItem
import kz.albevo.message.conversation.presentation.adapter.MessageSwindlerWarningItem
import kz.albevo.message.conversation.presentation.adapter.MessageTimeDelegate
import kz.albevo.message.conversation.presentation.adapter.MessageTimeItem
import kz.albevo.message.conversation.presentation.adapter.MessageTitleItem
import kz.albevo.message.conversation.presentation.adapter.audio.AudioInfo
import kz.albevo.message.conversation.presentation.adapter.audio.AudioMessageItem
import kz.albevo.message.conversation.presentation.adapter.audio.AudioMessagePresenter
import kz.albevo.message.conversation.presentation.adapter.audio.SimpleMediaPlayerProvider
import kz.albevo.message.conversation.presentation.adapter.common.MessageImageSizeProvider
import kz.albevo.message.domain.model.ConversationReplySpeed
import kz.albevo.message.domain.model.component.MessageComponent
import kz.albevo.message.domain.model.component.MessageComponentType
import kz.albevo.message.domain.model.message.ServerMessage
import kz.albevo.sdk.util.Logger

/**
 * All dependencies are held for the factory's lifetime and shared by every item it builds. Each
 * audio item gets its own presenter, but every presenter receives the same player provider,
 * downloader, use cases, state source and disk cache.
 */
class DefaultMessageComponentItemFactory(
    private val messageImageSizeProvider: MessageImageSizeProvider,
    private val fileDownloader: FileDownloader,
    private val simpleMediaPlayerProvider: SimpleMediaPlayerProvider,
    private val audioRecordUseCase: AudioRecordUseCase,
    private val playableUseCase: PlayableUseCase,
    private val audioRecordStateDataSource: AudioRecordStateDataSource,
    private val diskCache: DiskCache,
    private val defaultGeoPoint: GeoPoint
) : MessageComponentItemFactory {

    /**
     * Starts at NO_USER_ID (-1) and is overwritten on each createItems call. Only the Advert and
     * AdvertLoan branches read it, because createItem has no userId parameter.
     */
    private var userId: Long = NO_USER_ID

    override fun createItems(
        components: List<MessageComponent>,
        allMessages: List<ServerMessage>,
        serverMessage: ServerMessage,
        fallbackText: String,
        onMessageComponentClicked: ((MessageComponent, Int) -> Unit)?,
        callClickListener: ((List<String>, Long) -> Unit)?,
        ratingClickListener: ((RatingCallbackData) -> Unit)?,
        userId: Long
    ): List<Item<ViewHolder>> {
        // This must run before the mapping below, since createItem reads this field rather than an
        // argument when it builds advert items.
        this.userId = userId

        // This delegate is created once per call and given to at most one item, so at most one
        // item per message carries the message time.
        val defaultMessageTimeDelegate = DefaultMessageTimeDelegate(serverMessage)
        val emptyMessageTimeDelegate = EmptyMessageTimeDelegate

        // Trailing date components are dropped; the last remaining item shows the message time
        val filteredComponents = components
            .dropLastWhile { it.kind == MessageComponentType.Date }

        // Example: kinds [Text, Image, Date, Date] become [Text, Image], and Image at index 1 gets
        // the default delegate. A Date in the middle survives and becomes a MessageTimeItem. An
        // empty list, or one holding only Dates, gives an empty result. The drop checks only kind,
        // not the default used by getComponentType, so an Undefined component whose default is
        // Date is kept.
        return filteredComponents.mapIndexed { index, item ->
            val messageTimeDelegate = if (index == filteredComponents.lastIndex) {
                defaultMessageTimeDelegate
            } else {
                emptyMessageTimeDelegate
            }


            createItem(
                component = item,
                messageTimeDelegate = messageTimeDelegate,
                fallbackText = fallbackText,
                allMessages = allMessages,
                serverMessage = serverMessage,
                onMessageComponentClicked = onMessageComponentClicked,
                callClickListener = callClickListener,
                ratingClickListener = ratingClickListener
            )
        }
    }

    /**
     * Builds the item directly, without any injected dependency or the userId field.
     */
    override fun createReplySpeedItem(
        replySpeed: ConversationReplySpeed,
        callClickListener: ((List<String>, Long) -> Unit)?
    ) = MessageReplySpeedItem(
        averageReplyTime = replySpeed,
        callClickListener = callClickListener
    )

    /**
     * The when has no else branch, so every MessageComponentType value needs a branch here, and a
     * newly added value will not compile until one is written. Some branches (Line, Date,
     * InfoBlock, Rating) ignore messageTimeDelegate. If such a component is last, the delegate
     * built in createItems goes unused.
     */
    private fun createItem(
        component: MessageComponent,
        messageTimeDelegate: MessageTimeDelegate,
        fallbackText: String,
        allMessages: List<ServerMessage>,
        serverMessage: ServerMessage,
        onMessageComponentClicked: ((MessageComponent, Int) -> Unit)?,
        callClickListener: ((List<String>, Long) -> Unit)?,
        ratingClickListener: ((RatingCallbackData) -> Unit)?
    ): Item<ViewHolder> {
        // The branch follows the resolved type, so an Undefined kind with a defined default
        // renders as that default.
        return when (getComponentType(component)) {
            MessageComponentType.Text -> MessageComponentTextItem(
                component = component,
                messageTimeDelegate = messageTimeDelegate
            )
            MessageComponentType.Title -> MessageTitleItem(
                component = component,
                messageTimeDelegate = messageTimeDelegate,
                onMessageComponentClicked = onMessageComponentClicked
            )
            MessageComponentType.LabelValueText -> MessageLabelValueTextItem(
                component = component,
                messageTimeDelegate = messageTimeDelegate
            )
            MessageComponentType.Image -> makeImageItem(
                component = component,
                onMessageComponentClicked = onMessageComponentClicked,
                allMessages = allMessages,
                serverMessage = serverMessage,
                messageTimeDelegate = messageTimeDelegate
            )
            MessageComponentType.Button -> MessageButtonItem(
                component = component,
                messageTimeDelegate = messageTimeDelegate,
                onMessageComponentClicked = onMessageComponentClicked
            )
            MessageComponentType.Step -> MessageStepItem(
                component = component,
                messageTimeDelegate = messageTimeDelegate
            )
            // Line maps to the separator item, while LineItem maps to MessageLineItem. The
            // separator receives only the component.
            MessageComponentType.Line -> MessageSeparatorItem(
                component = component
            )
            // Both advert kinds share one item class. userId comes from the field, so it is -1
            // when the caller relied on the interface default.
            MessageComponentType.Advert, MessageComponentType.AdvertLoan -> MessageAdvertItem(
                component = component,
                onMessageComponentClicked = onMessageComponentClicked,
                callClickListener = callClickListener,
                userId = userId,
                messageTimeDelegate = messageTimeDelegate
            )
            MessageComponentType.AdvertImage -> MessageAdvertImageItem(
                component = component,
                messageTimeDelegate = messageTimeDelegate,
                onMessageComponentClicked = onMessageComponentClicked
            )
            // Only Date components that are not trailing reach this branch. They show the
            // component's text as a date and ignore the passed time delegate.
            MessageComponentType.Date -> makeMessageTime(
                component = component,
                serverMessage = serverMessage
            )
            MessageComponentType.ExtendedButton -> MessageExtendedButtonItem(
                component = component,
                messageTimeDelegate = messageTimeDelegate,
                onMessageComponentClicked = onMessageComponentClicked
            )
            MessageComponentType.LineItem -> MessageLineItem(
                component = component,
                messageTimeDelegate = messageTimeDelegate
            )
            MessageComponentType.InfoBlock -> MessageInfoBlockItem(
                component = component
            )
            MessageComponentType.ActionButton -> MessageActionButtonItem(
                component = component,
                messageTimeDelegate = messageTimeDelegate,
                onMessageComponentClicked = onMessageComponentClicked
            )
            // createAudioMessageItem throws when the component has no audioUrl, and that exception
            // ends the whole createItems call.
            MessageComponentType.Audio -> createAudioMessageItem(
                component = component,
                timeDelegate = messageTimeDelegate
            )
            // The factory's defaultGeoPoint field is passed in as an argument; makeLocationItem's
            // parameter of the same name shadows it.
            MessageComponentType.Location -> makeLocationItem(
                component = component,
                onMessageComponentClicked = onMessageComponentClicked,
                allMessages = allMessages,
                serverMessage = serverMessage,
                messageTimeDelegate = messageTimeDelegate,
                defaultGeoPoint = defaultGeoPoint
            )
            MessageComponentType.TransitionSavedSearchButton -> {
                MessageSavedSearchTransitionItem(
                    component = component,
                    messageTimeDelegate = messageTimeDelegate,
                    onMessageComponentClicked = onMessageComponentClicked
                )
            }
            MessageComponentType.ExtendSavedSearchButton -> {
                MessageSavedSearchExtendItem(
                    component = component,
                    messageTimeDelegate = messageTimeDelegate,
                    onMessageComponentClicked = onMessageComponentClicked
                )
            }
            MessageComponentType.ToggleSavedSearchButton -> {
                MessageSavedSearchToggleItem(
                    component = component,
                    messageTimeDelegate = messageTimeDelegate,
                    onMessageComponentClicked = onMessageComponentClicked
                )
            }
            MessageComponentType.SwindlerWarning -> MessageSwindlerWarningItem(
                component = component,
                messageTimeDelegate = messageTimeDelegate
            )
            // Rating items get only the rating listener, not the component click listener, call
            // listener or time delegate.
            MessageComponentType.Rating -> MessageRatingItem(
                component = component,
                ratingClickListener = ratingClickListener
            )

            // This branch is reached only when both kind and default are Undefined. The component
            // is logged and shown as plain text with the caller's fallbackText, keeping the time
            // delegate so a last-position fallback still shows the time.
            MessageComponentType.Undefined -> {
                Logger.e(TAG, "Could not define $component")
                MessagePrimitiveTextItem(
                    text = fallbackText,
                    messageTimeDelegate = messageTimeDelegate
                )
            }
        }
    }

    /**
     * component.default is consulted only when kind is Undefined. The default may itself be
     * Undefined, and createItem's last branch handles that case.
     */
    private fun getComponentType(component: MessageComponent): MessageComponentType {
        return if (component.kind == MessageComponentType.Undefined) component.default else component.kind
    }

    /**
     * The date string comes from the component's model text, and the message is passed along with
     * it.
     */
    private fun makeMessageTime(
        component: MessageComponent,
        serverMessage: ServerMessage
    ): MessageTimeItem = MessageTimeItem(
        date = component.model.text,
        serverMessage = serverMessage
    )

    /**
     * The item receives the full message list alongside the current message, plus the shared image
     * size provider.
     */
    private fun makeImageItem(
        component: MessageComponent,
        onMessageComponentClicked: ((MessageComponent, Int) -> Unit)?,
        allMessages: List<ServerMessage>,
        serverMessage: ServerMessage,
        messageTimeDelegate: MessageTimeDelegate
    ): MessageImageItem {
        return MessageImageItem(
            component = component,
            onMessageComponentClicked = onMessageComponentClicked,
            allMessages = allMessages,
            serverMessage = serverMessage,
            messageImageSizeProvider = messageImageSizeProvider,
            messageTimeDelegate = messageTimeDelegate
        )
    }

    /**
     * The defaultGeoPoint parameter shadows the field of the same name, so the item uses whatever
     * the caller passes, which createItem sets to the field.
     */
    private fun makeLocationItem(
        component: MessageComponent,
        onMessageComponentClicked: ((MessageComponent, Int) -> Unit)?,
        allMessages: List<ServerMessage>,
        serverMessage: ServerMessage,
        messageTimeDelegate: MessageTimeDelegate,
        defaultGeoPoint: GeoPoint
    ): MessageLocationItem {
        return MessageLocationItem(
            component = component,
            onMessageComponentClicked = onMessageComponentClicked,
            allMessages = allMessages,
            serverMessage = serverMessage,
            messageTimeDelegate = messageTimeDelegate,
            defaultGeoPoint = defaultGeoPoint
        )
    }

    /**
     * Each call builds a new AudioInfo and presenter, so presenters are never shared between audio
     * items. requireNotNull raises IllegalArgumentException on a null audioUrl. audioLength is
     * passed as it is, and the timer is always set visible.
     */
    private fun createAudioMessageItem(
        component: MessageComponent,
        timeDelegate: MessageTimeDelegate
    ): AudioMessageItem {
        val audioUrl = requireNotNull(component.model.audioUrl)
        val audioLength = component.model.audioLength
        val audioInfo = AudioInfo(audioUrl, audioLength, isVisibleTimer = true)
        val presenter = AudioMessagePresenter(
            audioInfo = audioInfo,
            playerProvider = simpleMediaPlayerProvider,
            fileDownloader = fileDownloader,
            audioRecordUseCase = audioRecordUseCase,
            playableUseCase = playableUseCase,
            audioRecordStateDataSource = audioRecordStateDataSource,
            diskCache = diskCache
        )
        return AudioMessageItem(
            component = component,
            messageTimeDelegate = timeDelegate,
            presenter = presenter
        )
    }
}

/**
 * Marks that no user id was supplied. It is file-private, and MessageComponentItemFactory.kt
 * declares its own private constant with the same value, which is the default callers get.
 */
private const val NO_USER_ID = -1L

/**
 * Built once when the file's top-level values initialise, from the factory's simple class name,
 * and used only by the Undefined branch's error log.
 */
private val TAG: String = Logger.makeLogTag(DefaultMessageComponentItemFactory::class.java.simpleName)
