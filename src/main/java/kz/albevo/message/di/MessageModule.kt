/*
 * Declares the messaging feature's shared key strings and one entry point that turns host-supplied
 * providers into a Koin module. Every dependency comes in as a lambda with a Scope receiver, and
 * createMessageModule forwards them all, unchanged and uninvoked, to MessageModuleDefinitions,
 * which Koin's module() runs as the module's declaration. Two providers also take runtime
 * arguments: a FragmentManager, or an activity plus a conversation view, the latter in the shape
 * ActionButtonCallbackFactory adapts.
 */
package kz.albevo.message.di

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import kz.albevo.domain.UserCredentials
import kz.albevo.fraud.presentation.viewmodel.FraudMessageBottomSheetCallback
import kz.albevo.message.common.domain.MessageConfigProvider
import kz.albevo.message.common.domain.MessagePriceFormatter
import kz.albevo.message.common.domain.ShortcutBadgeCallback
import kz.albevo.message.conversation.audiorecord.domain.configuration.AudioRecordConfiguration
import kz.albevo.message.conversation.domain.ConversationCallback
import kz.albevo.message.conversation.presentation.ConversationContract
import kz.albevo.message.conversation.presentation.callback.MessageReadListener
import kz.albevo.message.conversations.presentation.callback.ActionButtonCallback
import kz.albevo.message.conversations.presentation.callback.ConversationListLifecycleCallbacks
import kz.albevo.message.conversations.presentation.callback.ConversationListNpsCallback
import kz.albevo.message.conversations.presentation.callback.ConversationsListCallback
import kz.albevo.message.domain.MessagePhotoPlaceHolderFactory
import kz.albevo.message.navigation.domain.ConversationNavigationObservable
import kz.albevo.message.navigation.presentation.MessageNavigationCallback
import kz.albevo.network.NetworkManager
import kz.albevo.sdk.util.domain.global.application.LocaleRepository
import kz.albevo.searchquery.data.SearchQueryMapper
import kz.albevo.websocket.domain.KrishaMessageCallback
import org.koin.core.module.Module
import org.koin.core.scope.Scope
import org.koin.dsl.module
import retrofit2.Retrofit

private const val LOCALE_REPOSITORY_KEY = "locale_repository"

private const val AUDIO_FILES_CACHE = "audio_files_cache"

private const val AUDIO_CACHE_DIR = "audio"
/**
 * These keys are public so that code outside this file can use the same strings; a changed value
 * must change together with every lookup that uses it.
 */
const val FILE_PROVIDER_AUTHORITIES_KEY = "file_provider_authorities"
const val ACTION_BUTTON_KEY = "action_button"

/**
 * These hold property names, not the endpoint URLs; the actual addresses must be set under these
 * exact names wherever they are read.
 */
const val WEB_SOCKET_ENDPOINT_PROPERTY = "web_socket_endpoint_property"
const val WEB_SOCKET_ENDPOINT_V2_PROPERTY = "web_socket_endpoint_v2_property"

/**
 * MIME types treated as valid files: QuickTime and MP4 video, PDF, and Word and Excel in both the
 * legacy and the OpenXML formats.
 */
val MESSAGE_VALID_TYPES_OF_FILE = arrayOf(
    "video/quicktime",
    "application/msword",
    "application/vnd.ms-excel",
    "application/pdf",
    "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
    "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",
    "video/mp4",
)

/**
 * Holds no state; createMessageModule is internal, so only code in the same Kotlin module can
 * build the Koin module even though this object is public.
 */
public object MessageModule {
  // Every provider uses a Scope receiver so that, when called, it can resolve its own needs with
  // get(); this function calls none of them, and when they run depends on
  // MessageModuleDefinitions. All arguments are passed by name, which matters because apiRetrofit
  // and appRetrofit share a type, as do webSocketUrl and fileProviderAuthorities, so a positional
  // swap would compile. A Scope.(A, B) -> R lambda has the same type as (Scope, A, B) -> R, which
  // is why actionButtonCallback fits ActionButtonCallbackFactory's constructor.
  @Suppress("LongParameterList")
  internal fun createMessageModule(
    webSocketUrl: Scope.() -> String,
    userCredentials: Scope.() -> UserCredentials,
    apiRetrofit: Scope.() -> Retrofit,
    appRetrofit: Scope.() -> Retrofit,
    apiNetworkManager: Scope.() -> NetworkManager,
    messagePhotoPlaceHolderFactory: Scope.() -> MessagePhotoPlaceHolderFactory,
    messagePriceFormatter: Scope.() -> MessagePriceFormatter<*>,
    shortcutBadgeCallback: Scope.() -> ShortcutBadgeCallback,
    conversationsListCallback: Scope.() -> ConversationsListCallback,
    conversationCallback: Scope.() -> ConversationCallback,
    fraudMessageBottomSheetCallback: Scope.() -> FraudMessageBottomSheetCallback,
    messageNavigationCallback: Scope.() -> MessageNavigationCallback,
    conversationNavigationObservable: Scope.() -> ConversationNavigationObservable,
    conversationListLifecycleCallbacks: Scope.(FragmentManager) -> ConversationListLifecycleCallbacks,
    actionButtonCallback: Scope.(AppCompatActivity, ConversationContract.View) -> ActionButtonCallback,
    messageConfigProvider: Scope.() -> MessageConfigProvider,
    krishaMessageCallback: Scope.() -> KrishaMessageCallback,
    audioRecordConfiguration: Scope.() -> AudioRecordConfiguration,
    fileProviderAuthorities: Scope.() -> String,
    localeRepository: Scope.() -> LocaleRepository,
    searchQueryMapper: Scope.() -> SearchQueryMapper,
    abTestParameters: Scope.() -> Map<String, String>,
    conversationListNpsCallback: Scope.() -> ConversationListNpsCallback,
    messageReadListener: Scope.() -> MessageReadListener
  ): Module = module(
    moduleDeclaration = MessageModuleDefinitions(
        messagePhotoPlaceHolderFactory = messagePhotoPlaceHolderFactory,
        messagePriceFormatter = messagePriceFormatter,
        userCredentials = userCredentials,
        messageNavigationCallback = messageNavigationCallback,
        conversationNavigationObservable = conversationNavigationObservable,
        shortcutBadgeCallback = shortcutBadgeCallback,
        krishaMessageCallback = krishaMessageCallback,
        conversationCallback = conversationCallback,
        messageConfigProvider = messageConfigProvider,
        fileProviderAuthorities = fileProviderAuthorities,
        localeRepository = localeRepository,
        fraudMessageBottomSheetCallback = fraudMessageBottomSheetCallback,
        appRetrofit = appRetrofit,
        apiNetworkManager = apiNetworkManager,
        webSocketUrl = webSocketUrl,
        searchQueryMapper = searchQueryMapper,
        apiRetrofit = apiRetrofit,
        abTestParameters = abTestParameters,
        conversationsListCallback = conversationsListCallback,
        audioRecordConfiguration = audioRecordConfiguration,
        conversationListLifecycleCallbacks = conversationListLifecycleCallbacks,
        conversationListNpsCallback = conversationListNpsCallback,
        actionButtonCallback = actionButtonCallback,
        messageReadListener = messageReadListener
    )
  )
}
