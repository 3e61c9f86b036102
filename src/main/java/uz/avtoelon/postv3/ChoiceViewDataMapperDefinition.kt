/*
 * Koin definition function whose every invocation returns a new ChoiceViewDataMapper, which needs
 * no dependencies, so the scope and parameters go unused.
 */
package uz.avtoelon.postv3

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import uz.avtoelon.postv3.presentation.screen.regular.ChoiceViewDataMapper

internal object ChoiceViewDataMapperDefinition : (Scope, ParametersHolder) -> ChoiceViewDataMapper {

    override fun invoke(scope: Scope, parameters: ParametersHolder): ChoiceViewDataMapper {
        return ChoiceViewDataMapper()
    }
}
