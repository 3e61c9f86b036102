/*
 * Koin definition that binds PostProceedAdvertSourceRepository to
 * DefaultProceedAdvertSourceRepository, passing it a cache data source resolved from the scope.
 */
package uz.avtoelon.postv3

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.postv3.data.parameters.DefaultProceedAdvertSourceRepository
import uz.avtoelon.postv3.domain.repository.PostProceedAdvertSourceRepository

internal object PostProceedAdvertSourceRepositoryDefinition :
    Function2<Scope, ParametersHolder, PostProceedAdvertSourceRepository> {

    override fun invoke(
        scope: Scope,
        parameterHolder: ParametersHolder,
    ): PostProceedAdvertSourceRepository =
        DefaultProceedAdvertSourceRepository(
            сacheDataSource = scope.get(),
        )

}
