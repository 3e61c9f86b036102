/*
 * Koin definition that creates a PostParameterSectionListItemViewDataMapper, resolving its
 * iconMapper from the Koin scope by the parameter's type. A missing icon-mapper definition makes
 * this lookup fail.
 */
package uz.torvilio.postv3

import kotlin.jvm.functions.Function2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import uz.torvilio.postv3.presentation.mapper.PostParameterSectionListItemViewDataMapper

internal object PostParameterSectionListItemViewDataMapperDefinition : Function2<Scope, ParametersHolder, PostParameterSectionListItemViewDataMapper> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): PostParameterSectionListItemViewDataMapper {
        return PostParameterSectionListItemViewDataMapper(iconMapper = scope.get())
    }
}
