/*
 * Registers the Koin ViewModel definition for the advert delete bottom sheet, which takes
 * analytics data supplied at runtime.
 */
package uz.avtoelon.di

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import uz.avtoelon.cabinet.presentation.AdvertDeleteBottomSheetViewModel
import uz.avtoelon.useradverts.archive.analytics.AdvertArchiveAnalyticsData

    /**
     * The caller must pass an AdvertArchiveAnalyticsData through parametersOf, while the archive
     * analytics facade is resolved from the graph.
     */
    @Suppress("UNUSED_ANONYMOUS_PARAMETER")
    internal val AdvertDeleteBottomSheetViewModelDefinition: Module.() -> Unit = {
        viewModel { (analyticsData: AdvertArchiveAnalyticsData) ->
            AdvertDeleteBottomSheetViewModel(
                advertArchiveAnalyticsData = analyticsData,
                archiveAnalyticsFacade = get(),
            )
        }
    }
