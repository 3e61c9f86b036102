/*
 * Registers a Koin factory for the favorite tabs view model.
 */
package uz.avtoelon.di

import org.koin.dsl.module
import uz.avtoelon.currency.CurrencyChangeNotifier
import uz.avtoelon.favorite.analytics.FavoriteAnalyticsFacade
import uz.avtoelon.favorite.data.FavoriteSearchBadgeStatusDataSource
import uz.avtoelon.favorite.presentation.FavoriteTabsViewModel

val favoriteTabsModule = module {
    // The caller must supply the String as an injection parameter; the other three dependencies
    // are resolved from the container.
    factory { (s: String) -> FavoriteTabsViewModel(
        s,
        get<CurrencyChangeNotifier>(),
        get<FavoriteAnalyticsFacade>(),
        get<FavoriteSearchBadgeStatusDataSource>(),
    ) }
}
