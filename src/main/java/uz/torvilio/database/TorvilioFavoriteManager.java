/*
 * A singleton favorites manager that passes a TorvilioFavDBManager and the TorvilioApiClient to
 * the parent FavoriteManager. Local saves, removals and saved-search reads go straight to
 * TorvilioFavDBManager. Server saves and removals run on a new thread, do nothing without a
 * current user and call synchronizeAdverts on success. When the server rejects a save, a second
 * attempt is made through sendAdvertToServer, and a failed removal flags the advert for resending.
 * initialize must run before getInstance, which throws otherwise.
 */
package uz.torvilio.database;

import android.content.Context;
import android.database.sqlite.SQLiteConstraintException;
import android.text.TextUtils;

import java.util.Date;
import java.util.List;

import kz.albevo.network.exception.AuthenticationException;
import kz.albevo.network.exception.NoConnectionException;
import kz.albevo.network.exception.NotFoundException;
import kz.albevo.network.exception.ServerResponseException;
import kz.albevo.network.model.Response;
import kz.albevo.sdk.api.favorite.FavoriteManager;
import kz.albevo.sdk.api.favorite.FavoriteResponse;
import kz.albevo.sdk.api.favorite.data.FavoriteAdvertsLocalDataSource;
import kz.albevo.sdk.api.models.Advertisement;
import kz.albevo.sdk.api.models.User;
import kz.albevo.sdk.auth.FavoriteCredentials;
import kz.albevo.sdk.database.FavoriteDatabaseManager;
import kz.albevo.sdk.util.Logger;
import kz.albevo.sdk.util.Utils;

import uz.torvilio.AppSettings;
import uz.torvilio.analytics.Analytics;
import uz.torvilio.data.TorvilioApiClient;
import uz.torvilio.model.FavoriteSearchQueryBuilder;

public class TorvilioFavoriteManager extends FavoriteManager {

    public static final int ADVERTS_TYPE = 0;
    public static final int SEARCH_TYPE = 1;
    
    private static final String TAG = Logger.makeLogTag(TorvilioFavoriteManager.class.getSimpleName());
    /**
     * Null until initialize runs; each call to initialize assigns a new instance.
     */
    private static TorvilioFavoriteManager sTorvilioFavoriteManager;
    public static final String INIT_FAVORITE_DATE = "1900-00-00 00:00:00";
    public static final int LIMIT = 20;

    public static void initialize(Context context, FavoriteCredentials favoriteCredentials, final FavoriteAdvertsLocalDataSource dataSource) {
        // Must come first, because the manager is built from the TorvilioFavDBManager instance this
        // creates.
        TorvilioFavDBManager.initialize(context, favoriteCredentials, dataSource);

        final TorvilioFavDBManager favoriteDatabaseManager = TorvilioFavDBManager.getInstance();
        sTorvilioFavoriteManager = new TorvilioFavoriteManager(favoriteDatabaseManager);

    }

    /**
     * Throws rather than returning null when initialize has not run.
     */
    public static TorvilioFavoriteManager getInstance() {
        if (sTorvilioFavoriteManager != null) {
            return sTorvilioFavoriteManager;
        }

        throw new IllegalStateException(TorvilioFavoriteManager.class.getSimpleName() + " is not initialized");
    }

    private TorvilioFavoriteManager(final FavoriteDatabaseManager dbManager) {
        // The API client instance is read once here and handed to the parent.
        super(dbManager, TorvilioApiClient.getInstance());
    }

    /**
     * Save an advert to db
     */
    public boolean saveAdvertDB(Advertisement advert) {
        try {
            TorvilioFavDBManager torvilioFavDBManager = TorvilioFavDBManager.getInstance();
            // The update is tried first, and the insert runs only when the update returns false.
            // The result is true if either one succeeded, false if the insert returns null, and
            // true after a caught constraint error.
            return torvilioFavDBManager.updateFavoriteAdvert(advert) || torvilioFavDBManager.addFavoriteAdvertisement(advert) != null;
        } catch (SQLiteConstraintException e) {
            Logger.e(TAG, "Error saving advert with id " + advert.getId());
        }
        return true;
    }

    /**
     * Save a advert to server
     */
    public void sendAdvertToServerAndSync(final Advertisement advert) {
        // Each call starts its own thread, and the caller gets no result back.
        new Thread(new Runnable() {
            @Override
            public void run() {
                User user = User.getCurrentUser();
                // With no logged-in user nothing is sent and nothing is flagged for resending.
                if (user == null) return;
                final String lastUpdatedFromServerAt = AppSettings.getLastUpdatedFavoriteAt();
                try {
                    // The first attempt sends an empty note and the current date, then re-syncs
                    // the list from the server.
                    TorvilioApiClient.getInstance().saveFavoriteAdvertSync(user, lastUpdatedFromServerAt,
                            "", String.valueOf(advert.getId()), Utils.getCurrentDate());
                    synchronizeAdverts();
                } catch (NotFoundException | ServerResponseException | AuthenticationException e) {
                    Analytics.getInstance().sendException(e.getLocalizedMessage());
                    // On a server or auth error, the added date is set to now in milliseconds and
                    // the send is retried with the advert's note. That retry flags the advert for
                    // resending if it fails again. A NoConnectionException is only logged.
                    advert.setFavoriteAddedDate(System.currentTimeMillis());
                    sendAdvertToServer(advert, user);
                } catch (NoConnectionException e) {
                    Logger.w(TAG, e.getLocalizedMessage());
                }
            }
        }
        ).start();
    }

    /**
     * Runs on the caller's thread. It returns the server response, or null after any handled
     * failure. A null or empty note is sent as "", and the date is formatted as ISO 8601.
     */
    public Response<FavoriteResponse> sendAdvertToServer(Advertisement advert, User user) {
        final String lastUpdatedFromServerAt = AppSettings.getLastUpdatedFavoriteAt();
        final String advertId = String.valueOf(advert.getId());
        // getFavoriteAddedDate is treated as epoch milliseconds.
        Date date = new Date(advert.getFavoriteAddedDate());
        String note = advert.getNote();

        try {
            return TorvilioApiClient.getInstance().saveFavoriteAdvertSync(user, lastUpdatedFromServerAt,
                    TextUtils.isEmpty(note) ? "" : note, advertId, Utils.formatDate(date, "iso_8601"));
        } catch (NotFoundException | ServerResponseException | AuthenticationException e) {
            Logger.e(TAG, "Error saving advert with id " + advertId + " to server ", e);
            // Only server and auth errors mark the advert for resending; a missing connection is
            // just logged.
            TorvilioFavDBManager.getInstance().advertNeedToResend(advertId, true);
        } catch (NoConnectionException e) {
            Logger.w(TAG, e.getLocalizedMessage());
        }
        return null;
    }

    /**
     * Remote request for removing an advert, followed by synchronization
     */
    public void removeAdvertAndSync(final long favoriteId) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final User user = User.getCurrentUser();
                if (user == null) return;
                final String lastUpdatedFromServerAt = AppSettings.getLastUpdatedFavoriteAt();
                try {
                    // On success the local list is re-synced. On a server or auth error the
                    // favorite id is flagged for resending, and with no connection the failure is
                    // only logged.
                    TorvilioApiClient.getInstance().deleteFavoriteAdvert(user, lastUpdatedFromServerAt, String.valueOf(favoriteId));
                    synchronizeAdverts();
                } catch (NotFoundException | ServerResponseException | AuthenticationException e) {
                    TorvilioFavDBManager.getInstance().advertNeedToResend(String.valueOf(favoriteId), true);
                    Logger.e(TAG, "Remove advert with id " + favoriteId + " failed ", e);
                } catch (NoConnectionException e) {
                    Logger.w(TAG, e.getLocalizedMessage());
                }
            }
        }
        ).start();
    }

    /**
     * Remove an advert from db by id.
     */
    public long removeAdvertFromDB(long favoriteId) {
        return TorvilioFavDBManager.getInstance().removeFavoriteAdvertisementById(favoriteId);
    }

    /**
     * Limit and offset are passed through unchanged to page the stored searches.
     */
    public List<FavoriteSearchQueryBuilder> getSearches(int limit, int offset) {
        return TorvilioFavDBManager.getInstance().getAllFavoriteSearches(limit, offset);
    }

    public int getSearchesCount() {
        return TorvilioFavDBManager.getInstance().getFavoriteSearchesCount();
    }

}
