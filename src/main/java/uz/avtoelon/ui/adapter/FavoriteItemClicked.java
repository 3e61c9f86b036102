package uz.avtoelon.ui.adapter;

/**
 * BaseFavoriteItemsAdapter both implements this and forwards to another implementation, so each
 * call passes through twice.
 */
public interface FavoriteItemClicked {
    /**
     * Handles clicks on certain favourite item.
     * @param position position of clicked item inside of recycler view
     */
    void onFavoriteItemClicked(int position);

    /**
     * Handles clicks on certain favourite item's 'favourite' icon.
     * @param position position of clicked item inside of recycler view
     */
    void onFavoriteIconClicked(int position);

    /**
     * Handles changes of favourite item's subscription to updates
     * @param position position of clicked item inside of recycler view
     */
    void onFavoriteNotificationToggleClicked(int position);
}
