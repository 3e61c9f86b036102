/*
 * UI states for the favorite adverts list: loading, loaded with items, or a load error that
 * carries a snackbar message together with the items to show.
 */
package uz.avtoelon.favorite.presentation.model

import kz.albevo.custom_snack_bar.model.SnackBarData
import uz.avtoelon.advertlist.presentation.AdvertListItemViewData
import uz.avtoelon.ui.adapter.advertlist.IListItem

sealed interface FavoriteAdvertsState {
    object Loading : FavoriteAdvertsState

    data class LoadingError(val snackBarData: SnackBarData, val adverts: List<IListItem<AdvertListItemViewData>>) :
        FavoriteAdvertsState

    data class Loaded(val adverts: List<IListItem<AdvertListItemViewData>>) : FavoriteAdvertsState
}
