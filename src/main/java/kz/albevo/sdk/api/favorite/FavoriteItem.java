package kz.albevo.sdk.api.favorite;

/**
 * Item that can be flagged as favorite. The flag is settable, while the added time is read-only
 * here.
 */
public interface FavoriteItem {

    boolean isFavorite();

    void setIsFavorite(boolean isFavorite);

    /**
     * Время, когда объявление добавлено в избранное
     */
    long getFavoriteAddedDate();

}
