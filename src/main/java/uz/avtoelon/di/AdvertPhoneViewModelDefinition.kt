package uz.avtoelon.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.advert.details.phone.presentation.AdvertPhoneViewModel

internal object AdvertPhoneViewModelDefinition : Function2<Scope, ParametersHolder, AdvertPhoneViewModel> {
    override operator fun invoke(
        scope: Scope,
        holder: ParametersHolder
    ): AdvertPhoneViewModel {
        // Callers must pass preloadedPhones, advertId, userId and source in exactly this order.
        // Parameters are read by position, so swapping them mismatches values or fails on types.
        return AdvertPhoneViewModel(
            savedStateHandle = scope.get(),
            preloadedPhones = holder[0],
            advertId = holder[1],
            userId = holder[2],
            advertDetailsSource = holder[3],
            advertPhoneLoadingUseCase = scope.get(),
            resourceManager = scope.get(),
            personalizationEventRepository = scope.get(),
            npsEventRepository = scope.get(),
            advertPhoneAnalyticsFacade = scope.get(),
            advertViewsCountDataSource = scope.get()
        )
    }
}
