/*
 * Assembles the application controller for Koin by gathering seventeen collaborators and passing
 * them to the default controller, which is returned as the ApplicationController interface. The
 * Android Application comes from the Koin Android extension, and the other sixteen come from the
 * current scope. Every one of them must already be registered when this definition runs.
 */
package uz.torvilio.di

import kz.albevo.appstore.domain.usecase.init.InitAppStoreUseCase
import kz.albevo.grafanalogger.domain.GrafanaLogger
import kz.albevo.mergen.domain.usecase.MergenCreateUseCase
import kz.albevo.message.domain.MessageInitializeUseCase
import kz.albevo.message.domain.RemoveCachedAudioMessagesUseCase
import kz.albevo.payments.presentation.billing.BillingClientLifecycle
import kz.albevo.push.channel.PushNotificationChannelCreator
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.torvilio.database.sync.DatabaseSyncFacade
import uz.torvilio.launcher.ApplicationController
import uz.torvilio.launcher.DefaultAppController
import uz.torvilio.launcher.domain.ApplicationUpdatedUseCase

internal object AppControllerDefinition : (Scope, ParametersHolder) -> ApplicationController {
    /**
     * The arguments are named, so each one stays bound to its constructor parameter in any order.
     * The first seven get() calls infer their type from the parameter, while the rest name the
     * type explicitly, and both forms resolve the same way. androidApplication() throws if Koin
     * was started without an Android context.
     */
    override fun invoke(scope: Scope, parameterHolder: ParametersHolder): ApplicationController =
        DefaultAppController(
            application = scope.androidApplication(),
            settingsEditor = scope.get(),
            pingatorController = scope.get(),
            tooltipRepository = scope.get(),
            notificationManager = scope.get(),
            subscriptionPreferences = scope.get(),
            pushTokenWorkController = scope.get(),
            activityLifecycleCallback = scope.get(),
            databaseSyncFacade = scope.get<DatabaseSyncFacade>(),
            applicationUpdatedUseCase = scope.get<ApplicationUpdatedUseCase>(),
            messageInitializeUseCase = scope.get<MessageInitializeUseCase>(),
            grafanaLogger = scope.get<GrafanaLogger>(),
            initAppStoreUseCase = scope.get<InitAppStoreUseCase>(),
            pushNotificationChannelCreator = scope.get<PushNotificationChannelCreator>(),
            mergenCreateUseCase = scope.get<MergenCreateUseCase>(),
            billingClientLifecycle = scope.get<BillingClientLifecycle>(),
            removeCachedAudioMessagesUseCase = scope.get<RemoveCachedAudioMessagesUseCase>()
        )
}
