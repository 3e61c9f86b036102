/*
 * Registers the local-notification feature's objects with Koin. Interfaces are bound to their
 * default classes, and other dependencies are resolved by type through get(). Every definition is
 * a factory, so each injection builds a new instance.
 */
package uz.avtoelon.localnotifications.di

import androidx.work.WorkManager
import org.koin.android.ext.koin.androidApplication
import org.koin.dsl.module
import uz.avtoelon.localnotifications.analytics.DefaultLocalNotificationAnalyticsFacade
import uz.avtoelon.localnotifications.analytics.LocalNotificationAnalyticsFacade
import uz.avtoelon.localnotifications.data.repositories.DefaultLocalNotificationDelayPersistenceRepository
import uz.avtoelon.localnotifications.data.repositories.DefaultLocalNotificationRepository
import uz.avtoelon.localnotifications.data.repositories.datasource.HardcodedReactivationLocalNotificationDataSource
import uz.avtoelon.localnotifications.data.workmanagers.DefaultSendLocalNotificationDelegate
import uz.avtoelon.localnotifications.data.workmanagers.DefaultSendLocalNotificationWithDelayDelegate
import uz.avtoelon.localnotifications.data.workmanagers.LocalNotificationInitializer
import uz.avtoelon.localnotifications.data.workmanagers.SendLocalNotificationDelegate
import uz.avtoelon.localnotifications.data.workmanagers.SendLocalNotificationWithDelayDelegate
import uz.avtoelon.localnotifications.domain.repository.LocalNotificationMarkRepository
import uz.avtoelon.localnotifications.domain.repository.LocalNotificationRepository

/**
 * These bindings exist only once this module is loaded into Koin. Any get() whose type no loaded
 * module provides fails when that definition is resolved, not at startup.
 */
val localNotificationsModule = module {
    // WorkManager is fetched from the application context rather than injected, so it must be
    // initialised before this factory runs.
    factory { LocalNotificationInitializer(get(), WorkManager.getInstance(androidApplication())) }
    factory<LocalNotificationRepository> { DefaultLocalNotificationRepository(get()) }
    // The mark repository interface is backed by the delay persistence class, which needs only the
    // application context.
    factory<LocalNotificationMarkRepository> { DefaultLocalNotificationDelayPersistenceRepository(androidApplication()) }
    factory { HardcodedReactivationLocalNotificationDataSource(get(), get()) }
    factory<LocalNotificationAnalyticsFacade> { DefaultLocalNotificationAnalyticsFacade(get()) }
    factory<SendLocalNotificationWithDelayDelegate> {
        DefaultSendLocalNotificationWithDelayDelegate(
            androidApplication(), WorkManager.getInstance(androidApplication()), get()
        )
    }
    // The four get() calls are matched to the constructor's parameter types. A new parameter needs
    // a matching definition in some loaded module.
    factory<SendLocalNotificationDelegate> {
        DefaultSendLocalNotificationDelegate(
            get(), get(), get(), get()
        )
    }
}
