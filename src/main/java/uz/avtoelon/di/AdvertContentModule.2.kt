package uz.avtoelon.di

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * Qualifier names; each must match the named() lookup exactly, as both strategies share one type.
 */
const val SHOW_ADVERT_DETAILS_UNIQUE_SHOWS_CSAT_CES_STRATEGY = "show_advert_details_unique_shows_csat_ces_strategy"

const val SHOW_ADVERT_DETAILS_UNIQUE_SHOWS_BY_ACTION_CSAT_STRATEGY = "show_advert_details_unique_shows_by_action_csat_strategy"

val advertContentModule = module {
  viewModel(definition = AdvertContentViewModelDefinition)
  single(definition = ClaimsListRepositoryDefinition)
  factory(definition = LoadClaimsListUseCaseDefinition)
  factory(definition = ClaimsListPresenterDefinition)
}
