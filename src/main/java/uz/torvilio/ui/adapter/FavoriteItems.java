/*
 * Contract for FavoriteItem adapters: locating, refreshing and counting favorite rows.
 */
package uz.torvilio.ui.adapter;

import kz.albevo.sdk.api.favorite.FavoriteItem;

interface FavoriteItems<T extends FavoriteItem> {

    int getFavoriteItemPosition(String category);
    void invalidateFavoriteItem(int position, boolean addToFavorite);
    int getCurrentFavoriteCount();
    void updateCounter(boolean increment);
}
