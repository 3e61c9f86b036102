/*
 * Koin factory that builds SimilarAdvertsInteractor around one advert repository, resolved from
 * the scope by its constructor parameter type. A new interactor is created each time the factory
 * runs.
 */
package uz.torvilio.postv3

import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.torvilio.postv3.domain.usecase.similaradverts.SimilarAdvertsInteractor

internal object SimilarAdvertsInteractorFactory : Function2<Scope, ParametersHolder, SimilarAdvertsInteractor> {
    override fun invoke(p1: Scope, p2: ParametersHolder): SimilarAdvertsInteractor {
        return SimilarAdvertsInteractor(
            advertRepository = p1.get(),
        )
    }
}
