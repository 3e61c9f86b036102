/*
 * Supplies Koin with a SectionGroupDataHolder whose only collaborator, its section group data
 * mapper, is resolved from the scope by type.
 */
package uz.avtoelon.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.sectiongroup.presentation.SectionGroupDataHolder

@Suppress("ObjectPropertyName", "ClassName")
internal object SectionGroupDataHolderDefinition : (Scope, ParametersHolder) -> SectionGroupDataHolder {

    override fun invoke(scope: Scope, parameters: ParametersHolder): SectionGroupDataHolder =
        SectionGroupDataHolder(
            sectionGroupDataMapper = scope.get(),
        )
}
