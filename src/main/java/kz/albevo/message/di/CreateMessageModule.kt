/*
 * Builds the Koin module for the messaging feature: lambdas with a Scope receiver, passed in by
 * the host app, supply app-specific objects, and the rest of the graph is wired from constructors
 * and get() lookups. A single definition gives one shared instance per Koin container, created
 * lazily on the first lookup. A factory definition builds a new object on every lookup. Several
 * types are also exposed under extra interfaces through bind or binds, and a few can be reached
 * only with a named qualifier.
 */
package kz.albevo.message.di

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import kz.albevo.cache.domain.DiskCache
import kz.albevo.domain.UserCredentials
import kz.albevo.filedownloader.domain.FileDownloader
import kz.albevo.fileuploader.domain.FileMessageCopyUseCase
import kz.albevo.fileuploader.domain.FileMessageUploadDelegate
import kz.albevo.fileuploader.domain.FileMessageUploadUseCase
import kz.albevo.fraud.domain.AdvertPhonesRepository
import kz.albevo.fraud.domain.ShowSellerContactsUseCase
import kz.albevo.fraud.presentation.viewmodel.FraudMessageBottomSheetCallback
import kz.albevo.fraud.presentation.viewmodel.FraudMessageBottomSheetDialogViewModel
import kz.albevo.imagesourceselection.presentation.ImageSourceSelectionRouter
import kz.albevo.imageviewer.presentation.ImageViewerRouter
import kz.albevo.message.common.domain.MessageConfigProvider
import kz.albevo.message.common.domain.MessagePriceFormatter
import kz.albevo.message.common.domain.ShortcutBadgeCallback
import kz.albevo.message.conversation.audiorecord.domain.configuration.AudioRecordConfiguration
import kz.albevo.message.conversation.domain.ConversationCallback
import kz.albevo.message.conversation.domain.FileValidationUseCase
import kz.albevo.message.conversation.presentation.adapter.common.MessageImageSizeProvider
import kz.albevo.message.conversation.domain.ServerMessagesCacheRepository
import kz.albevo.message.conversation.domain.model.ContentTypeAnalyticsMapper
import kz.albevo.message.conversation.imagefile.domain.ImageFileRepository
import kz.albevo.message.conversation.imagefile.data.ImageFileDataSource
import kz.albevo.message.conversation.messages_list.domain.MessageComponentDataFactory
import kz.albevo.message.conversation.messages_list.domain.MessageDataFactory
import kz.albevo.message.conversation.presentation.adapter.audio.AudioMessageContract
import kz.albevo.message.conversation.presentation.adapter.audio.AudioMessagePresenter
import kz.albevo.message.conversation.presentation.ConversationAlertDialogRouter
import kz.albevo.message.conversation.presentation.ConversationContract
import kz.albevo.message.conversation.presentation.ConversationImplicitIntentLauncher
import kz.albevo.message.conversation.presentation.ConversationPermissionRouter
import kz.albevo.message.conversation.presentation.ConversationPresenter
import kz.albevo.message.conversation.presentation.ConversationRouter
import kz.albevo.message.conversation.presentation.ConversationTooltipHelper
import kz.albevo.message.conversation.presentation.LoadCareServiceRouter
import kz.albevo.message.conversation.presentation.LoadCareServiceViewModel
import kz.albevo.message.conversation.presentation.adapter.audio.SimpleMediaPlayerProvider
import kz.albevo.message.conversation.presentation.callback.MessageReadListener
import kz.albevo.message.conversations.domain.BulkSubscribeToChannelsUseCase
import kz.albevo.message.conversations.domain.ClearOnlineStatusesFlowUseCase
import kz.albevo.message.conversations.domain.GetOnlineStatusesFlowUseCase
import kz.albevo.message.conversations.domain.OneByOneSubscribeToChannelsUseCase
import kz.albevo.message.conversations.domain.OnlineStatusesRepository
import kz.albevo.message.conversations.domain.SubscribeToChannelsUseCase
import kz.albevo.message.conversations.domain.UnsubscribeFromChannelsUseCase
import kz.albevo.message.conversations.presentation.ConversationsListContract
import kz.albevo.message.conversations.presentation.ConversationsListPresenter
import kz.albevo.message.conversations.presentation.UserConversationsRouter
import kz.albevo.message.conversations.presentation.callback.ActionButtonCallback
import kz.albevo.message.conversations.presentation.callback.ConversationListLifecycleCallbacks
import kz.albevo.message.conversations.presentation.callback.ConversationListNpsCallback
import kz.albevo.message.conversations.presentation.callback.ConversationsListCallback
import kz.albevo.message.conversations.presentation.model.ConversationBindingDataMapper
import kz.albevo.message.data.DelayProvider
import kz.albevo.message.data.LocalFilesDataSource
import kz.albevo.message.data.MessageQueueLocalDataSource
import kz.albevo.message.data.MessageQueueObservable
import kz.albevo.message.data.MessagesCacheProvider
import kz.albevo.message.data.OnlineStatusesDataSource
import kz.albevo.message.data.api.ApiErrorExceptionFactory
import kz.albevo.message.data.api.ConversationApiNetworkDataSource
import kz.albevo.message.data.api.MessageApiClient
import kz.albevo.message.data.api.MessageJsonParser
import kz.albevo.message.data.cache.ConversationsCacheDataSource
import kz.albevo.message.data.mapper.ApiChatMemberMapper
import kz.albevo.message.data.mapper.ApiConversationMapper
import kz.albevo.message.data.mapper.ApiConversationPermissionMapper
import kz.albevo.message.data.mapper.ApiConversationStyleMapper
import kz.albevo.message.data.mapper.ApiConversationsResponseMapper
import kz.albevo.message.data.mapper.ApiMessageComponentMapper
import kz.albevo.message.data.mapper.ApiMessagesResponseMapper
import kz.albevo.message.data.mapper.ApiServerMessageMapper
import kz.albevo.message.data.mapper.ApiServerMessagesListMapper
import kz.albevo.message.data.mapper.ServerMessageListProcessor
import kz.albevo.message.domain.ConversationFacade
import kz.albevo.message.domain.ConversationListRepository
import kz.albevo.message.domain.ConversationRepository
import kz.albevo.message.domain.DateFactory
import kz.albevo.message.domain.HashProvider
import kz.albevo.message.domain.LocalFilesRepository
import kz.albevo.message.domain.LocalMessageFactory
import kz.albevo.message.domain.LocalMessagesRepository
import kz.albevo.message.domain.MessageAnalyticsSender
import kz.albevo.message.domain.MessageAuthorizationListener
import kz.albevo.message.domain.MessageAuthorizationListenerSubscriber
import kz.albevo.message.domain.MessageInitializeUseCase
import kz.albevo.message.domain.MessagePhotoPlaceHolderFactory
import kz.albevo.message.domain.MessageQueue
import kz.albevo.message.domain.MessageQueueController
import kz.albevo.message.domain.MessageQueueFacade
import kz.albevo.message.domain.MessageSender
import kz.albevo.message.domain.NewMessagesCountListener
import kz.albevo.message.domain.ReconnectConfigurationFactory
import kz.albevo.message.domain.RemoveCachedFilesUseCase
import kz.albevo.message.domain.RemoveCachedMessagesUseCase
import kz.albevo.message.domain.RestartMessageSendUseCase
import kz.albevo.message.domain.StartMessageSendUseCase
import kz.albevo.message.domain.StopMessageSendUseCase
import kz.albevo.message.domain.ThreadRepository
import kz.albevo.message.domain.TimeLabelProvider
import kz.albevo.message.domain.UUIDFactory
import kz.albevo.message.domain.WebSocketRepository
import kz.albevo.message.domain.merge.MergeMessageRepository
import kz.albevo.message.domain.merge.MergeMessagesUseCase
import kz.albevo.message.domain.model.message.ApiServerMessageStyleMapper
import kz.albevo.message.navigation.domain.ConversationNavigationObservable
import kz.albevo.message.navigation.presentation.MessageNavigationCallback
import kz.albevo.message.permissions.domain.PermissionRepository
import kz.albevo.message.permissions.presentation.PermissionFactoryResolver
import kz.albevo.messaging.domain.Configuration
import kz.albevo.messaging.domain.SubscriptionCallback
import kz.albevo.messaging.domain.usecase.InitializeClientUseCase
import kz.albevo.messaging.domain.usecase.ReinitializeClientUseCase
import kz.albevo.network.NetworkManager
import kz.albevo.sdk.util.domain.global.application.LocaleRepository
import kz.albevo.searchquery.data.SearchQueryMapper
import kz.albevo.websocket.data.DefaultSubscriptionCallback
import kz.albevo.websocket.data.model.WebSocketProperty
import kz.albevo.websocket.domain.KrishaMessageCallback
import kz.albevo.websocket.domain.MessagingController
import kz.albevo.websocket.domain.usecases.SubscribeMainChannelUseCase
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.dsl.bind
import org.koin.dsl.binds
import org.koin.dsl.module
import retrofit2.Retrofit

/**
 * Holds the builder for the messaging DI module, so the host app can pass in its own
 * implementations without this module depending on them.
 */
object MessageModule {

    /**
     * Заполняет DI-модуль для messages / Fills DI-module for messages
     */
    internal fun createMessageModule(
        messagePhotoPlaceHolderFactory: Scope.() -> MessagePhotoPlaceHolderFactory,
        messagePriceFormatter: Scope.() -> MessagePriceFormatter<*>,
        userCredentials: Scope.() -> UserCredentials,
        messageNavigationCallback: Scope.() -> MessageNavigationCallback,
        conversationNavigationObservable: Scope.() -> ConversationNavigationObservable,
        shortcutBadgeCallback: Scope.() -> ShortcutBadgeCallback,
        krishaMessageCallback: Scope.() -> KrishaMessageCallback,
        conversationCallback: Scope.() -> ConversationCallback,
        messageConfigProvider: Scope.() -> MessageConfigProvider,
        fileProviderAuthorities: Scope.() -> String,
        localeRepository: Scope.() -> LocaleRepository,
        fraudMessageBottomSheetCallback: Scope.() -> FraudMessageBottomSheetCallback,
        appRetrofit: Scope.() -> Retrofit,
        apiNetworkManager: Scope.() -> NetworkManager,
        webSocketUrl: Scope.() -> String,
        searchQueryMapper: Scope.() -> SearchQueryMapper,
        apiRetrofit: Scope.() -> Retrofit,
        abTestParameters: Scope.() -> Map<String, String>,
        conversationsListCallback: Scope.() -> ConversationsListCallback,
        audioRecordConfiguration: Scope.() -> AudioRecordConfiguration,
        conversationListLifecycleCallbacks: Scope.(FragmentManager) -> ConversationListLifecycleCallbacks,
        conversationListNpsCallback: Scope.() -> ConversationListNpsCallback,
        actionButtonCallback: Scope.(AppCompatActivity, ConversationContract.View) -> ActionButtonCallback,
        messageReadListener: Scope.() -> MessageReadListener
    ): Module {

        // Each host lambda is called inside a definition body, with that definition's Scope as
        // receiver. Inside a factory the lambda runs again on every lookup; inside a single it
        // runs once, on the first lookup.
        return module {
            // external dependencies
            single { messagePhotoPlaceHolderFactory() }

            // Registered under the star-projected type MessagePriceFormatter<*>, because the host
            // lambda returns that type. Consumers therefore resolve the formatter without knowing
            // its concrete type argument.
            factory { messagePriceFormatter() }

            factory { userCredentials() }

            factory { messageNavigationCallback() }

            factory { conversationNavigationObservable() }

            factory { shortcutBadgeCallback() }

            factory { krishaMessageCallback() }

            factory { conversationCallback() }

            factory { messageConfigProvider() }

            // A plain String is registered here, so the qualifier is what makes it findable.
            // Lookups must pass named("file_provider_authorities"), because an unqualified
            // get<String>() does not match this definition.
            factory(named("file_provider_authorities")) { fileProviderAuthorities() }

            // Kept under a name, so only lookups that pass named("locale_repository") reach the
            // host's LocaleRepository.
            factory(named("locale_repository")) { localeRepository() }

            factory { PermissionFactoryResolver() }

            factory { ImageSourceSelectionRouter() }

            // The host callback is given straight to the constructor, and because this is a
            // factory each lookup gets a fresh view model with its own callback.
            factory { FraudMessageBottomSheetDialogViewModel(fraudMessageBottomSheetCallback()) }

            factory { ShowSellerContactsUseCase() }

            // Receives appRetrofit, while the conversation, WebSocket and thread definitions below
            // receive apiRetrofit. Keep the two apart when changing either host lambda. Neither
            // Retrofit is registered as a definition, so both can be used only through these
            // constructor arguments.
            factory { AdvertPhonesRepository(appRetrofit()) }

            // Being a single, apiNetworkManager() runs once, and every consumer of
            // MessageApiClient shares that one NetworkManager.
            single { MessageApiClient(apiNetworkManager()) }

            single { MessageJsonParser() }

            // A factory, so webSocketUrl() is called again on each lookup and every
            // WebSocketProperty carries whatever URL the host lambda returns at that moment.
            factory { WebSocketProperty(webSocketUrl()) }

            single { ConversationsCacheDataSource() }

            single { MessagesCacheProvider() }

            // One instance serves both ConversationFacade and NewMessagesCountListener lookups, so
            // new-message counts reported through the listener type reach the same facade. The
            // badge callback is taken from the host lambda directly rather than through get().
            single {
                ConversationFacade(
                    shortcutBadgeCallback()
                )
            } binds arrayOf(NewMessagesCountListener::class)

            // The same singleton answers lookups for MessageAuthorizationListener and for
            // MessageAuthorizationListenerSubscriber, so subscribers and the listener share one
            // object.
            single {
                MessageAuthorizationListener(
                )
            } binds arrayOf(MessageAuthorizationListenerSubscriber::class)

            single { HashProvider() }

            factory { ApiMessageComponentMapper(searchQueryMapper()) }

            factory { ApiConversationPermissionMapper() }

            factory { FileValidationUseCase() }

            // A single, so apiRetrofit() runs once. abTestParameters is passed as the lambda
            // itself rather than as its result.
            single {
                ConversationRepository(
                    apiRetrofit(),
                    abTestParameters
                )
            }

            factory { ConversationListRepository() }

            // Exposed only as ConversationsListContract.Presenter, so a lookup by the concrete
            // ConversationsListPresenter class does not match.
            factory<ConversationsListContract.Presenter> { ConversationsListPresenter(conversationsListCallback()) }

            // use case
            factory<SubscribeToChannelsUseCase> {
                // backendHelper is read from the host's MessageConfigProvider here. The sibling
                // subscribe and unsubscribe use cases below resolve their backendHelper through
                // get() instead.
                SubscribeToChannelsUseCase(
                    backendHelper = messageConfigProvider().provideBackendHelper(),
                    messagingController = get(),
                    generateWebSocketSubscriptionPayloadUseCase = get(),
                )
            }

            // All three subscribe variants take the same kinds of collaborators, and each is
            // registered under its own class, so a consumer picks the one-by-one or bulk strategy
            // by the type it asks for.
            factory<OneByOneSubscribeToChannelsUseCase> {
                OneByOneSubscribeToChannelsUseCase(
                    backendHelper = get(),
                    messagingController = get(),
                    generateWebSocketSubscriptionPayloadUseCase = get(),
                )
            }

            factory<BulkSubscribeToChannelsUseCase> {
                BulkSubscribeToChannelsUseCase(
                    backendHelper = get(),
                    messagingController = get(),
                    generateWebSocketSubscriptionPayloadUseCase = get(),
                )
            }

            // Built from a separate unsubscribe-payload use case, and it shares the
            // MessagingController singleton with the subscribe use cases.
            factory<UnsubscribeFromChannelsUseCase> {
                UnsubscribeFromChannelsUseCase(
                    backendHelper = get(),
                    messagingController = get(),
                    generateWebSocketUnsubscribePayloadUseCase = get(),
                )
            }

            // This use case and the clear use case below each get their own
            // OnlineStatusesRepository from its factory, and both repositories can reach the
            // shared OnlineStatusesDataSource singleton.
            factory<GetOnlineStatusesFlowUseCase> {
                GetOnlineStatusesFlowUseCase(
                    onlineStatusesRepository = get(),
                )
            }

            factory<ClearOnlineStatusesFlowUseCase> {
                ClearOnlineStatusesFlowUseCase(
                    onlineStatusesRepository = get(),
                )
            }

            // Each conversation screen gets its own presenter, built with the host's audio
            // recording configuration.
            factory<ConversationContract.Presenter> { ConversationPresenter(audioRecordConfiguration()) }

            // Takes the host's config provider directly. A new mapper is made on every lookup.
            factory { ConversationBindingDataMapper(messageConfigProvider()) }

            factory { LoadCareServiceViewModel() }

            // A single, so every holder of MessageQueue, including MessageQueueFacade, works on
            // the same queue. Its one argument is resolved by type from this module.
            single { MessageQueue(get()) }

            // Singleton cache repository. Its conversationCallback comes from the factory above,
            // which calls the host lambda once, when this singleton is first built.
            single {
                ServerMessagesCacheRepository(
                    messagesCacheProvider = get(),
                    conversationCallback = get(),
                )
            }

            // Lookups for MessageQueueController get this same facade. It ties together the shared
            // MessageQueue, MessageSender and ServerMessagesCacheRepository singletons.
            single {
                MessageQueueFacade(
                    messageQueue = get(),
                    messageSender = get(),
                    serverMessagesCacheRepository = get(),
                )
            } bind MessageQueueController::class

            factory { FileMessageUploadUseCase() }

            factory { FileMessageUploadDelegate() }

            factory { FileMessageCopyUseCase() }

            // A single, so the instance injected into MessageQueueFacade is the same one any other
            // consumer of MessageSender receives.
            single { MessageSender() }

            factory { MessageAnalyticsSender() }

            factory { DelayProvider() }

            factory { LocalMessagesRepository() }

            factory { LocalFilesRepository() }

            factory { RestartMessageSendUseCase() }

            factory { StartMessageSendUseCase() }

            factory { StopMessageSendUseCase() }

            factory { RemoveCachedFilesUseCase() }

            factory { RemoveCachedMessagesUseCase() }

            // A single, so every factory-made repository or use case that resolves
            // MessageQueueLocalDataSource reaches the same instance.
            single { MessageQueueLocalDataSource() }

            factory { LocalFilesDataSource() }

            factory { OnlineStatusesRepository() }

            // The data source is one shared instance, even though OnlineStatusesRepository above
            // is made fresh on each lookup.
            single { OnlineStatusesDataSource() }

            // A single, so every consumer that resolves MessageQueueObservable gets the same
            // instance.
            single { MessageQueueObservable() }

            factory { ContentTypeAnalyticsMapper() }

            factory { UUIDFactory() }

            factory { DateFactory() }

            factory { LocalMessageFactory() }

            factory { PermissionRepository() }

            factory { UserConversationsRouter() }

            factory { ImageFileRepository() }

            factory { ImageFileDataSource() }

            // A single, so TimeLabelProvider is made once and shared.
            single { TimeLabelProvider() }

            // Lookups must use named("audio_files_cache"). An unqualified DiskCache lookup does
            // not match this definition.
            single(named("audio_files_cache")) { DiskCache() }

            factory { ApiErrorExceptionFactory() }

            // A single, so apiRetrofit() runs once for this data source and every consumer shares
            // it.
            single { ConversationApiNetworkDataSource(apiRetrofit()) }

            factory { ConversationRouter() }

            factory { LoadCareServiceRouter() }

            // The mappers from here on are stateless factories: each lookup builds a fresh mapper
            // and nothing is shared between consumers.
            factory { ApiChatMemberMapper() }

            factory { ApiConversationMapper() }

            factory { ApiConversationsResponseMapper() }

            factory { ApiServerMessageMapper() }

            factory { ApiServerMessageStyleMapper() }

            factory { ServerMessageListProcessor() }

            factory { ApiMessagesResponseMapper() }

            factory { ApiServerMessagesListMapper() }

            factory { ApiConversationStyleMapper() }

            // A factory, so MessageImageSizeProvider is made anew on each lookup.
            factory { MessageImageSizeProvider() }

            // A single, so FileDownloader is created once and shared by every consumer.
            single { FileDownloader() }

            // A single, so every consumer that resolves SimpleMediaPlayerProvider shares one
            // instance.
            single { SimpleMediaPlayerProvider() }

            // The repository is a factory while MergeMessagesUseCase below is a single. The use
            // case keeps whatever instance it receives the first time it is built.
            factory { MergeMessageRepository() }

            single { MergeMessagesUseCase() }

            // the FragmentManager comes in as a definition parameter
            factory { conversationListLifecycleCallbacks(it.get()) }

            // The host's NPS callback is called again on every lookup.
            factory { conversationListNpsCallback() }

            // Wraps the host config provider, and a new Configuration is built on each lookup.
            factory { Configuration(messageConfigProvider()) }

            // This repository and ThreadRepository are factories fed by apiRetrofit, the same
            // Retrofit used by ConversationRepository.
            factory { WebSocketRepository(apiRetrofit()) }

            factory { ThreadRepository(apiRetrofit()) }

            // A lookup for SubscriptionCallback or for DefaultSubscriptionCallback returns a new
            // DefaultSubscriptionCallback each time, because the definition is a factory.
            factory<SubscriptionCallback> { DefaultSubscriptionCallback() } binds arrayOf(DefaultSubscriptionCallback::class)

            factory { InitializeClientUseCase() }

            factory { ReinitializeClientUseCase() }

            factory { SubscribeMainChannelUseCase() }

            // Lookups must pass named("action_button"). Both arguments, an AppCompatActivity and a
            // ConversationContract.View, are resolved by type with get() each time, so they must
            // be resolvable at the moment of lookup.
            factory(named("action_button")) {
                actionButtonCallback(get(), get())
            }

            factory { MessageInitializeUseCase() }

            // One MessagingController is shared by every subscribe and unsubscribe use case that
            // resolves it with get(). Its single constructor argument is also resolved by type.
            single { MessagingController(get()) }

            factory { ReconnectConfigurationFactory() }

            factory { MessageComponentDataFactory() }

            factory { MessageDataFactory() }

            // Exposed only under the contract's Presenter type, with a fresh presenter for each
            // lookup.
            factory<AudioMessageContract.Presenter> { AudioMessagePresenter() }

            // Routers and helpers from here on are factories, so each screen resolving them gets
            // its own instance.
            factory { ImageViewerRouter() }

            factory { ConversationAlertDialogRouter() }

            factory { ConversationPermissionRouter() }

            factory { ConversationTooltipHelper() }

            factory { ConversationImplicitIntentLauncher() }

            // The host's MessageReadListener lambda is called again on every lookup.
            factory { messageReadListener() }
        }
    }
}
