/*
 * Koin definition whose every invocation returns a new SelectListViewDataMapper, which needs no
 * dependencies, so the scope and parameters go unused.
 */
package uz.avtoelon.postv3

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import uz.avtoelon.postv3.presentation.screen.regular.SelectListViewDataMapper

internal object SelectListViewDataMapperDefinition : (Scope, ParametersHolder) -> SelectListViewDataMapper {

    override fun invoke(scope: Scope, parameters: ParametersHolder): SelectListViewDataMapper {
        return SelectListViewDataMapper()
    }
}
