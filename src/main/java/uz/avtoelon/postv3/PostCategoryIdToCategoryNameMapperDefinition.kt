/*
 * Supplies a PostCategoryIdToCategoryNameMapper with no injected dependencies, ignoring the scope
 * and parameters.
 */
package uz.avtoelon.postv3

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.postv3.data.mapper.PostCategoryIdToCategoryNameMapper

internal object PostCategoryIdToCategoryNameMapperDefinition :
    Function2<Scope, ParametersHolder, PostCategoryIdToCategoryNameMapper> {
    /**
     * Each invocation returns a separate mapper instance.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder) = PostCategoryIdToCategoryNameMapper()
}
