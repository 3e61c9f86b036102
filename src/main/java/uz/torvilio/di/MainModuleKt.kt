/*
 * Builds the Koin module for the main screen. Four repositories and recorders are singletons, so
 * every consumer shares one instance and its state. The two view models take caller-supplied
 * parameters and resolve the rest by type. The sender and WorkManager are factories, so each
 * lookup runs its constructor or getter again.
 */
package uz.torvilio.di

import androidx.work.WorkManager
import org.koin.android.ext.koin.androidApplication
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import uz.torvilio.main.data.DefaultAdvertViewsCountSender
import uz.torvilio.main.data.DefaultBottomNavigationStateRepository
import uz.torvilio.main.data.TorvilioFlowActionsRepository
import uz.torvilio.main.domain.AdvertViewsCountSender
import uz.torvilio.main.domain.BottomNavigationStateRepository
import uz.torvilio.main.domain.FlowActionsRepository
import uz.torvilio.main.presentation.MainViewModel
import uz.torvilio.main.presentation.ScreenDataViewData
import uz.torvilio.navigation.data.TorvilioNavigationEventRepository
import uz.torvilio.navigation.domain.NavigationEventRepository
import uz.torvilio.navigation.navigation.BottomTabScreen
import uz.torvilio.navigation.navigation.flow.FlowViewModel
import uz.torvilio.navigation.navigation.recorder.DefaultTabScreenFlowRecorder
import uz.torvilio.navigation.navigation.recorder.TabScreenFlowRecorder

internal val mainModule = module {
    single<TabScreenFlowRecorder> { DefaultTabScreenFlowRecorder() }
    single<NavigationEventRepository> { TorvilioNavigationEventRepository() }
    single<FlowActionsRepository> { TorvilioFlowActionsRepository() }
    single<BottomNavigationStateRepository> { DefaultBottomNavigationStateRepository() }

    // Koin destructures these parameters by position, so callers must pass them in this order
    // through parametersOf. Both may be null. Each get() below resolves its dependency by the
    // declared parameter type.
    viewModel { (initialBottomTabScreen: BottomTabScreen?, screenViewData: ScreenDataViewData?) ->
        // The first two constructor parameters keep their default values
        MainViewModel(
            firstLaunchRepository = get(),
            tabScreenFlowRecorder = get(),
            navigationEventRepository = get(),
            bus = get(),
            conversationsManager = get(),
            favoritesRepository = get(),
            screenDataRepository = get(),
            bottomNavigationStateRepository = get(),
            flowActionsRepository = get(),
            crossPlatformAnalyticsHandler = get(),
            userProperty = get(),
            userPropertyAnalyticsDelegate = get(),
            reminderInitializer = get(),
            initialBottomTabScreen = initialBottomTabScreen,
            screenViewData = screenViewData
        )
    }

    // Unlike the main view model, this one takes a non-null tab. A caller that passes no parameter
    // fails resolution.
    viewModel { (initialBottomTabScreen: BottomTabScreen) -> FlowViewModel(initialBottomTabScreen, get()) }
    // Each injection gets a fresh sender, and no state is shared between callers.
    factory<AdvertViewsCountSender> { DefaultAdvertViewsCountSender() }
    // The application context is used rather than any injecting component's context.
    factory { WorkManager.getInstance(androidApplication()) }
}
