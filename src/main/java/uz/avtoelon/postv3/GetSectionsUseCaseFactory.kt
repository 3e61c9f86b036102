/*
 * Koin definition that builds a GetSectionsUseCase around the section repository resolved from the
 * calling scope.
 */
package uz.avtoelon.postv3

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.postv3.domain.usecase.sections.GetSectionsUseCase

internal object GetSectionsUseCaseFactory : Function2<Scope, ParametersHolder, GetSectionsUseCase> {
    /**
     * Each invoke call constructs a new instance from whatever the scope returns.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetSectionsUseCase = GetSectionsUseCase(
        postSectionRepository = scope.get()
    )
}
