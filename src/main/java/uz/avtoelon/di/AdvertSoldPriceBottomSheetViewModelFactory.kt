/*
 * Builds AdvertSoldPriceBottomSheetViewModel for Koin from two values the caller passes in and
 * five dependencies taken from the scope. Each call makes a new view model, and the object itself
 * keeps no state.
 */
package uz.avtoelon.di

import kz.albevo.sdk.util.LocaleHelper
import kz.albevo.sdk.util.domain.global.application.ResourceManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.cabinet.domain.repository.UserAdvertPriceAnalyticsSaveRepository
import uz.avtoelon.cabinet.presentation.AdvertSoldPriceBottomSheetViewModel
import uz.avtoelon.currency.CurrencyResolver
import uz.avtoelon.useradverts.archive.analytics.AdvertArchiveAnalyticsFacade
import uz.avtoelon.useradverts.archive.presentation.model.ArchiveAdvertData
import uz.avtoelon.useradverts.archive.presentation.model.ArchiveReasonData

/** Factory for [AdvertSoldPriceBottomSheetViewModel]. */
internal object AdvertSoldPriceBottomSheetViewModelFactory :
    (Scope, ParametersHolder) -> AdvertSoldPriceBottomSheetViewModel {

    /**
     * Order of the passed values matters. Index 0 must be the ArchiveAdvertData and index 1 the
     * ArchiveReasonData, and a missing value or one of another type makes Koin's get fail. Every
     * other argument is looked up by type, so each needs a definition in the scope.
     */
    override fun invoke(
        scope: Scope,
        holder: ParametersHolder
    ): AdvertSoldPriceBottomSheetViewModel =
        AdvertSoldPriceBottomSheetViewModel(
            archiveAdvertData = holder.get<ArchiveAdvertData>(0),
            archiveReasonData = holder.get<ArchiveReasonData>(1),
            advertPriceAnalyticsSaveRepository = scope.get<UserAdvertPriceAnalyticsSaveRepository>(),
            currencyResolver = scope.get<CurrencyResolver>(),
            resourceManager = scope.get<ResourceManager>(),
            localeHelper = scope.get<LocaleHelper>(),
            advertArchiveAnalyticsFacade = scope.get<AdvertArchiveAnalyticsFacade>()
        )
}
