/*
 * Builds GetAveragePriceUseCase for Koin, resolving both repositories from the calling scope and
 * ignoring any passed parameters.
 */
package uz.avtoelon.postv3

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.postv3.domain.usecase.averageprice.GetAveragePriceUseCase

val PostAveragePriceUseCaseFactory: (Scope, ParametersHolder) -> GetAveragePriceUseCase = { scope, _ ->
    GetAveragePriceUseCase(
        averagePriceRepository = scope.get(),
        currentAdvertRepository = scope.get()
    )
}
