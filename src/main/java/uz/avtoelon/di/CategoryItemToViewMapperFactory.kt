/*
 * Supplies a Koin factory that creates a new category-to-view-item mapper on every request.
 */
package uz.avtoelon.di

import kz.albevo.sdk.util.Mapper

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import uz.avtoelon.category.presentation.categoryview.CategoryViewItem
import uz.avtoelon.menu.tiles.domain.model.Category
import uz.avtoelon.searchresults.presentation.CategoryItemToViewMapper

/**
 * Scope and parameters are ignored, and callers see only the Mapper<Category, CategoryViewItem>
 * interface.
 */
internal val CategoryItemToViewMapperFactory: (Scope, ParametersHolder) -> Mapper<Category, CategoryViewItem> =
    { _, _ ->
        CategoryItemToViewMapper()
    }
