/*
 * Builds the post section repository from one dependency resolved from the scope and a
 * PostCategoryModelMapper created on each call rather than taken from the scope.
 */
package uz.avtoelon.postv3

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.postv3.data.category.DefaultPostSectionRepository
import uz.avtoelon.postv3.data.mapper.PostCategoryModelMapper
import uz.avtoelon.postv3.domain.repository.PostSectionRepository

internal object DefaultPostSectionRepositoryDefinition : Function2<Scope, ParametersHolder, PostSectionRepository> {

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): PostSectionRepository {

        // The parameters holder is ignored; only the first argument comes from the scope, and its
        // type is inferred from the constructor.
        return DefaultPostSectionRepository(
            scope.get(),
            PostCategoryModelMapper()
        )
    }
}
