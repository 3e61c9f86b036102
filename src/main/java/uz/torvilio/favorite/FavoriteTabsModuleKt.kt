/*
 * Koin module that builds FavoriteTabsViewModel, taking source as a runtime parameter and the
 * other two dependencies from the container.
 */
@file:JvmName("FavoriteTabsModuleKt")

package uz.torvilio.favorite

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val favoriteTabsModule = module {
  viewModel { (source: String) ->
    FavoriteTabsViewModel(
      source = source,
      currencyChangeNotifier = get(),
      favoriteAnalyticsFacade = get()
    )
  }
}
