/*
 * Builds SimilarAdvertsInteractor for Koin with the current advert repository taken from the
 * scope; passed parameters are ignored.
 */
package uz.avtoelon.postv3

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.postv3.domain.usecase.similaradverts.SimilarAdvertsInteractor

val PostSimilarAdvertsInteractorFactory: (Scope, ParametersHolder) -> SimilarAdvertsInteractor = { scope, _ ->
    SimilarAdvertsInteractor(
        currentAdvertRepository = scope.get()
    )
}
