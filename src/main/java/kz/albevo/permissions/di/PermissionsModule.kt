package kz.albevo.permissions.di

import kz.albevo.permissions.PermissionRequester
import kz.albevo.permissions.controller.DefaultPermissionController
import kz.albevo.permissions.controller.DefaultWorkerManager
import kz.albevo.permissions.controller.PermissionController
import kz.albevo.permissions.controller.checker.DefaultPermissionChecker
import kz.albevo.permissions.data.DefaultPushNotificationPermissionRepository
import kz.albevo.permissions.domain.PushNotificationPermissionRepository
import kz.albevo.permissions.worker.PermissionSettingsRouter
import kz.albevo.sdk.util.Settings
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.core.scope.Scope
import org.koin.dsl.binds
import org.koin.dsl.module

/**
 * An automatic request for a permission that was asked for within this period is skipped.
 */
private const val REQUEST_RETRY_PERIOD_MS = 24 * 60 * 60 * 1000L

/**
 * One controller for the whole app: it queues the requests of every screen and drives the
 * permission screen that answers them.
 */
fun permissionsModule(editor: Scope.() -> Settings.Editor): Module = module {
    single {
        DefaultPermissionController(
            editor = editor(),
            requestRetryPeriod = REQUEST_RETRY_PERIOD_MS,
            workerManager = DefaultWorkerManager(androidContext()),
            permissionChecker = DefaultPermissionChecker()
        )
    } binds arrayOf(PermissionController::class, PermissionRequester::class)
    factory { PermissionSettingsRouter() }
    factory<PushNotificationPermissionRepository> { DefaultPushNotificationPermissionRepository(editor()) }
}
