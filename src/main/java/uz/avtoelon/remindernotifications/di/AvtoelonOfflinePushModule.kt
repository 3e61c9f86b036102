/*
 * Registers the objects behind offline reminder notifications with Koin, each as a factory, so
 * every injection builds a fresh instance. Resolving ReminderInitializer pulls in three things:
 * the mark repository, whose implementation persists delays through the application context; the
 * notification repository, which reads from a data source built on ResourceManager; and the
 * application's WorkManager.
 */
package uz.avtoelon.remindernotifications.di

import androidx.work.WorkManager
import kz.albevo.analytics.core.AnalyticsFacade
import kz.albevo.sdk.util.domain.global.application.ResourceManager
import org.koin.android.ext.koin.androidApplication
import org.koin.dsl.module
import uz.avtoelon.remindernotifications.analytics.DefaultReminderNotificationAnalyticsFacade
import uz.avtoelon.remindernotifications.analytics.ReminderNotificationAnalyticsFacade
import uz.avtoelon.remindernotifications.data.repositories.DefaultReminderNotificationDelayPersistenceRepository
import uz.avtoelon.remindernotifications.data.repositories.DefaultReminderNotificationRepository
import uz.avtoelon.remindernotifications.data.repositories.datasource.HardcodedRawReminderNotificationDataSource
import uz.avtoelon.remindernotifications.data.workmanagers.ReminderInitializer
import uz.avtoelon.remindernotifications.domain.repository.ReminderNotificationMarkRepository
import uz.avtoelon.remindernotifications.domain.repository.ReminderNotificationRepository

val offlinePushModule = module {
    factory<ReminderInitializer> {
        // WorkManager.getInstance runs on every resolution and takes the application context, not
        // an activity context.
        ReminderInitializer(
            persistenceRepository = get<ReminderNotificationMarkRepository>(),
            reminderNotificationRepository = get<ReminderNotificationRepository>(),
            workManager = WorkManager.getInstance(androidApplication()),
        )
    }
    factory<ReminderNotificationRepository> {
        DefaultReminderNotificationRepository(
            rawNotificationDatasource = get<HardcodedRawReminderNotificationDataSource>()
        )
    }
    factory<ReminderNotificationMarkRepository> {
        DefaultReminderNotificationDelayPersistenceRepository(
            context = androidApplication()
        )
    }
    // ResourceManager is not defined in this module, so resolution fails unless another loaded
    // module provides it.
    factory<HardcodedRawReminderNotificationDataSource> {
        HardcodedRawReminderNotificationDataSource(
            resourceManager = get<ResourceManager>()
        )
    }
    // Reminder analytics delegate to the shared AnalyticsFacade, which must also come from another
    // loaded module.
    factory<ReminderNotificationAnalyticsFacade> {
        DefaultReminderNotificationAnalyticsFacade(
            analyticsFacade = get<AnalyticsFacade>()
        )
    }
}
