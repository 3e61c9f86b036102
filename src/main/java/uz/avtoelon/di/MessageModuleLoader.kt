/*
 * Wires the messaging feature into the app's Koin setup by giving MessageModuleLoader.loadModules
 * one factory per collaborator: app-specific callbacks, formatters, Retrofit clients, credentials
 * and config. Each lambda builds its object from the scope that calls it, so definitions such as
 * the named "app_retrofit" and "search_category_repo" must be resolvable when that happens. Three
 * analytics-driven callbacks take DefaultAnalyticsFacade.instance directly rather than from the
 * scope, so they all share that one facade.
 */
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
 * Fallback websocket address for the webSocketUrl lambda, used when the
 * "web_socket_endpoint_v2_property" Koin property is not set; its query string asks for the
 * protobuf format. It is public, so other code can read it.
 */
const val DEFAULT_WEB_SOCKET_V2_ENDPOINT = "wss://ws.classifieds.example/v2/connection/websocket?format=protobuf"

/**
 * Returns nothing; its only effect is the loadModules call. Some lambdas rebuild their inputs on
 * each run: conversationCallback makes a new ObjectMapper and DefaultEventParameterFactory every
 * time, and currency calls AppSettings.getCurrency() on every run, so a changed setting appears in
 * later resolutions. actionButtonCallback ignores its second argument and uses only the activity.
 * audioRecordConfiguration always passes false, and defaultGeoPoint always returns GEO_POINT_UZ.
 */
fun loadMessageModule() {
    // Most arguments are lambdas with a Koin Scope receiver, so get() and getProperty() resolve
    // from the scope that invokes them. mapServiceProvider is the exception: it is built right
    // here, at load time. apiNetworkManager and apiRetrofit read the same
    // "message_endpoint_property" with the same default, so change both together or they will
    // target different hosts.
    MessageModuleLoader.loadModules(
            fileProviderAuthorities = { "uz.avtoelon.provider" },
            messagingServiceProvider = { CentrifugoV2ServiceProvider() },
            mapServiceProvider = YandexMapServiceProvider("YOUR_YANDEX_MAPKIT_API_KEY"),
            userCredentials = { AvtoelonUserCredentials(get(), get(), get()) },
            apiNetworkManager = { createApiNetworkManager(getProperty("message_endpoint_property", "https://classifieds.example/ms/messages")) },
            apiRetrofit = { createApiRetrofit(getProperty("message_endpoint_property", "https://classifieds.example/ms/messages")) },
            appRetrofit = { get(named("app_retrofit")) },
            messagePhotoPlaceHolderFactory = { AvtoelonMessagePhotoPlaceholderFactory(get(named("search_category_repo"))) },
            messagePriceFormatter = { AvtoelonMessagePriceFormatter(get()) },
            conversationsListCallback = { AvtoelonConversationsListCallback(DefaultAnalyticsFacade.instance) },
            conversationCallback = {
                AvtoelonConversationCallback(
                        analyticsFacade = DefaultAnalyticsFacade.instance,
                        eventParameterFactory = DefaultEventParameterFactory(),
                        advertAnalyticsModelFactory = get(),
                        notificationManager = get(),
                        advertAnalyticsDataDeserializer = DefaultAdvertAnalyticsDataDeserializer(
                                objectMapper = ObjectMapper()
                        ),
                        conversationMessageReadPresenter = get(),
                        npsBottomSheetDialogRouter = get(),
                        npsEventHandler = get(),
                        advertEventsSaveRepository = get())
            },
            fraudMessageBottomSheetCallback = { AvtoelonFraudMessageBottomSheetCallback(DefaultAnalyticsFacade.instance) },
            messageNavigationCallback = { AvtoelonMessageNavigationCallback(get()) },
            conversationNavigationObservable = ::getConversationNavigationObservable,
            conversationListLifecycleCallbacks = { fragmentManager ->
                AvtoelonConversationListLifecycleCallbacks(
                        fragmentManager = fragmentManager,
                        npsEventHandler = get(),
                        npsInAppReviewHandler = get(),
                        npsInAppReviewRepository = get(),
                        npsBottomSheetDialogRouter = get(),
                        userConversationsPresenter = get()
                )
            },
            actionButtonCallback = { activity, _ ->
                AvtoelonActionButtonCallback(
                        activity = activity,
                        paymentMethodsDialogRouter = get(),
                        advertCreateRouter = get()
                )
            },
            messageConfigProvider = { AvtoelonMessageConfigProvider(get(), get(), get()) },
            audioRecordConfiguration = { AudioRecordConfiguration(false) },
            localeRepository = { get() },
            defaultGeoPoint = { GEO_POINT_UZ },
            currency = { AppSettings.getCurrency() },
            webSocketUrl = { getProperty("web_socket_endpoint_v2_property", DEFAULT_WEB_SOCKET_V2_ENDPOINT) }
    )
}

/**
 * Passed as a function reference, so the scope arrives as an explicit parameter rather than as a
 * receiver. That is why it calls scope.get(); the type to fetch is inferred from the
 * AvtoelonConversationNavigationObservable constructor. The return type is declared as the
 * ConversationNavigationObservable interface so the reference fits the loadModules parameter.
 */
private fun getConversationNavigationObservable(scope: Scope): ConversationNavigationObservable =
        AvtoelonConversationNavigationObservable(scope.get())
