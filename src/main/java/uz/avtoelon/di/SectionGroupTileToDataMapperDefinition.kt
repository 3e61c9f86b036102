/*
 * Gives Koin a new SectionGroupTileToDataMapper on every call; it takes no constructor arguments,
 * and the scope and passed parameters go unused.
 */
package uz.avtoelon.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.sectiongroup.presentation.mapper.SectionGroupTileToDataMapper

@Suppress("ObjectPropertyName", "ClassName")
internal object SectionGroupTileToDataMapperDefinition :
    (Scope, ParametersHolder) -> SectionGroupTileToDataMapper {

    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): SectionGroupTileToDataMapper =
        SectionGroupTileToDataMapper()
}
