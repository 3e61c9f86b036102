/*
 * Koin definition function that builds a MovingCategoryDelegate with no dependencies; it does not
 * use the scope or the parameters.
 */
package uz.avtoelon.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.post.MovingCategoryDelegate

internal fun createMovingCategoryDelegate(scope: Scope, params: ParametersHolder): MovingCategoryDelegate =
    MovingCategoryDelegate()
