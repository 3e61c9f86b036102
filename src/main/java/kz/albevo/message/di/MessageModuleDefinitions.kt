/*
 * Registers the messaging module's Koin definitions when invoked with a Module. The constructor
 * takes host-app lambdas that receive the resolving Scope. invoke wires them, together with the
 * module's own definition objects, into single or factory declarations grouped by area: host
 * dependencies, network, mappers, caches, sending, websocket, conversation list and conversation
 * screen. Several singles are bound to more than one interface, so every one of those interfaces
 * reaches the same instance.
 */
package kz.albevo.message.di

import kz.albevo.fileuploader.data.DefaultFileMessageUploadDelegate
import kz.albevo.fileuploader.domain.FileMessageCopyUseCase
import kz.albevo.fileuploader.domain.FileMessageUploadDelegate
import kz.albevo.fileuploader.domain.FileMessageUploadUseCase
import kz.albevo.message.data.LocalFilesDataSource
import kz.albevo.message.conversation.presentation.file.FileIntentParser
import kz.albevo.message.conversation.presentation.file.FileViewerWebRouter
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import kz.albevo.domain.UserCredentials
import kz.albevo.fraud.presentation.viewmodel.FraudMessageBottomSheetCallback
import kz.albevo.message.common.domain.MessageConfigProvider
import kz.albevo.message.common.domain.MessagePriceFormatter
import kz.albevo.message.common.domain.ShortcutBadgeCallback
import kz.albevo.message.conversation.audiorecord.domain.configuration.AudioRecordConfiguration
import kz.albevo.message.conversation.domain.ConversationCallback
import kz.albevo.message.conversation.attach.report.data.ReportFileController
import kz.albevo.message.conversation.domain.BlockUserResponse
import kz.albevo.message.conversation.domain.ReportUserResponse
import kz.albevo.message.conversation.presentation.ConversationContract
import kz.albevo.message.conversation.presentation.LoadCareServiceViewModel
import kz.albevo.message.conversation.presentation.MessageReadEventFactory
import kz.albevo.message.conversation.presentation.callback.MessageReadListener
import kz.albevo.message.conversations.presentation.callback.ActionButtonCallback
import kz.albevo.message.conversations.presentation.callback.ConversationListLifecycleCallbacks
import kz.albevo.message.conversations.presentation.callback.ConversationListNpsCallback
import kz.albevo.message.conversations.presentation.callback.ConversationsListCallback
import kz.albevo.message.conversation.domain.DefaultServerMessagesCacheRepository
import kz.albevo.message.conversation.domain.ServerMessagesCacheRepository
import kz.albevo.message.conversations.presentation.model.ConversationBindingDataMapper
import kz.albevo.message.data.DefaultMessageSender
import kz.albevo.message.data.DefaultMessageAuthorizationListener

import kz.albevo.message.domain.MessageAuthorizationListener
import kz.albevo.message.domain.MessageAuthorizationListenerSubscriber
import kz.albevo.message.domain.MessagePhotoPlaceHolderFactory
import kz.albevo.message.domain.MessageQueue
import kz.albevo.message.domain.MessageQueueController
import kz.albevo.message.domain.MessageQueueFacade
import kz.albevo.message.domain.MessageSender
import kz.albevo.message.domain.NewMessagesCountListener
import kz.albevo.message.domain.ConversationFacade
import kz.albevo.message.navigation.domain.ConversationNavigationObservable
import kz.albevo.message.navigation.presentation.MessageNavigationCallback
import kz.albevo.network.NetworkManager
import kz.albevo.sdk.util.domain.global.application.LocaleRepository
import kz.albevo.searchquery.data.SearchQueryMapper
import kz.albevo.websocket.data.DefaultSubscriptionCallback
import kz.albevo.websocket.domain.KrishaMessageCallback
import org.koin.android.ext.koin.androidApplication
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.dsl.bind
import org.koin.dsl.binds
import retrofit2.Retrofit

/**
 * Declares every definition of the messaging module. The host lambdas are kept and run only when
 * a definition is resolved. single keeps one instance per Koin container, factory builds a new one
 * on every lookup.
 */
internal class MessageModuleDefinitions(
    private val messagePhotoPlaceHolderFactory: Scope.() -> MessagePhotoPlaceHolderFactory,
    private val messagePriceFormatter: Scope.() -> MessagePriceFormatter<*>,
    private val userCredentials: Scope.() -> UserCredentials,
    private val messageNavigationCallback: Scope.() -> MessageNavigationCallback,
    private val conversationNavigationObservable: Scope.() -> ConversationNavigationObservable,
    private val shortcutBadgeCallback: Scope.() -> ShortcutBadgeCallback,
    private val krishaMessageCallback: Scope.() -> KrishaMessageCallback,
    private val conversationCallback: Scope.() -> ConversationCallback,
    private val messageConfigProvider: Scope.() -> MessageConfigProvider,
    private val fileProviderAuthorities: Scope.() -> String,
    private val localeRepository: Scope.() -> LocaleRepository,
    private val fraudMessageBottomSheetCallback: Scope.() -> FraudMessageBottomSheetCallback,
    private val appRetrofit: Scope.() -> Retrofit,
    private val apiNetworkManager: Scope.() -> NetworkManager,
    private val webSocketUrl: Scope.() -> String,
    private val searchQueryMapper: Scope.() -> SearchQueryMapper,
    private val apiRetrofit: Scope.() -> Retrofit,
    private val abTestParameters: Scope.() -> Map<String, String>,
    private val conversationsListCallback: Scope.() -> ConversationsListCallback,
    private val audioRecordConfiguration: Scope.() -> AudioRecordConfiguration,
    private val conversationListLifecycleCallbacks: Scope.(FragmentManager) -> ConversationListLifecycleCallbacks,
    private val conversationListNpsCallback: Scope.() -> ConversationListNpsCallback,
    private val actionButtonCallback: Scope.(AppCompatActivity, ConversationContract.View) -> ActionButtonCallback,
    private val messageReadListener: Scope.() -> MessageReadListener,
) : (Module) -> Unit {

    // Registration order does not decide resolution: a definition may depend on a type declared
    // further down, because types are looked up only when something is resolved.
    override fun invoke(module: Module) = with(module) {
        // host dependencies
        single { messagePhotoPlaceHolderFactory() }
        // Unlike the placeholder factory above, which is a single, each of these lookups calls the
        // host lambda again, so the host decides whether it hands back a shared object.
        factory { messagePriceFormatter() }
        factory { userCredentials() }
        factory { messageNavigationCallback() }
        factory { conversationNavigationObservable() }
        factory { shortcutBadgeCallback() }
        factory { krishaMessageCallback() }
        factory(definition = ConversationCallbackDefinition(conversationCallback))
        factory(definition = MessageConfigProviderDefinition(messageConfigProvider))
        // Consumers must ask with the "file_provider_authorities" name.
        factory(named(FILE_PROVIDER_AUTHORITIES_KEY), definition = FileProviderAuthoritiesDefinition(fileProviderAuthorities))
        // Named, so an unqualified LocaleRepository lookup does not reach it; the wrapper's
        // definition property supplies the function that is registered.
        factory(named("locale_repository"), definition = LocaleRepositoryDefinition(localeRepository).definition)
        factory { audioRecordConfiguration() }
        factory(definition = ConversationListLifecycleCallbacksDefinition(conversationListLifecycleCallbacks))
        factory(definition = ConversationListNpsCallbackDefinition(conversationListNpsCallback))
        factory(definition = MessageReadListenerDefinition(messageReadListener).definition)
        // Stored under ACTION_BUTTON_KEY; the lambda passes the scope, activity and view that
        // ActionButtonCallbackFactory gives it straight on to the host lambda.
        factory(named(ACTION_BUTTON_KEY), definition = ActionButtonCallbackFactory { scope, activity, view ->
            actionButtonCallback(scope, activity, view)
        })

        // network
        single(definition = MessageApiClientDefinition(apiNetworkManager).definition)
        single(definition = HashProviderDefinition)
        single(definition = MessageJsonParserDefinition)
        factory(definition = WebSocketPropertyDefinition(webSocketUrl).definition)
        factory(definition = WebSocketRepositoryDefinition(apiRetrofit))
        // Only the advert phones repository uses appRetrofit; the websocket repository, network
        // data source and thread repository take apiRetrofit.
        factory(definition = AdvertPhonesRepositoryDefinition(appRetrofit).definition)
        factory(definition = ApiErrorExceptionFactoryDefinition)
        // A single built with the host's A/B test parameters, so every lookup of the conversation
        // repository gets the same instance.
        single(definition = ConversationRepositoryDefinition(abTestParameters))
        factory(definition = ConversationApiNetworkDataSourceDefinition(apiRetrofit))
        factory(definition = ThreadRepositoryFactory(apiRetrofit))
        factory(definition = ConversationListRepositoryFactory)
        factory(definition = MergeMessageRepositoryDefinition)
        single(definition = MergeMessagesUseCaseDefinition)

        // mappers
        factory(definition = ApiMessageComponentMapperFactory(searchQueryMapper))
        // Every mapper here is a factory, so each lookup builds a new one; if a definition
        // resolves its sub-mappers from the scope, those are new instances as well.
        factory(definition = ApiConversationPermissionMapperFactory)
        factory(definition = ApiChatMemberMapperDefinition)
        factory(definition = ApiConversationMapperDefinition)
        factory(definition = ApiConversationsResponseMapperDefinition)
        factory(definition = ApiServerMessageMapperDefinition)
        factory(definition = ApiServerMessageStyleMapperDefinition)
        factory(definition = ServerMessageListProcessorDefinition)
        // Both response mappers take a ServerMessageListProcessor, so removing its definition
        // breaks both of them.
        factory(definition = ApiMessagesResponseMapperDefinition)
        factory(definition = ApiServerMessagesListMapperDefinition)
        factory(definition = ApiConversationStyleMapperDefinition)
        factory(definition = ContentTypeAnalyticsMapperDefinition)

        // caches
        single(definition = ConversationsCacheDataSourceDefinition)
        single(definition = MessagesCacheProviderDefinition)
        // One disk cache per container, shared by every AudioMessagePresenter that resolves it.
        single(named("audio_files_cache"), definition = DiskCacheDefinition)
        // Single, so any factory below that resolves the online statuses data source receives this
        // same instance.
        single(definition = OnlineStatusesDataSourceDefinition)
        factory(definition = OnlineStatusesRepositoryDefinition)
        factory(definition = GetOnlineStatusesFlowUseCaseFactory)
        factory(definition = ClearOnlineStatusesFlowUseCaseFactory)

        // the unread count is read through either type from one shared facade
        single(definition = ConversationFacadeDefinition(shortcutBadgeCallback).definition) binds
            // binds only adds lookup types; the facade is still built once, on the first lookup of
            // any of its types, from a definition given the host's shortcut badge lambda.
            arrayOf(ConversationFacade::class, NewMessagesCountListener::class)
        // one listener, resolvable as listener and as subscriber
        single { DefaultMessageAuthorizationListener() } binds
            // As with the facade, a lookup of either interface returns this one listener; it also
            // resolves as DefaultMessageAuthorizationListener, its own declared type.
            arrayOf(MessageAuthorizationListener::class, MessageAuthorizationListenerSubscriber::class)

        // message sending
        single { MessageQueue() }
        // Declared by its interface, so only ServerMessagesCacheRepository lookups find it, not
        // lookups of the Default class.
        single<ServerMessagesCacheRepository> { DefaultServerMessagesCacheRepository() }
        // The five get() calls resolve by the types of DefaultMessageSender's constructor
        // parameters, and one sender is kept per container.
        single<MessageSender> { DefaultMessageSender(get(), get(), get(), get(), get()) }
        single(definition = MessageQueueFacadeDefinition) binds
            // MessageQueueFacade and MessageQueueController resolve to one instance, so anything
            // changed through the controller is seen through the facade.
            arrayOf(MessageQueueFacade::class, MessageQueueController::class)
        single(definition = MessageQueueObservableDefinition)
        factory(definition = DelayProviderDefinition)
        factory(definition = RestartMessageSendUseCaseDefinition)
        factory(definition = StartMessageSendUseCaseDefinition)
        factory(definition = StopMessageSendUseCaseDefinition)
        factory(definition = RemoveCachedMessagesUseCaseDefinition)
        factory(definition = MessageInitializeUseCaseFactory)
        single(definition = MessageQueueLocalDataSourceDefinition)
        factory(definition = LocalMessagesRepositoryDefinition)
        factory(definition = MessageAnalyticsSenderDefinition)
        factory(definition = UUIDFactoryDefinition)
        factory(definition = DateFactoryDefinition)
        factory(definition = LocalMessageFactoryDefinition)
        factory(definition = FileValidationUseCaseFactory)
        // One instance per container, so the copy use case below, which reads its directory
        // property, gets the same data source as every other lookup.
        single(definition = LocalFilesDataSourceDefinition)
        factory(definition = LocalFilesRepositoryDefinition)
        factory(definition = RemoveCachedFilesUseCaseDefinition)
        // Picked documents are copied into the local files folder that the cleanup above reads.
        factory { FileMessageCopyUseCase(androidApplication().contentResolver, get<LocalFilesDataSource>().directory) }
        // A picked document is queued and sent by FileUploadWorker.
        factory<FileMessageUploadDelegate> { DefaultFileMessageUploadDelegate(get()) }
        // Built on each lookup; its two dependencies are resolved by the types of
        // FileMessageUploadUseCase's parameters.
        factory { FileMessageUploadUseCase(get(), get()) }

        // websocket
        single(definition = MessagingControllerDefinition)
        factory(definition = ConfigurationDefinition(messageConfigProvider))
        // A factory with an extra bound type, so each lookup of either its own type or
        // DefaultSubscriptionCallback builds a new instance, unlike the bound singles above.
        factory(definition = SubscriptionCallbackFactory) binds arrayOf(DefaultSubscriptionCallback::class)
        factory(definition = InitializeClientUseCaseFactory)
        factory(definition = ReinitializeClientUseCaseFactory)
        factory(definition = SubscribeMainChannelUseCaseFactory)
        factory(definition = SubscribeToChannelsUseCaseFactory(messageConfigProvider))
        factory(definition = OneByOneSubscribeToChannelsUseCaseFactory)
        factory(definition = BulkSubscribeToChannelsUseCaseFactory)
        factory(definition = UnsubscribeFromChannelsUseCaseFactory)
        factory(definition = ReconnectConfigurationFactoryDefinition)

        // conversation list
        factory(definition = UserConversationsRouterDefinition)
        factory(definition = TimeLabelProviderDefinition)
        // The three get() calls resolve by the types of ConversationBindingDataMapper's
        // constructor parameters.
        factory { ConversationBindingDataMapper(get(), get(), get()) }
        factory(definition = ConversationsListPresenterFactory(conversationsListCallback))

        // conversation
        factory(definition = ConversationRouterDefinition)
        // Callers must pass the conversation's ConversationSource as a parameter when resolving
        // the presenter.
        factory(definition = ConversationPresenterDefinition)
        factory(definition = ConversationTooltipHelperDefinition)
        factory { MessageReadEventFactory() }
        factory { BlockUserResponse(get()) }
        factory { ReportUserResponse(get()) }
        // Built with the Application from androidApplication(), which throws if Koin was started
        // without an Android context.
        factory { ReportFileController(androidApplication()) }
        factory { FileIntentParser() }
        factory { FileViewerWebRouter() }
        factory(definition = ImageFileDataSourceDefinition)
        factory(definition = ImageFileRepositoryDefinition)
        factory(definition = PermissionRepositoryDefinition)
        factory(definition = LoadCareServiceRouterDefinition)
        // A ViewModel definition, so Android ViewModel scoping sets its lifetime rather than
        // single or factory rules.
        viewModel { LoadCareServiceViewModel(get(), get(), get()) }
        factory(definition = PermissionFactoryResolverDefinition)
        factory(definition = ImageSourceSelectionRouterDefinition)
        factory(definition = MessageImageSizeProviderDefinition)
        // The downloader and media player provider are singles, so every AudioMessagePresenter
        // built below shares them while being a new presenter itself.
        single(definition = FileDownloaderDefinition)
        single(definition = SimpleMediaPlayerProviderDefinition)
        factory(definition = MessageComponentDataFactoryDefinition)
        // Both factories, so each MessageDataFactory lookup also builds a new
        // MessageComponentDataFactory.
        factory(definition = MessageDataFactoryDefinition)
        // Factory, so each audio message gets its own presenter while the singles above stay
        // shared.
        factory(definition = AudioMessagePresenterDefinition)
        factory(definition = ImageViewerRouterDefinition)
        factory(definition = ConversationAlertDialogRouterDefinition)
        factory(definition = ConversationPermissionRouterDefinition)
        // Registered as a plain factory rather than through viewModel, so each lookup builds a new
        // instance from a definition given the host's fraud callback lambda.
        factory(definition = FraudMessageBottomSheetDialogViewModelDefinition(fraudMessageBottomSheetCallback).definition)
        factory(definition = ShowSellerContactsUseCaseDefinition)
        // Ends the with block in Unit, so invoke returns Unit as the (Module) -> Unit type
        // requires.
        Unit
    }
}
