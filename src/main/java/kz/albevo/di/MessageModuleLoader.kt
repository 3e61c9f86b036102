/*
 * Builds the Koin modules for messaging and its supporting features, such as maps, location,
 * attachments, audio and photo picking, from caller-supplied factories, then loads them into the
 * global Koin context. Most inputs are `Scope` lambdas that are handed to the module builders
 * without being invoked here. Optional inputs default to no-op or default implementations. The
 * loaded list is kept in a single shared field so that `unloadModules` can remove exactly that set
 * later. The expected order is `loadModules` followed by `unloadModules`.
 */
package kz.albevo.di

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import kz.albevo.audioplayer.di.audioPlayerModule
import kz.albevo.domain.UserCredentials
import kz.albevo.fraud.presentation.viewmodel.FraudMessageBottomSheetCallback
import kz.albevo.location.di.UserLocationModule
import kz.albevo.location.di.locationModule
import kz.albevo.location.domain.model.GeoPoint
import kz.albevo.map.data.EmptyMapServiceProvider
import kz.albevo.map.di.MapModule
import kz.albevo.map.domain.GEO_POINT_ALMATY
import kz.albevo.map.domain.MapServiceProvider
import kz.albevo.message.common.domain.DefaultMessageConfigProvider
import kz.albevo.message.common.domain.MessageConfigProvider
import kz.albevo.message.common.domain.MessagePriceFormatter
import kz.albevo.message.common.domain.ShortcutBadgeCallback
import kz.albevo.message.conversation.attach.advert.presentation.model.OwnAdvertListToolbarColors
import kz.albevo.message.conversation.attach.di.AttachModule
import kz.albevo.message.conversation.audiorecord.AudioRecordModule
import kz.albevo.message.conversation.audiorecord.domain.configuration.AudioRecordConfiguration
import kz.albevo.message.conversation.audiorecord.domain.configuration.DefaultAudioRecordConfiguration
import kz.albevo.message.conversation.domain.ConversationCallback
import kz.albevo.message.conversation.messages_list.domain.model.MessageComponentData
import kz.albevo.message.conversation.presentation.ConversationContract
import kz.albevo.message.conversation.presentation.callback.EmptyConversationCallback
import kz.albevo.message.conversation.presentation.callback.EmptyMessageReadListener
import kz.albevo.message.conversation.presentation.callback.MessageReadListener
import kz.albevo.message.conversations.presentation.callback.ActionButtonCallback
import kz.albevo.message.conversations.presentation.callback.ConversationListLifecycleCallbacks
import kz.albevo.message.conversations.presentation.callback.ConversationListNpsCallback
import kz.albevo.message.conversations.presentation.callback.ConversationsListCallback
import kz.albevo.message.conversations.presentation.callback.EmptyConversationListLifecycleCallbacks
import kz.albevo.message.conversations.presentation.callback.EmptyConversationsListCallback
import kz.albevo.message.di.MessageModule
import kz.albevo.message.domain.MessagePhotoPlaceHolderFactory
import kz.albevo.message.navigation.domain.ConversationNavigationObservable
import kz.albevo.message.navigation.presentation.EmptyMessageNavigationCallback
import kz.albevo.message.navigation.presentation.MessageNavigationCallback
import kz.albevo.messaging.di.MessagingModule
import kz.albevo.messaging.domain.MessagingServiceProvider
import kz.albevo.network.NetworkManager
import kz.albevo.photopicker.di.photoPickerModule
import kz.albevo.photopickerv2.di.photoPickerModule as photoPickerModuleV2
import kz.albevo.sdk.util.data.application.SingleLocaleRepository
import kz.albevo.sdk.util.domain.global.application.LocaleRepository
import kz.albevo.searchquery.data.EmptySearchQueryMapper
import kz.albevo.searchquery.data.SearchQueryMapper
import kz.albevo.websocket.domain.EmptyKrishaMessageCallback
import kz.albevo.websocket.domain.KrishaMessageCallback
import org.koin.core.context.loadKoinModules
import org.koin.core.context.unloadKoinModules
import org.koin.core.module.Module
import org.koin.core.scope.Scope
import retrofit2.Retrofit

object MessageModuleLoader {

    /**
     * Holds the modules from the most recent `loadModules` call and is empty before any load and
     * after an unload. Each load replaces this list, so `unloadModules` acts only on the list from
     * the latest load.
     */
    private var koinModules = listOf<Module>()

    /**
     * `mapServiceProvider` and `ownAdvertListToolbarColors` are plain objects, fixed when this
     * function is called. Every other input is a `Scope` lambda that this function never calls
     * itself. A null `currency` is passed through to the attach module unchanged.
     */
    fun loadModules(
        webSocketUrl: Scope.() -> String,
        userCredentials: Scope.() -> UserCredentials,
        apiRetrofit: Scope.() -> Retrofit,
        appRetrofit: Scope.() -> Retrofit,
        apiNetworkManager: Scope.() -> NetworkManager,
        messagePhotoPlaceHolderFactory: Scope.() -> MessagePhotoPlaceHolderFactory,
        messagePriceFormatter: Scope.() -> MessagePriceFormatter<*>,
        fileProviderAuthorities: Scope.() -> String,
        messagingServiceProvider: Scope.() -> MessagingServiceProvider,
        shortcutBadgeCallback: Scope.() -> ShortcutBadgeCallback = {
            object : ShortcutBadgeCallback {
                /**
                 * The default ignores `count`, so no badge is ever updated.
                 */
                override fun updateShortcutBadgeCount(count: Int) = Unit
            }
        },
        conversationsListCallback: Scope.() -> ConversationsListCallback = { EmptyConversationsListCallback() },
        conversationCallback: Scope.() -> ConversationCallback = { EmptyConversationCallback() },
        fraudMessageBottomSheetCallback: Scope.() -> FraudMessageBottomSheetCallback = {
            object: FraudMessageBottomSheetCallback {
                /**
                 * The default dismissal does nothing.
                 */
                override fun dismiss() = Unit
            }
        },
        messageNavigationCallback: Scope.() -> MessageNavigationCallback = { EmptyMessageNavigationCallback() },
        conversationNavigationObservable: Scope.() -> ConversationNavigationObservable = {
            object : ConversationNavigationObservable {
                /**
                 * Default keeps no observer, so nothing closes an open conversation.
                 */
                override fun subscribe(func: () -> Unit) = Unit
                /**
                 * This has nothing to remove, because `subscribe` stored nothing.
                 */
                override fun unsubscribe() = Unit
            }
        },
        conversationListLifecycleCallbacks: Scope.(FragmentManager) -> ConversationListLifecycleCallbacks = { _ ->
            EmptyConversationListLifecycleCallbacks
        },
        actionButtonCallback: Scope.(AppCompatActivity, ConversationContract.View) -> ActionButtonCallback = { _, _ ->
            object : ActionButtonCallback {
                // The default returns without calling `callClickListener`, so tapping an action
                // button triggers no call handling.
                override suspend fun onActionButtonClicked(
                    messageComponentData: MessageComponentData.ActionButton,
                    callClickListener: (phoneNumbers: List<String>, advertId: Long, analyticsKey: String) -> Unit
                ) = Unit
            }
        },
        messageConfigProvider: Scope.() -> MessageConfigProvider = { DefaultMessageConfigProvider() },
        mapServiceProvider: MapServiceProvider = EmptyMapServiceProvider,
        krishaMessageCallback: Scope.() -> KrishaMessageCallback = { EmptyKrishaMessageCallback },
        audioRecordConfiguration: Scope.() -> AudioRecordConfiguration = { DefaultAudioRecordConfiguration },
        localeRepository: Scope.() -> LocaleRepository = { SingleLocaleRepository() },
        searchQueryMapper: Scope.() -> SearchQueryMapper = { EmptySearchQueryMapper() },
        defaultGeoPoint: Scope.() -> GeoPoint = { GEO_POINT_ALMATY },
        currency: (Scope.() -> String)? = null,
        ownAdvertListToolbarColors: OwnAdvertListToolbarColors = OwnAdvertListToolbarColors(),
        abTestParameters: Scope.() -> Map<String, String> = { emptyMap() },
        conversationListNpsCallback: Scope.() -> ConversationListNpsCallback = { ConversationListNpsCallback.Empty },
        messageReadListener: Scope.() -> MessageReadListener = { EmptyMessageReadListener() }
    ) {
        // Receives most of the factories. Several of them are also given to other modules below:
        // `appRetrofit` goes to the attach module, `messageConfigProvider` to the map module,
        // `audioRecordConfiguration` to the audio record module, and `fileProviderAuthorities` to
        // both photo picker modules.
        val messageModule = MessageModule.createMessageModule(
            webSocketUrl = webSocketUrl,
            userCredentials = userCredentials,
            apiRetrofit = apiRetrofit,
            appRetrofit = appRetrofit,
            apiNetworkManager = apiNetworkManager,
            messagePhotoPlaceHolderFactory = messagePhotoPlaceHolderFactory,
            messagePriceFormatter = messagePriceFormatter,
            shortcutBadgeCallback = shortcutBadgeCallback,
            conversationsListCallback = conversationsListCallback,
            conversationCallback = conversationCallback,
            fraudMessageBottomSheetCallback = fraudMessageBottomSheetCallback,
            messageNavigationCallback = messageNavigationCallback,
            conversationNavigationObservable = conversationNavigationObservable,
            conversationListLifecycleCallbacks = conversationListLifecycleCallbacks,
            actionButtonCallback = actionButtonCallback,
            messageConfigProvider = messageConfigProvider,
            krishaMessageCallback = krishaMessageCallback,
            audioRecordConfiguration = audioRecordConfiguration,
            fileProviderAuthorities = fileProviderAuthorities,
            localeRepository = localeRepository,
            searchQueryMapper = searchQueryMapper,
            abTestParameters = abTestParameters,
            conversationListNpsCallback = conversationListNpsCallback,
            messageReadListener = messageReadListener,
        )
        // Only the messaging service provider is supplied by the caller here.
        val messagingModule = createMessagingModule(
            messagingServiceProvider = messagingServiceProvider
        )
        // `appRetrofit` is passed here under the name `appNetworkService`, so the attach module
        // uses the same Retrofit factory as the message module.
        val attachModule = AttachModule.crateAttachModule(
            appNetworkService = appRetrofit,
            currency = currency,
            ownAdvertListToolbarColors = ownAdvertListToolbarColors,
        )
        // `messageConfigProvider` is wrapped in a new lambda that calls it, instead of being
        // passed directly.
        val mapModule = MapModule.createMapModule(
            defaultGeoPoint = defaultGeoPoint,
            mapServiceProvider = mapServiceProvider,
            messageConfigProvider = { messageConfigProvider() }
        )
        // This shares the same configuration factory that the message module received.
        val audioRecordModule = AudioRecordModule.createAudioRecordModule(audioRecordConfiguration)
        // A new `UserLocationModule` instance creates a fresh module on every load.
        val userLocationModule = UserLocationModule().create()
        // `locationModule` and `audioPlayerModule` are existing module values reused on every
        // load, while the other entries are built during this call. Both photo picker variants get
        // the same authorities factory.
        koinModules = listOf(
            mapModule,
            locationModule,
            attachModule,
            messageModule,
            messagingModule,
            audioRecordModule,
            audioPlayerModule,
            userLocationModule,
            photoPickerModule(fileProviderAuthorities),
            photoPickerModuleV2(fileProviderAuthorities),
        )
        // A global Koin context must already be started before this call. The list is stored
        // before loading so that `unloadModules` can refer to it.
        loadKoinModules(koinModules)
    }

    /**
     * Removes the modules stored by the last `loadModules` call.
     */
    fun unloadModules() {
        unloadKoinModules(koinModules)
        // Clearing the field means a second `unloadModules` call passes an empty list instead of
        // unloading the same modules again.
        koinModules = emptyList()
    }

    /**
     * Passes the caller's provider through as the second argument of `MessagingModule.create`.
     */
    private fun createMessagingModule(
        messagingServiceProvider: Scope.() -> MessagingServiceProvider,
    ) =
        MessagingModule.create(
            { TODO("Messaging is now initialized in MessageModule") },
            messagingServiceProvider,
        )
}
