/*
 * Registers the messaging feature's dependencies by passing MessageModuleLoader.loadModules one
 * factory per collaborator. Most factories are lambdas that call Koin's get() and getProperty(),
 * so they build app-specific callbacks, formatters and network clients from the current scope.
 * Endpoints come from Koin properties, with hardcoded fallbacks when a property is absent.
 */
package uz.torvilio.di

import androidx.fragment.app.FragmentActivity
import kz.albevo.analytics.core.AnalyticsAdapter
import kz.albevo.analytics.core.domain.DefaultEventParameterFactory
import kz.albevo.di.MessageModuleLoader
import kz.albevo.map.yandex.data.YandexMapServiceProvider
import kz.albevo.message.conversation.audiorecord.domain.configuration.AudioRecordConfiguration
import kz.albevo.messaging.centrifugoV2.data.CentrifugoV2ServiceProvider
import org.koin.core.qualifier.named
import uz.torvilio.analytics.DefaultAnalyticsFacade
import uz.torvilio.conversations.presentation.AvtoelonMessagePhotoPlaceholderFactory
import uz.torvilio.conversations.presentation.AvtoelonMessagePriceFormatter
import uz.torvilio.message.data.AvtoelonConversationCallback
import uz.torvilio.message.data.AvtoelonConversationsListCallback
import uz.torvilio.message.data.AvtoelonFraudMessageBottomSheetCallback
import uz.torvilio.message.data.AvtoelonMessageConfigProvider
import uz.torvilio.message.data.AvtoelonMessageNavigationCallback
import uz.torvilio.message.data.GEO_POINT_UZ
import uz.torvilio.message.prolong.presentation.AvtoelonActionButtonCallback
import uz.torvilio.user.AvtoelonUserCredentials

/**
 * Used only as the fallback when "web_socket_endpoint_v2_property" is not set; its query asks for
 * the protobuf format.
 */
const val DEFAULT_WEB_SOCKET_V2_ENDPOINT = "wss://ws.marketplace.example/v2/connection/websocket?format=protobuf"

/**
 * Creates the Yandex map provider immediately, because getMapKitProvider takes an instance rather
 * than a lambda; every other argument is handed to the loader as a factory.
 */
fun loadMessageModule() {

    // The map key is a plain local passed to YandexMapServiceProvider, not a Koin property like
    // the endpoints.
    val mapKitApiKey = "YOUR_MAPKIT_API_KEY"
    // The authenticated Retrofit and the network manager each read "message_endpoint_property"
    // with the same fallback, so a new default must change both or they reach different hosts. The
    // unauthenticated Retrofit reuses the scope's "app_retrofit" instance. getActionButtonCallback
    // ignores its second argument, and its activity must be a FragmentActivity or the cast throws
    // ClassCastException. Plain get() calls resolve by the expected parameter type.
    MessageModuleLoader.loadModules(
        getWebSocketEndpointV2 = { getProperty("web_socket_endpoint_v2_property", DEFAULT_WEB_SOCKET_V2_ENDPOINT) },
        getUserCredentials = { AvtoelonUserCredentials(get(), get(), get()) },
        getAuthenticatedRetrofit = {
            createApiRetrofit(
                scope = this,
                baseUrl = getProperty("message_endpoint_property", "https://marketplace.example/ms/messages")
            )
        },
        getUnauthenticatedRetrofit = { get(qualifier = named("app_retrofit")) },
        getAuthenticatedNetworkManager = {
            createApiNetworkManager(
                scope = this,
                baseUrl = getProperty("message_endpoint_property", "https://marketplace.example/ms/messages"),
            )
        },
        getMessagePhotoPlaceHolderFactory = { AvtoelonMessagePhotoPlaceholderFactory(get(named("search_category_repo"))) },
        getMessagePriceFormatter = { AvtoelonMessagePriceFormatter(get()) },
        getX5DeviceProvider = { "uz.avtoelon.provider" },
        getMessagingServiceProvider = { CentrifugoV2ServiceProvider() },
        getConversationsListCallback = {
            AvtoelonConversationsListCallback(
                analytics = DefaultAnalyticsFacade.instance
            )
        },
        getConversationCallback = {
            AvtoelonConversationCallback(
                analytics = DefaultAnalyticsFacade.instance,
                factory = DefaultEventParameterFactory(),
                advertAnalyticsModelFactory = get(),
                notificationManager = get(),
                facebookAdapter = get<AnalyticsAdapter>(named("facebook_analytics_adapter"))
            )
        },
        getFraudCallback = {
            AvtoelonFraudMessageBottomSheetCallback(
                analytics = DefaultAnalyticsFacade.instance
            )
        },
        getNavigationCallback = {
            AvtoelonMessageNavigationCallback()
        },
        getActionButtonCallback = { activity, _ ->
            AvtoelonActionButtonCallback(
                fragmentActivity = activity as FragmentActivity,
                analytics = get()
            )
        },
        getMessageConfigProvider = {
            AvtoelonMessageConfigProvider(
                fetcher = get(),
                factory = get()
            )
        },
        getMapKitProvider = YandexMapServiceProvider(
            mapKitApiKey = mapKitApiKey
        ),
        getAudioRecordConfiguration = {
            AudioRecordConfiguration(
                useJavaImplementation = false
            )
        },
        getLocaleRepository = { get() },
        getSearchSideEffect = {
            GEO_POINT_UZ
        },
    )
}
