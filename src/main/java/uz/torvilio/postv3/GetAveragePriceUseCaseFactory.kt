/*
 * Creates GetAveragePriceUseCase for Koin, resolving both repositories from the scope by their
 * constructor parameter types. If either definition is missing, Koin throws during resolution.
 */
package uz.torvilio.postv3

import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.torvilio.postv3.domain.usecase.averageprice.GetAveragePriceUseCase

internal object GetAveragePriceUseCaseFactory : Function2<Scope, ParametersHolder, GetAveragePriceUseCase> {
    override fun invoke(p1: Scope, p2: ParametersHolder): GetAveragePriceUseCase {
        return GetAveragePriceUseCase(
            averagePriceRepository = p1.get(),
            postCurrentAdvertRepository = p1.get(),
        )
    }
}
