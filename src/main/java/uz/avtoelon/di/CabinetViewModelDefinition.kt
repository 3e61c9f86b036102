/*
 * Registers the Koin ViewModel definition for the cabinet screen, which combines two runtime
 * parameters with dependencies resolved from the graph. The caller supplies a CabinetSource and a
 * UserAdvertsTab through parametersOf, and the remaining dependencies come from other modules
 * through get().
 */
package uz.avtoelon.di

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import uz.avtoelon.cabinet.domain.model.CabinetSource
import uz.avtoelon.cabinet.domain.model.UserAdvertsTab
import uz.avtoelon.cabinet.presentation.CabinetViewModel
import uz.avtoelon.cabinet.presentation.mapper.UserAdvertsStatesViewDataMapper

    /**
     * Parameters are read by position, so the call site must pass the source first and the default
     * tab second. The CSAT strategy is looked up by its string qualifier, which must match the
     * name it was declared under.
     */
    @Suppress("UNUSED_ANONYMOUS_PARAMETER")
    internal val CabinetViewModelDefinition: Module.() -> Unit = {
        viewModel { (source: CabinetSource, defaultTab: UserAdvertsTab) ->
            CabinetViewModel(
                cabinetSource = source,
                userAdvertsTab = defaultTab,
                statesViewDataMapper = UserAdvertsStatesViewDataMapper(),
                userAdvertsStatesRepository = get(),
                userRepository = get(),
                cabinetOpenedRepository = get(),
                phoneNumberFormatter = get(),
                cabinetUserPriceFormatter = get(),
                cabinetAnalyticsFacade = get(),
                connectionStatusProvider = get(),
                resourceManager = get(),
                showCabinetUniqueShowsCsatStrategy = get(named("show_cabinet_unique_shows_csat_strategy")),
                npsSessionBasedEligibilityUseCase = get(),
                onConnectionAvailableNotifier = get(),
                tabScreenFlowRecorder = get(),
            )
        }
    }
