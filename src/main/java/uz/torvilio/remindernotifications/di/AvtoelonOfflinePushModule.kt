package uz.torvilio.remindernotifications.di

import androidx.work.WorkManager
import kz.albevo.analytics.core.AnalyticsFacade
import kz.albevo.sdk.util.domain.global.application.ResourceManager
import org.koin.android.ext.koin.androidApplication
import org.koin.dsl.module
import uz.torvilio.remindernotifications.analytics.DefaultReminderNotificationAnalyticsFacade
import uz.torvilio.remindernotifications.analytics.ReminderNotificationAnalyticsFacade
import uz.torvilio.remindernotifications.data.repositories.DefaultReminderNotificationDelayPersistenceRepository
import uz.torvilio.remindernotifications.data.repositories.DefaultReminderNotificationRepository
import uz.torvilio.remindernotifications.data.repositories.datasource.HardcodedRawReminderNotificationDataSource
import uz.torvilio.remindernotifications.data.workmanagers.ReminderInitializer
import uz.torvilio.remindernotifications.domain.repository.ReminderNotificationMarkRepository
import uz.torvilio.remindernotifications.domain.repository.ReminderNotificationRepository

/**
 * Every binding is a factory, so each get() builds a fresh object and no state is shared between
 * injections.
 */
val offlinePushModule = module {
    // WorkManager.getInstance returns the process-wide WorkManager, so every new initializer
    // schedules into the same queue. androidApplication() throws unless Koin was started with
    // androidContext.
    factory<ReminderInitializer> {
        ReminderInitializer(
            notificationMarkRepository = get<ReminderNotificationMarkRepository>(),
            notificationRepository = get<ReminderNotificationRepository>(),
            workManager = WorkManager.getInstance(androidApplication()),
        )
    }
    factory<ReminderNotificationRepository> {
        DefaultReminderNotificationRepository(
            rawReminderNotificationDataSource = get<HardcodedRawReminderNotificationDataSource>()
        )
    }
    factory<ReminderNotificationMarkRepository> {
        DefaultReminderNotificationDelayPersistenceRepository(
            context = androidApplication()
        )
    }
    // ResourceManager here and AnalyticsFacade below must be provided by another loaded module, or
    // resolution fails when get() runs.
    factory<HardcodedRawReminderNotificationDataSource> {
        HardcodedRawReminderNotificationDataSource(
            resourceManager = get<ResourceManager>()
        )
    }
    factory<ReminderNotificationAnalyticsFacade> {
        DefaultReminderNotificationAnalyticsFacade(
            analyticsFacade = get<AnalyticsFacade>()
        )
    }
}
