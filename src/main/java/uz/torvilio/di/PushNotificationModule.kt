/*
 * Extends the Koin module returned by the push library's PushNotificationModule().create(...) with
 * this app's push bindings: the notification manager, the subscriber, analytics helpers,
 * notification channel setup and three ways of showing a notification.
 * AvtoelonPushNotificationHandler receives all three ShowNotificationUseCase variants, which share
 * one type and are told apart only by the string qualifiers declared at the end. Of the bindings
 * added here, all but the subscriber are factories, so each lookup builds a new instance.
 */
package uz.torvilio.di

import kz.albevo.push.NotificationManager
import kz.albevo.push.channel.DefaultPushNotificationChannelCreator
import kz.albevo.push.channel.PushNotificationChannelConfigFactory
import kz.albevo.push.channel.PushNotificationChannelConfigProvider
import kz.albevo.push.channel.PushNotificationChannelCreator
import kz.albevo.pushnotification.di.PushNotificationModule
import kz.albevo.pushsubscriber.domain.PushNotificationHandler
import kz.albevo.pushsubscriber.domain.ShowNotificationUseCase
import org.koin.android.ext.koin.androidApplication
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import uz.torvilio.push.AvtoelonPushNotificationChannelConfigProvider
import uz.torvilio.push.AvtoelonPushNotificationHandler
import uz.torvilio.push.DefaultPushNotificationSubscriber
import uz.torvilio.push.TorvilioNotificationManager
import uz.torvilio.push.PushNotificationSubscriber
import uz.torvilio.push.analytics.DefaultPushAnalyticsFacade
import uz.torvilio.push.analytics.data.PushAnalyticsIntentParser
import uz.torvilio.push.analytics.domain.PushAnalyticsFacade
import uz.torvilio.push.appmetrica.AppMetricaFactory
import uz.torvilio.push.appmetrica.DefaultAppMetricaFactory
import uz.torvilio.push.shownotification.AppMetricaShowNotificationUseCase
import uz.torvilio.push.shownotification.CustomShowNotificationUseCase
import uz.torvilio.push.shownotification.FirebaseShowNotificationUseCase

/**
 * apply adds these definitions to the module that create returns, so the resulting value holds the
 * library's bindings and these together.
 */
val pushNotificationModule: Module = PushNotificationModule().create("YOUR_FCM_SENDER_ID").apply {
    factory<NotificationManager> {
        TorvilioNotificationManager(
            application = androidApplication(),
            advertCreateRouter = get(),
            checkVersionFacade = get(),
            pushAnalyticsFacade = get(),
            parser = get(),
            messageRepository = get(),
            upstreamMessageSender = get(),
            notificationChannelConfigFactory = get(),
            remoteLogger = get()
        )
    } bind TorvilioNotificationManager::class
    // single, so every lookup shares one subscriber for as long as the Koin container lives.
    single<PushNotificationSubscriber> {
        DefaultPushNotificationSubscriber(androidApplication(), get())
    }
    factory<AppMetricaFactory> {
        DefaultAppMetricaFactory(get())
    }
    // The three ShowNotificationUseCase definitions share a type, so each needs its own qualifier
    // to stay distinct and to be picked out by the handler below.
    factory<ShowNotificationUseCase>(named(CUSTOM_KEY)) {
        CustomShowNotificationUseCase(
            notificationManager = get()
        )
    }
    factory<ShowNotificationUseCase>(named(APP_METRICA_KEY)) {
        AppMetricaShowNotificationUseCase(
            appMetricaFactory = get(),
            pushAnalyticsFacade = get(),
            pushProcessor = get()
        )
    }
    factory<ShowNotificationUseCase>(named(DEFAULT_KEY)) {
        FirebaseShowNotificationUseCase(
            notificationManager = get(),
            router = get(),
            pushAnalyticsFacade = get(),
            analyticsIntentParser = get()
        )
    }
    // Each use case is fetched with the same named qualifier it was declared under; a mismatched
    // key would fail at resolution time.
    factory<PushNotificationHandler> {
        AvtoelonPushNotificationHandler(
            customShowNotificationUseCase = get(named(CUSTOM_KEY)),
            appMetricaShowNotificationUseCase = get(named(APP_METRICA_KEY)),
            defaultShowNotificationUseCase = get(named(DEFAULT_KEY)),
            pushTokenRepository = get(),
            application = androidApplication()
        )
    }
    // Registered without an interface or qualifier, so it is looked up by its own class.
    factory {
        PushAnalyticsIntentParser()
    }
    factory<PushAnalyticsFacade> {
        DefaultPushAnalyticsFacade(
            appMetricaAnalytics = get()
        )
    }
    // Channel setup resolves in a chain: this creator gets the config provider, which in turn gets
    // the config factory defined below.
    factory<PushNotificationChannelCreator> {
        DefaultPushNotificationChannelCreator(
            application = androidApplication(),
            provider = get()
        )
    }
    factory<PushNotificationChannelConfigProvider> {
        AvtoelonPushNotificationChannelConfigProvider(
            notificationChannelConfigFactory = get()
        )
    }
    factory {
        PushNotificationChannelConfigFactory(
            application = androidApplication(),
            packageName = "uz.avtoelon"
        )
    }
}

/**
 * Both the definitions and the lookups go through these constants, so changing a value keeps them
 * matched, but the three values must stay distinct.
 */
const val CUSTOM_KEY = "custom"
const val APP_METRICA_KEY = "appMetrica"
const val DEFAULT_KEY = "default"
