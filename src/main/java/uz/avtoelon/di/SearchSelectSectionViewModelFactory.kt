/*
 * Builds the section-picker view model from the sections-loading use case resolved from the scope
 * and a CategoryItemsToSectionGridItemsMapper created here around a resolved
 * GridSectionDataSource. Caller parameters are ignored, and the mapper is not a binding of its
 * own, so each view model gets a separate mapper.
 */
package uz.avtoelon.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.sections.data.CategoryItemsToSectionGridItemsMapper
import uz.avtoelon.sections.data.GridSectionDataSource
import uz.avtoelon.sections.domain.model.LoadSectionsContract
import uz.avtoelon.sections.presentation.SearchSelectSectionViewModel

internal object SearchSelectSectionViewModelFactory : (Scope, ParametersHolder) -> SearchSelectSectionViewModel {

    override fun invoke(scope: Scope, parameters: ParametersHolder): SearchSelectSectionViewModel {
        val getSections = scope.get<LoadSectionsContract.UseCase>()
        val mapper = CategoryItemsToSectionGridItemsMapper(scope.get<GridSectionDataSource>())

        return SearchSelectSectionViewModel(getSections, mapper)
    }
}
