/*
 * Callbacks for a tap on a favorite row and on its icon, by position.
 */
package uz.torvilio.ui.adapter;

public interface FavoriteItemClicked {

    void onFavoriteItemClicked(int position);
    void onFavoriteIconClicked(int position);
}
