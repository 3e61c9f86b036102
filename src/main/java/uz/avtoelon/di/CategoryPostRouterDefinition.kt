/*
 * Gives Koin a category post router that needs nothing from the scope, so each call simply
 * constructs a new one.
 */
package uz.avtoelon.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import uz.avtoelon.post.category.CategoryPostRouter

internal object CategoryPostRouterDefinition : Function2<Scope, ParametersHolder, CategoryPostRouter> {

    override fun invoke(scope: Scope, params: ParametersHolder): CategoryPostRouter = CategoryPostRouter()
}
