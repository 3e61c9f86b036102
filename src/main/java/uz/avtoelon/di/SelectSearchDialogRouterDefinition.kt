/*
 * Supplies a SelectSearchDialogRouter built with no dependencies, so nothing is read from the
 * scope or the parameters.
 */
package uz.avtoelon.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.searchv2.presentation.ui.selectsearchdialog.SelectSearchDialogRouter

internal object SelectSearchDialogRouterDefinition : BeanDefinition<SelectSearchDialogRouter>() {
    override fun create(scope: Scope, parameters: ParametersHolder): SelectSearchDialogRouter {
        return SelectSearchDialogRouter()
    }
}
