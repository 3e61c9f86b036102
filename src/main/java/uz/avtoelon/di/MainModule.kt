/*
 * Registers, with Koin, the dependencies of the main screen and its bottom-tab navigation.
 * Repositories declared with single are created once and shared, so the main view model and each
 * flow view model see the same flow-actions and navigation state objects. The two view models take
 * caller-supplied parameters at lookup and resolve everything else from the container by type.
 * Factory entries build a fresh object on every request.
 */
package uz.avtoelon.di

import androidx.work.WorkManager
import kz.albevo.analytics.core.AnalyticsFacade
import org.koin.android.ext.koin.androidApplication
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import uz.avtoelon.main.data.AvtoelonFlowActionsRepository
import uz.avtoelon.main.data.DefaultAdvertViewsCountSender
import uz.avtoelon.main.data.DefaultBottomNavigationStateRepository
import uz.avtoelon.main.domain.AdvertViewsCountSender
import uz.avtoelon.main.domain.BottomNavigationStateRepository
import uz.avtoelon.main.domain.FlowActionsRepository
import uz.avtoelon.main.domain.Http3AnalyticsFacade
import uz.avtoelon.main.presentation.MainViewModel
import uz.avtoelon.main.presentation.ScreenDataViewData
import uz.avtoelon.navigation.BottomNavigationClickVibrator
import uz.avtoelon.navigation.data.AvtoelonNavigationEventRepository
import uz.avtoelon.navigation.domain.NavigationEventRepository
import uz.avtoelon.navigation.navigation.BottomTabScreen
import uz.avtoelon.navigation.navigation.flow.FlowViewModel
import uz.avtoelon.navigation.navigation.recorder.DefaultTabScreenFlowRecorder
import uz.avtoelon.navigation.navigation.recorder.TabScreenFlowRecorder
import uz.avtoelon.web.preload.SpaWebViewLinkPreloader

val mainModule = module {
    single<TabScreenFlowRecorder> { DefaultTabScreenFlowRecorder() }
    single<NavigationEventRepository> { AvtoelonNavigationEventRepository() }
    // One shared instance means actions written through MainViewModel are seen by every
    // FlowViewModel that reads them, and the reverse.
    single<FlowActionsRepository> { AvtoelonFlowActionsRepository() }

    single<BottomNavigationStateRepository> {
        DefaultBottomNavigationStateRepository()
    }

    // The third parameter is read but not passed on to the view model
    viewModel { (
        tabScreen: BottomTabScreen?,
        screenDataViewData: ScreenDataViewData?,
        currentTab: Int
    ) ->
        MainViewModel(
            firstLaunchLocaleRepository = get(),
            tabScreenFlowRecorder = get(),
            navigationEventRepository = get(),
            bus = get(),
            conversationsManager = get(),
            screenDataRepository = get(),
            savedKeyRepository = get(),
            bottomNavigationStateRepository = get(),
            flowActionsRepository = get(),
            analyticsHandler = get(),
            userProperty = get(),
            userPropertyDelegate = get(),
            localNotificationInitializer = get(),
            initialBottomTabScreen = tabScreen,
            screenData = screenDataViewData,
            accountRemoveRepository = get(),
            userAdvertsCountRepository = get(),
            permissionRepository = get(),
            pushNotificationPermissionRepository = get(),
            areNotificationsEnabledUseCase = get(),
            addDynamicAppShortcutsUseCase = get(),
            experimentsRemoteConfigMobileParamsRepository = get(),
            experiments = get(),
            syncDBInteractor = get(),
            http3AnalyticsFacade = get()
        )
    }

    factory {
        // When no Koin property with this key is defined, getProperty returns the given default,
        // so the preloader still gets an endpoint. The second argument is resolved by the
        // constructor's parameter type.
        SpaWebViewLinkPreloader(getProperty("spa_webview_endpoint_property", "https://webview.marketplace.example/"), get())
    }

    // The tab is supplied by the caller through parametersOf at lookup and may be null.
    viewModel { (tabScreen: BottomTabScreen?) ->
        FlowViewModel(
            bottomTabScreen = tabScreen,
            flowActionsRepository = get()
        )
    }

    factory<AdvertViewsCountSender> { DefaultAdvertViewsCountSender() }

    // Each request calls getInstance again, which returns the process-wide WorkManager rather than
    // a new one.
    factory { WorkManager.getInstance(androidApplication()) }
    factory { BottomNavigationClickVibrator(androidApplication()) }
    // Being a factory, each MainViewModel gets its own instance; the explicit type argument
    // selects AnalyticsFacade for the third parameter.
    factory { Http3AnalyticsFacade(androidApplication(), get(), get<AnalyticsFacade>()) }
}
