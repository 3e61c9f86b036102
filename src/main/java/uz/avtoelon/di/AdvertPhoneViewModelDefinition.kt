package uz.avtoelon.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.advert.details.phone.presentation.AdvertPhoneViewModel

internal object AdvertPhoneViewModelDefinition : Function2<Scope, ParametersHolder, AdvertPhoneViewModel> {
    override operator fun invoke(
        scope: Scope,
        holder: ParametersHolder
    ): AdvertPhoneViewModel {
        // Callers must pass advertId, advertUserId, dbId and source in exactly this order.
        // Parameters are read by position, so swapping them mismatches values or fails on types.
        return AdvertPhoneViewModel(
            handle = scope.get(),
            advertId = holder.elementAt(0),
            advertUserId = holder.elementAt(1),
            dbId = holder.elementAt(2),
            source = holder.elementAt(3),
            advertPhoneLoadingUseCase = scope.get(),
            resourceManager = scope.get(),
            personalizationEventRepository = scope.get(),
            npsEventRepository = scope.get(),
            advertPhoneAnalyticsFacade = scope.get(),
            advertViewsCountDataSource = scope.get()
        )
    }
}
