/*
 * Supplies Koin with a SectionGroupDataMapper built around a category icon factory resolved from
 * the current scope, and ignores the passed parameters.
 */
package uz.avtoelon.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.sectiongroup.presentation.mapper.SectionGroupDataMapper

@Suppress("ObjectPropertyName", "ClassName")
internal object SectionGroupDataMapperDefinition : (Scope, ParametersHolder) -> SectionGroupDataMapper {

    override fun invoke(scope: Scope, parameters: ParametersHolder): SectionGroupDataMapper =
        SectionGroupDataMapper(
            categoryIconFactory = scope.get(),
        )
}
