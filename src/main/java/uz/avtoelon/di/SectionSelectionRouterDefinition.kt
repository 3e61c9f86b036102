/*
 * Koin definition producing a SectionSelectionRouter; it reads nothing from the scope or the
 * passed parameters.
 */
package uz.avtoelon.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.sections.presentation.SectionSelectionRouter

internal object SectionSelectionRouterDefinition : Function2<Scope, ParametersHolder, SectionSelectionRouter> {
    override fun invoke(scope: Scope, params: ParametersHolder): SectionSelectionRouter {
        // Returns a new router each time it runs; whether Koin reuses it depends on how this
        // definition is registered.
        return SectionSelectionRouter()
    }
}
