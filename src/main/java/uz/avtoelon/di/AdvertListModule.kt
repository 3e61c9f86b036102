/*
 * Registers the advert list screens' dependencies with Koin: one shared tooltip repository and
 * factories for analytics, icons, descriptions, placeholders and info labels. Each get() argument
 * is resolved from other loaded modules.
 */
package uz.avtoelon.di

import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import uz.avtoelon.advertlist.data.DefaultTooltipRepository
import uz.avtoelon.advertlist.domain.TooltipRepository
import uz.avtoelon.category.presentation.categoryview.adapter.holders.CategoryDescriptionFactory
import uz.avtoelon.category.presentation.categoryview.adapter.holders.CategoryIconFactory
import uz.avtoelon.category.presentation.categoryview.adapter.holders.TilesIconFactory
import uz.avtoelon.search.presentation.SearchAnalyticsFacade
import uz.avtoelon.ui.adapter.advertlist.AdditionalInfoLabelsFactory
import uz.avtoelon.ui.adapter.advertlist.AdditionalInfoLabelsFactoryNewDesign
import uz.avtoelon.ui.adapter.advertlist.AdvertPhotoPlaceholderFactory
import uz.avtoelon.ui.adapter.advertlist.DefaultAdditionalInfoLabelsFactory

/**
 * Both label factories bind the same interface, so a consumer must pass one of these qualifier
 * names to named() to choose an implementation.
 */
const val ADDITIONAL_INFO_LABEL_FACTORY = "additional_info_label_factory"
const val ADDITIONAL_INFO_LABEL_FACTORY_NEW_DESIGN = "additional_info_label_factory_new_design"

val advertListModule: Module = module {
    // single keeps one repository for the container's lifetime, while the factory bindings below
    // build a new instance on every lookup.
    single<TooltipRepository> { DefaultTooltipRepository(get()) }
    factory { SearchAnalyticsFacade(get(), get(), get()) }
    factory { CategoryIconFactory() }
    factory { TilesIconFactory() }
    factory { CategoryDescriptionFactory() }
    factory { AdvertPhotoPlaceholderFactory() }
    factory<AdditionalInfoLabelsFactory>(named(ADDITIONAL_INFO_LABEL_FACTORY)) { DefaultAdditionalInfoLabelsFactory() }
    factory<AdditionalInfoLabelsFactory>(named(ADDITIONAL_INFO_LABEL_FACTORY_NEW_DESIGN)) {
        AdditionalInfoLabelsFactoryNewDesign()
    }
}
