/*
 * A Koin factory function that returns a CategoryItemToViewMapper typed only as a Mapper from
 * CategoryItem to CategoryViewItem, so callers depend on the interface and not the class.
 */
package uz.torvilio.di

import kz.albevo.sdk.util.Mapper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.torvilio.category.data.search.BadgeFactory
import uz.torvilio.category.domain.model.CategoryItem
import uz.torvilio.category.presentation.categoryview.CategoryViewItem
import uz.torvilio.searchresults.presentation.CategoryItemToViewMapper

class CategoryItemMapperFactory : Function2<Scope, ParametersHolder, Mapper<CategoryItem, CategoryViewItem>> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): Mapper<CategoryItem, CategoryViewItem> {
        // BadgeFactory is resolved by type alone, with no qualifier.
        return CategoryItemToViewMapper(scope.get<BadgeFactory>())
    }
}
