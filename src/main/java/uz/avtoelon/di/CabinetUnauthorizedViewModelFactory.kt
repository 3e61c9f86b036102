/*
 * Builds CabinetUnauthorizedViewModel for Koin. One value, the CabinetSource, comes from the
 * caller, and seven collaborators come from the scope. These cover analytics, auth, saved-search
 * merging, local post drafts, the current post advert, session-based NPS eligibility and logout.
 */
package uz.avtoelon.di

import kz.albevo.network.model.Auth
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.base.LogoutController
import uz.avtoelon.cabinet.analytics.CabinetAnalyticsFacade
import uz.avtoelon.cabinet.domain.model.CabinetSource
import uz.avtoelon.cabinet.presentation.CabinetUnauthorizedViewModel
import uz.avtoelon.favorite.savedsearch.abtest.domain.MergeSavedSearchesRepository
import uz.avtoelon.nps.domain.NpsSessionBasedEligibilityUseCase
import uz.avtoelon.postv3.domain.repository.PostCurrentAdvertRepository
import uz.avtoelon.postv3.domain.repository.PostLocalDraftProceedAdvertRepository

/** Factory for [CabinetUnauthorizedViewModel]. */
internal object CabinetUnauthorizedViewModelFactory :
    (Scope, ParametersHolder) -> CabinetUnauthorizedViewModel {

    /**
     * The CabinetSource must be passed at index 0. Every other argument is looked up by type, so a
     * missing definition for any of them makes creation fail rather than yield a partly built view
     * model.
     */
    override fun invoke(
        scope: Scope,
        holder: ParametersHolder
    ): CabinetUnauthorizedViewModel =
        CabinetUnauthorizedViewModel(
            cabinetSource = holder.get<CabinetSource>(0),
            cabinetAnalyticsFacade = scope.get<CabinetAnalyticsFacade>(),
            auth = scope.get<Auth>(),
            mergeSavedSearchesRepository = scope.get<MergeSavedSearchesRepository>(),
            postLocalDraftProceedAdvertRepository = scope.get<PostLocalDraftProceedAdvertRepository>(),
            postCurrentAdvertRepository = scope.get<PostCurrentAdvertRepository>(),
            npsSessionBasedEligibilityUseCase = scope.get<NpsSessionBasedEligibilityUseCase>(),
            logoutController = scope.get<LogoutController>()
        )
}
