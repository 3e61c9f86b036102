/*
 * Koin definition whose invoke builds a new ChoiceViewDataMapper on each call, needing no
 * dependencies and ignoring the scope and the parameters.
 */
package uz.torvilio.postv3

import kotlin.jvm.functions.Function2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import uz.torvilio.postv3.presentation.screen.regular.ChoiceViewDataMapper

internal object ChoiceViewDataMapperDefinition : Function2<Scope, ParametersHolder, ChoiceViewDataMapper> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ChoiceViewDataMapper =
            ChoiceViewDataMapper()
}
