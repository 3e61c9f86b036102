/*
 * Declares a Koin module that wires advert-list, search and section dependencies. Repositories are
 * shared singletons, the icon, label and placeholder factories are rebuilt on every request, and
 * the search analytics view model follows Android's ViewModel lifecycle. Each get() is resolved
 * when its instance is first created, so a missing definition fails at that point rather than when
 * the module loads.
 */
package uz.torvilio.di

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module
import uz.torvilio.advertlist.data.DefaultTooltipRepository
import uz.torvilio.advertlist.domain.TooltipRepository
import uz.torvilio.category.presentation.categoryview.adapter.holders.CategoryDescriptionFactory
import uz.torvilio.category.presentation.categoryview.adapter.holders.CategoryIconFactory
import uz.torvilio.search.SearchAnalyticsViewModel
import uz.torvilio.search.data.DefaultSearchLocalDataSource
import uz.torvilio.search.data.DefaultSearchRemoteDataSource
import uz.torvilio.search.data.DefaultSearchRepository
import uz.torvilio.search.domain.SearchRepository
import uz.torvilio.sections.data.NewMainSectionLabelFactory
import uz.torvilio.sections.data.SectionLabelFactory
import uz.torvilio.sections.presentation.DefaultSectionsIconFactory
import uz.torvilio.sections.presentation.SectionIconFactory
import uz.torvilio.ui.adapter.advertlist.AdditionalInfoLabelsFactory
import uz.torvilio.ui.adapter.advertlist.AdditionalInfoLabelsFactoryNewDesign
import uz.torvilio.ui.adapter.advertlist.AdvertPhotoPlaceholderFactory
import uz.torvilio.ui.adapter.advertlist.DefaultAdditionalInfoLabelsFactory

/**
 * Both label-factory bindings share the AdditionalInfoLabelsFactory type, so callers must pass one
 * of these qualifiers to pick a design. An unqualified lookup of that type finds neither binding.
 */
const val ADDITIONAL_INFO_LABEL_FACTORY = "additional_info_label_factory"
const val ADDITIONAL_INFO_LABEL_FACTORY_NEW_DESIGN = "additional_info_label_factory_new_design"

val advertListModule = module {
    single<TooltipRepository> {
        DefaultTooltipRepository(get())
    }
    // All four constructor arguments are resolved by type from definitions outside this module.
    viewModel {
            SearchAnalyticsViewModel(
                analyticsHandler = get(),
                categoryAnalyticsDataFactory = get(),
                regionAnalyticsDataFactory = get(),
                parameterRepository = get()
            )
    }
    // The local data source is built in place rather than resolved, so it exists only inside this
    // single repository; only the remote side takes the shared client.
    single<SearchRepository> {
        DefaultSearchRepository(
            localDataSource = DefaultSearchLocalDataSource(),
            remoteDataSource = DefaultSearchRemoteDataSource(
                client = get()
            )
        )
    }
    factory<CategoryIconFactory> { CategoryIconFactory() }
    factory<SectionIconFactory> { DefaultSectionsIconFactory() }
    factory<SectionLabelFactory>{ NewMainSectionLabelFactory(get()) }
    factory<CategoryDescriptionFactory> { CategoryDescriptionFactory() }
    // Needs a category repository registered under the "local_category_repo" qualifier; an
    // unqualified binding will not satisfy this lookup.
    factory<AdvertPhotoPlaceholderFactory>{
        AdvertPhotoPlaceholderFactory(
            categoryRepository = get(
                qualifier = named("local_category_repo")
            )
        )
    }
    factory<AdditionalInfoLabelsFactory>(
        qualifier = named(ADDITIONAL_INFO_LABEL_FACTORY)
    ) { DefaultAdditionalInfoLabelsFactory() }
    factory<AdditionalInfoLabelsFactory>(
        qualifier = named(ADDITIONAL_INFO_LABEL_FACTORY_NEW_DESIGN)
    ) { AdditionalInfoLabelsFactoryNewDesign() }
}
