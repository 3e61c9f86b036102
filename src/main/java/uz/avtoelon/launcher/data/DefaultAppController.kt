/*
 * Drives app startup and then reacts to process lifecycle events. onKoinInitializerCreate builds
 * the Koin graph. Every injected field resolves lazily from Koin on first use, so it must run
 * before onAppInitializerCreate or any callback. onAppInitializerCreate registers this object for
 * first activity launch, backgrounding and foregrounding on the process lifecycle owner. From then
 * on those callbacks start or stop message sending, NPS session tracking and cache cleanup, mostly
 * as GlobalScope coroutines on ioContext.
 */
package uz.avtoelon.launcher.data

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kz.albevo.devoptions.notification.DevOptionsNotificationController
import kz.albevo.grafanalogger.domain.GrafanaLogger
import kz.albevo.mergen.domain.usecase.MergenCreateUseCase
import kz.albevo.message.domain.MessageInitializeUseCase
import kz.albevo.message.domain.RemoveCachedFilesUseCase
import kz.albevo.message.domain.StartMessageSendUseCase
import kz.albevo.message.domain.StopMessageSendUseCase
import kz.albevo.payments.presentation.billing.BillingClientLifecycle
import kz.albevo.sdk.util.process.ApplicationGoToBackgroundCallback
import kz.albevo.sdk.util.process.ApplicationGoToForegroundCallback
import kz.albevo.sdk.util.process.FirstActivityLaunchCallback
import kz.albevo.sdk.util.process.TorvilioProcessLifecycleOwner
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import uz.avtoelon.launcher.domain.AppLaunchInteractor
import uz.avtoelon.launcher.domain.ApplicationController
import uz.avtoelon.nps.domain.NpsSessionBasedTrackingInteractor

/**
 * logStartup defaults to crashlyticsLogStartup and ioContext defaults to Dispatchers.IO; callers
 * can pass either one in to replace it.
 */
class DefaultAppController constructor(
    private val appLaunchInteractor: AppLaunchInteractor,
    private val logStartup: (String) -> Unit = ::crashlyticsLogStartup,
    private val ioContext: CoroutineContext = Dispatchers.IO,
) : ApplicationController,
    FirstActivityLaunchCallback,
    ApplicationGoToBackgroundCallback,
    ApplicationGoToForegroundCallback,
    KoinComponent {

    /**
     * Each of these fields is resolved through inject() on first access, so reading one before
     * createKoin has finished has no graph to resolve from.
     */
    private val messageInitializeUseCase: MessageInitializeUseCase by inject()
    private val grafanaLogger: GrafanaLogger by inject()
    private val mergenCreateUseCase: MergenCreateUseCase by inject()
    private val billingClientLifecycle: BillingClientLifecycle by inject()
    private val removeCachedFilesUseCase: RemoveCachedFilesUseCase by inject()
    private val startMessageSendUseCase: StartMessageSendUseCase by inject()
    private val stopMessageSendUseCase: StopMessageSendUseCase by inject()
    private val processLifecycleOwner: TorvilioProcessLifecycleOwner by inject()
    private val devOptionsNotificationController: DevOptionsNotificationController by inject()
    private val npsSessionBasedTrackingInteractor: NpsSessionBasedTrackingInteractor by inject()

    override fun onKoinInitializerCreate() {
        // Runs ahead of createKoin, so nothing it does can rely on injected dependencies.
        appLaunchInteractor.initComponentsBeforeKoin()
        logStartup("createKoin start ${Thread.currentThread()}")
        appLaunchInteractor.createKoin()
        logStartup("createKoin end")
    }

    override fun onAppInitializerCreate() {
        // Reading processLifecycleOwner here is the first injected access, so the callbacks are
        // registered before the interactor's setup steps run.
        initProcessLifecycleOwner()

        appLaunchInteractor.setAppParams()

        logStartup("initComponents start ${Thread.currentThread()}")
        appLaunchInteractor.initComponents()
        logStartup("initComponents end")

        appLaunchInteractor.setupPushChannels()
        appLaunchInteractor.setApplicationUpdated()
        appLaunchInteractor.setApplicationLaunched()
        appLaunchInteractor.startPing()

        // The coroutine is launched in GlobalScope, so this method returns without waiting for
        // launchAsyncTasks and nothing cancels the work later.
        GlobalScope.launch(ioContext) {
            appLaunchInteractor.launchAsyncTasks()
        }

        logStartup("onAppInitializerCreate end")
    }

    override fun onAppBackgrounded() {
        // The flush happens on the calling thread before the coroutine starts. Stopping message
        // sending and ending the NPS session then run one after another on ioContext.
        grafanaLogger.flushLogs()
        GlobalScope.launch(ioContext) {
            stopMessageSendUseCase.execute()
            npsSessionBasedTrackingInteractor.onUserEndedSession()
        }
    }

    override fun onActivityFirstLaunched() {
        messageInitializeUseCase.execute()

        billingClientLifecycle.onApplicationStart()

        GlobalScope.launch(ioContext) {
            removeCachedFilesUseCase.execute()
        }
    }

    override fun onAppForegrounded() {
        // Message sending starts before the NPS session is marked as started, on ioContext. The
        // notification below is shown on the calling thread without waiting for either.
        GlobalScope.launch(ioContext) {
            startMessageSendUseCase.execute()
            npsSessionBasedTrackingInteractor.onUserStartedSession()
        }
        devOptionsNotificationController.showNotification()
    }

    private fun initProcessLifecycleOwner() {
        processLifecycleOwner.apply {
            subscribe()
            // Inside apply, plain this is the lifecycle owner, so the qualified this is needed to
            // pass the controller itself.
            setFirstActivityLaunchCallback(this@DefaultAppController)
            setApplicationGoToBackgroundCallback(this@DefaultAppController)
            setApplicationGoToForegroundCallback(this@DefaultAppController)
        }
    }
}
