package uz.avtoelon.ui.adapter;

import kz.albevo.sdk.api.favorite.FavoriteItem;

/**
 * T is not used by either method. BaseFavoriteItemsAdapter ignores -1 and out-of-range positions
 * in invalidateFavoriteItem.
 */
interface FavoriteItems<T extends FavoriteItem> {
    /**
     * Marks specific item in the list as favourite or not in the UI
     *
     * @param position position of item inside of recycler
     * @param isFavorite whether item should be marked as favourite
     */
    void invalidateFavoriteItem(int position, boolean isFavorite);

    /**
     * Obtains position of favourite item based on its favourite id
     * @param favoriteId favourite id of the item
     * @return position of the item
     */
    int getFavoriteItemPosition(String favoriteId);
}
