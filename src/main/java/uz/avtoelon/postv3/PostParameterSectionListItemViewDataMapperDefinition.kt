/*
 * Koin definition that builds PostParameterSectionListItemViewDataMapper around an icon mapper
 * resolved from the scope by type.
 */
package uz.avtoelon.postv3

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import uz.avtoelon.postv3.presentation.mapper.PostParameterSectionListItemViewDataMapper

internal object PostParameterSectionListItemViewDataMapperDefinition : (Scope, ParametersHolder) -> PostParameterSectionListItemViewDataMapper {

    override fun invoke(scope: Scope, parameters: ParametersHolder): PostParameterSectionListItemViewDataMapper {
        // The icon mapper is looked up on each invocation, so a missing binding surfaces only when
        // this mapper is first requested.
        return PostParameterSectionListItemViewDataMapper(
            iconMapper = scope.get(),
        )
    }
}
