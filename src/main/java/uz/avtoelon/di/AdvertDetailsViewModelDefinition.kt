/*
 * Creates AdvertDetailsViewModel from the advert data handed in by the caller and five services
 * resolved from the scope, which cover adverts, analytics, favorites and stored credentials.
 */
package uz.avtoelon.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.advert.details.AdvertDetailsViewModel
import uz.avtoelon.advert.details.analytics.AdvertDetailsAnalyticsFacade
import uz.avtoelon.advert.details.presentation.model.AdvertDetailsAdvertData
import uz.avtoelon.advertlist.domain.AdvertsRepository
import uz.avtoelon.favorite.domain.FavoriteAdvertsObservable
import uz.avtoelon.favorite.domain.FavoritesRepository
import kz.albevo.authentication.data.storage.CredentialStorage

internal val AdvertDetailsViewModelDefinition: Function2<Scope, ParametersHolder, AdvertDetailsViewModel> = {
        scope: Scope, holder: ParametersHolder ->
    AdvertDetailsViewModel(
        initialAdvertData = holder.elementAt(0, AdvertDetailsAdvertData::class),
        advertsRepository = scope.get(AdvertsRepository::class, null, null),
        advertDetailsAnalyticsFacade = scope.get(AdvertDetailsAnalyticsFacade::class, null, null),
        favoriteAdvertsObservable = scope.get(FavoriteAdvertsObservable::class, null, null),
        favoritesRepository = scope.get(FavoritesRepository::class, null, null),
        credentialStorage = scope.get(CredentialStorage::class, null, null)
    )
}
