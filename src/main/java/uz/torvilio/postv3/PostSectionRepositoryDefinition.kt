/*
 * Binds PostSectionRepository to DefaultPostSectionRepository, fed by the scope's default data
 * source.
 */
package uz.torvilio.postv3

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import uz.torvilio.postv3.data.category.DefaultPostSectionRepository
import uz.torvilio.postv3.data.mapper.PostCategoryModelMapper
import uz.torvilio.postv3.domain.repository.PostSectionRepository

internal object PostSectionRepositoryDefinition : Function2<Scope, ParametersHolder, PostSectionRepository> {
    override fun invoke(scope: Scope, params: ParametersHolder): PostSectionRepository {
        // The category mapper is instantiated per call instead of injected, so no
        // PostCategoryModelMapper binding is needed in the scope.
        return DefaultPostSectionRepository(
            defaultDataSource = scope.get(),
            postModifyCategoryModelMapper = PostCategoryModelMapper()
        )
    }
}
