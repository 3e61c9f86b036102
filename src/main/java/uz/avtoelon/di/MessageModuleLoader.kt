package uz.avtoelon.di

import com.fasterxml.jackson.databind.ObjectMapper
import kz.albevo.analytics.core.domain.DefaultEventParameterFactory
import kz.albevo.di.MessageModuleLoader
import kz.albevo.map.yandex.data.YandexMapServiceProvider
import kz.albevo.message.conversation.audiorecord.domain.configuration.AudioRecordConfiguration
import kz.albevo.message.navigation.domain.ConversationNavigationObservable
import kz.albevo.messaging.centrifugoV2.data.CentrifugoV2ServiceProvider
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import uz.avtoelon.AppSettings
import uz.avtoelon.analytics.DefaultAnalyticsFacade
import uz.avtoelon.message.data.AvtoelonConversationCallback
import uz.avtoelon.message.data.AvtoelonConversationsListCallback
import uz.avtoelon.message.data.AvtoelonFraudMessageBottomSheetCallback
import uz.avtoelon.message.data.AvtoelonMessageConfigProvider
import uz.avtoelon.message.data.AvtoelonMessageNavigationCallback
import uz.avtoelon.message.data.DefaultAdvertAnalyticsDataDeserializer
import uz.avtoelon.message.data.GEO_POINT_UZ
import uz.avtoelon.message.presentation.AvtoelonConversationListLifecycleCallbacks
import uz.avtoelon.message.presentation.AvtoelonConversationNavigationObservable
import uz.avtoelon.message.prolong.presentation.AvtoelonActionButtonCallback
import uz.avtoelon.conversations.presentation.AvtoelonMessagePhotoPlaceholderFactory
import uz.avtoelon.conversations.presentation.AvtoelonMessagePriceFormatter
import uz.avtoelon.user.AvtoelonUserCredentials

/**
 * Fallback used only when the Koin property "web_socket_endpoint_v2_property" is not set. The
 * query asks the server for the protobuf format rather than JSON.
 */
const val DEFAULT_WEB_SOCKET_V2_ENDPOINT = "wss://ws.classifieds.example/v2/connection/websocket?format=protobuf"

/**
 * Hands every app-specific binding of the messaging feature to the shared loader. Analytics
 * callbacks share the single DefaultAnalyticsFacade instance rather than a Koin-resolved one.
 */
fun loadMessageModule() {
    // Most arguments are lambdas with a Koin Scope receiver, so get() and getProperty() resolve
    // from the scope that invokes them. mapServiceProvider is the exception: it is built right
    // here, at load time. networkManager and appRetrofitProvider read the same
    // "message_endpoint_property" with the same default, so change both together or they will
    // target different hosts.
    MessageModuleLoader.loadModules(
            applicationId = { "uz.avtoelon.provider" },
            centrifugoV2ServiceProvider = { CentrifugoV2ServiceProvider() },
            mapServiceProvider = YandexMapServiceProvider("YOUR_YANDEX_MAPKIT_API_KEY"),
            contextFactory = { AvtoelonUserCredentials(get(), get(), get()) },
            networkManager = { createApiNetworkManager(this, getProperty("message_endpoint_property", "https://classifieds.example/ms/messages")) },
            appRetrofitProvider = { createApiRetrofit(this, getProperty("message_endpoint_property", "https://classifieds.example/ms/messages")) },
            appRetrofitProviderScoped = { get(named("app_retrofit")) },
            messagePhotoPlaceHolderFactory = { AvtoelonMessagePhotoPlaceholderFactory(get(named("search_category_repo"))) },
            messagePriceFormatter = { AvtoelonMessagePriceFormatter(get()) },
            conversationListCallbackProvider = { AvtoelonConversationsListCallback(DefaultAnalyticsFacade.getInstance()) },
            conversationCallbackProvider = {
                AvtoelonConversationCallback(
                        analyticsFacade = DefaultAnalyticsFacade.getInstance(),
                        eventParameterFactory = DefaultEventParameterFactory(),
                        conversationAnalyticsModelFactory = get(),
                        notificationManager = get(),
                        analyticsDataDeserializer = DefaultAdvertAnalyticsDataDeserializer(
                                objectMapper = ObjectMapper()
                        ),
                        conversationMessageReadContractPresenter = get(),
                        npsBottomSheetDialogRouter = get(),
                        npsEventHandler = get(),
                        advertEventsSaveRepository = get())
            },
            fraudMessageBottomSheetCallbackProvider = { AvtoelonFraudMessageBottomSheetCallback(DefaultAnalyticsFacade.getInstance()) },
            messageNavigationCallback = { AvtoelonMessageNavigationCallback(get()) },
            conversationNavigationObservable = ::getConversationNavigationObservable,
            userConversationsLifecycleCallbacksProvider = { fragmentManager ->
                AvtoelonConversationListLifecycleCallbacks(
                        messageFragmentManager = fragmentManager,
                        npsEventHandler = get(),
                        npsInAppReviewHandler = get(),
                        npsInAppReviewEnabledRepository = get(),
                        npsBottomSheetDialogRouter = get(),
                        userConversationsContractPresenter = get()
                )
            },
            chatActionButtonCallback = { activity, _ ->
                AvtoelonActionButtonCallback(
                        appCompatActivity = activity,
                        paymentMethodsBottomSheetDialogFragmentRouter = get(),
                        advertCreateRouter = get()
                )
            },
            messageConfigProvider = { AvtoelonMessageConfigProvider(get(), get(), get()) },
            audioRecordConfiguration = { AudioRecordConfiguration(false) },
            localeRepository = { get() },
            geoPoint = { GEO_POINT_UZ },
            currency = { AppSettings.getCurrency() },
            webSocketEndpointV2 = { getProperty("web_socket_endpoint_v2_property", DEFAULT_WEB_SOCKET_V2_ENDPOINT) }
    )
}

/**
 * Passed as a function reference, so the scope arrives as a parameter instead of a receiver.
 * scope.get() picks the dependency by the constructor's parameter type, and it fails if nothing of
 * that type is bound in the scope.
 */
private fun getConversationNavigationObservable(scope: Scope): ConversationNavigationObservable =
        AvtoelonConversationNavigationObservable(scope.get())
