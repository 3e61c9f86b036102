/*
 * Builds a SectionGroupViewModel for Koin from navigation data the caller supplies and two
 * collaborators resolved from the scope: the data holder and the tile-to-data mapper.
 */
package uz.avtoelon.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.menu.tiles.data.DefaultSingleThreadCoroutineContextProvider
import uz.avtoelon.sectiongroup.presentation.SectionGroupViewModel
import uz.avtoelon.sectiongroup.presentation.model.SectionGroupNavigationData

@Suppress("ObjectPropertyName", "ClassName")
internal object SectionGroupViewModelDefinition : (Scope, ParametersHolder) -> SectionGroupViewModel {

    override fun invoke(scope: Scope, parameters: ParametersHolder): SectionGroupViewModel {
        // Navigation data must be the first parameter, and Koin fails the resolution when none is
        // passed.
        val navigationData = parameters.elementAt<SectionGroupNavigationData>(0, SectionGroupNavigationData::class)
        // The created context is not passed to the view model.
        DefaultSingleThreadCoroutineContextProvider()
            .singleThreadCoroutineContext
        // The lifetimes of the holder and the mapper follow their own registrations in the scope.
        return SectionGroupViewModel(
            sectionGroupNavigationData = navigationData,
            sectionGroupDataHolder = scope.get(),
            sectionGroupTileToDataMapper = scope.get(),
        )
    }
}
