/*
 * Assembles the Koin module for push notifications by taking the module built by
 * PushNotificationModule and adding this app's own definitions to it. Incoming pushes are routed
 * through a handler that receives three ShowNotificationUseCase variants, told apart by qualifier.
 * The other definitions supply notification channel setup, analytics and notification-eligibility
 * checks. Every definition here is a factory, which builds a new instance per lookup, except the
 * subscriber, which is a single.
 */
package uz.avtoelon.di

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
import org.koin.dsl.binds
import uz.avtoelon.push.AvtoelonNotificationManager
import uz.avtoelon.push.AvtoelonPushNotificationChannelConfigProvider
import uz.avtoelon.push.AvtoelonPushNotificationHandler
import uz.avtoelon.push.DefaultPushNotificationSubscriber
import uz.avtoelon.push.PushNotificationSubscriber
import uz.avtoelon.push.analytics.DefaultPushAnalyticsFacade
import uz.avtoelon.push.analytics.data.PushAnalyticsIntentParser
import uz.avtoelon.push.analytics.domain.PushAnalyticsFacade
import uz.avtoelon.push.appmetrica.AppMetricaFactory
import uz.avtoelon.push.appmetrica.DefaultAppMetricaFactory
import uz.avtoelon.push.notificationeligibility.data.DefaultNotificationEligibilityLocalRepository
import uz.avtoelon.push.notificationeligibility.data.DefaultNotificationsEligibilityAnalyticsRepository
import uz.avtoelon.push.notificationeligibility.data.NotificationChannelGroupInfoMapper
import uz.avtoelon.push.notificationeligibility.data.NotificationChannelInfoMapper
import uz.avtoelon.push.notificationeligibility.domain.AreNotificationsEnabledUseCase
import uz.avtoelon.push.notificationeligibility.domain.repository.NotificationEligibilityLocalRepository
import uz.avtoelon.push.notificationeligibility.domain.repository.NotificationsEligibilityAnalyticsRepository
import uz.avtoelon.push.shownotification.AppMetricaShowNotificationUseCase
import uz.avtoelon.push.shownotification.CustomShowNotificationUseCase
import uz.avtoelon.push.shownotification.FirebaseShowNotificationUseCase

/**
 * These three qualifiers tell apart the three ShowNotificationUseCase bindings, which share one
 * type. A get(named(...)) call must use the same constant as its declaration, or Koin cannot
 * resolve the binding.
 */
const val APP_METRICA_KEY = "appMetrica"
const val DEFAULT_KEY = "default"
const val CUSTOM_KEY = "custom"

/**
 * apply adds these definitions to the module that create returns, so this one value holds both
 * sets. Each get() resolves against every module loaded into Koin, not only this one.
 */
val pushNotificationModule: Module = PushNotificationModule().create("YOUR_SENDER_ID").apply {
    factory<PushAnalyticsIntentParser> {
        PushAnalyticsIntentParser()
    }

    // This is the only single here, so every consumer shares one subscriber instance within the
    // Koin context.
    single<PushNotificationSubscriber> {
        DefaultPushNotificationSubscriber(androidApplication(), get())
    }

    factory<AppMetricaFactory> {
        DefaultAppMetricaFactory(get())
    }

    factory<ShowNotificationUseCase>(named(CUSTOM_KEY)) {
        CustomShowNotificationUseCase(get())
    }

    factory<ShowNotificationUseCase>(named(APP_METRICA_KEY)) {
        AppMetricaShowNotificationUseCase(get(), get(), get())
    }

    factory<ShowNotificationUseCase>(named(DEFAULT_KEY)) {
        FirebaseShowNotificationUseCase(get(), get(), get(), get())
    }

    // The arguments are passed by position in the order custom, AppMetrica, then default. All
    // three have the same type, so swapping two qualifiers would still compile but would hand the
    // handler the wrong variant.
    factory<PushNotificationHandler> {
        AvtoelonPushNotificationHandler(
            get(named(CUSTOM_KEY)),
            get(named(APP_METRICA_KEY)),
            get(named(DEFAULT_KEY)),
            get(),
            androidApplication()
        )
    }

    factory<PushAnalyticsFacade> {
        DefaultPushAnalyticsFacade(get())
    }

    // binds registers this same factory under AvtoelonNotificationManager as well. A lookup by
    // either type therefore builds a new AvtoelonNotificationManager.
    factory<NotificationManager> {
        AvtoelonNotificationManager(
            androidApplication(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get()
        )
    } binds arrayOf(AvtoelonNotificationManager::class)

    factory<PushNotificationChannelCreator> {
        DefaultPushNotificationChannelCreator(androidApplication(), get())
    }

    factory<PushNotificationChannelConfigProvider> {
        AvtoelonPushNotificationChannelConfigProvider(get())
    }

    // This binding has no explicit type, so Koin keys it by PushNotificationChannelConfigFactory
    // itself. The package string is passed straight to its constructor.
    factory {
        PushNotificationChannelConfigFactory(
            androidApplication(),
            "uz.avtoelon"
        )
    }

    /* Notification eligibility */

    factory {
        // Both dependencies are resolved by type, so each needs exactly one unqualified binding,
        // such as the repository factories below.
        AreNotificationsEnabledUseCase(get(), get())
    }

    factory<NotificationEligibilityLocalRepository> {
        DefaultNotificationEligibilityLocalRepository(get(), get(), get())
    }

    factory<NotificationsEligibilityAnalyticsRepository> {
        DefaultNotificationsEligibilityAnalyticsRepository(get())
    }

    factory {
        NotificationChannelInfoMapper()
    }

    factory {
        NotificationChannelGroupInfoMapper(get())
    }
}
