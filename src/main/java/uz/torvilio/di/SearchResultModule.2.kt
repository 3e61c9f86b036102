/*
 * Declares the Koin module for search results, tying each type to its factory object and defining
 * the qualifier strings that tell same-typed bindings apart. CopyHelper, CategoryRepository and
 * CategoryItemLocalDataSource are kept as one instance per container, the two search use cases and
 * GridSectionDataSource are rebuilt on every request, and the three view models go through Koin's
 * view-model DSL.
 */
package uz.torvilio.di

import kz.albevo.sdk.util.CopyHelper
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module
import uz.torvilio.category.data.CategoryItemLocalDataSource
import uz.torvilio.category.domain.CategoryRepository
import uz.torvilio.searchresults.domain.SearchAdvertsUseCase
import uz.torvilio.searchresults.presentation.AdvertListSharedViewModel
import uz.torvilio.searchresults.presentation.AdvertListViewModel
import uz.torvilio.sections.data.GridSectionDataSource
import uz.torvilio.sections.presentation.SearchSelectSectionViewModel

/**
 * Each qualifier string must match exactly between a binding and the named() lookup in a factory,
 * or Koin cannot resolve it.
 */
const val MAIN_SEARCH_ADVERTS_USE_CASE = "main_search_adverts_use_case"

const val DEFAULT_SEARCH_ADVERTS_USE_CASE = "default_search_adverts_use_case"

const val LOCAL_CATEGORY_REPOSITORY = "local_category_repo"

const val SEARCH_CATEGORY_REPOSITORY = "search_category_repo"

const val CATEGORY_ITEM_TO_VIEW_MAPPER = "category_item_to_view_mapper"

val searchResultModule = module {

    single<CopyHelper>(definition = CopyHelperFactory)

    // Both use cases share the SearchAdvertsUseCase type, so only their qualifiers tell them
    // apart.
    factory<SearchAdvertsUseCase>(
        named(DEFAULT_SEARCH_ADVERTS_USE_CASE),
        definition = DefaultSearchAdvertsUseCaseFactory
    )

    factory<SearchAdvertsUseCase>(
        named(MAIN_SEARCH_ADVERTS_USE_CASE),
        definition = MainSearchAdvertsUseCaseFactory
    )

    viewModel<AdvertListViewModel>(definition = AdvertListViewModelFactory)

    viewModel<SearchSelectSectionViewModel>(definition = SearchSelectSectionViewModelFactory)

    viewModel<AdvertListSharedViewModel>(definition = AdvertListSharedViewModelFactory)

    single<CategoryRepository>(definition = SearchCategoryRepositoryFactory)

    // Registered as factory, so every mapper built around it gets its own in-memory data source.
    factory<GridSectionDataSource>(definition = InMemoryGridSectionDataSourceFactory)

    single<CategoryItemLocalDataSource>(definition = DefaultCategoryItemLocalDataSourceFactory)
}
