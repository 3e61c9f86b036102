/*
 * Gives Koin a new SectionGroupRouter with an empty argument list on each call, and consults
 * neither the scope nor the parameters.
 */
package uz.avtoelon.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.sectiongroup.presentation.SectionGroupRouter

@Suppress("ObjectPropertyName", "ClassName")
internal object SectionGroupRouterDefinition : (Scope, ParametersHolder) -> SectionGroupRouter {

    override fun invoke(scope: Scope, parameters: ParametersHolder): SectionGroupRouter =
        SectionGroupRouter(
        )
}
