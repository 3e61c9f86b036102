/*
 * Stores saved searches as Java-serialized FavoriteSearchQueryBuilder blobs in a favorite searches
 * table, reached through the content resolver and authority inherited from
 * FavoriteDatabaseManager. initialize creates one process-wide instance, and getInstance returns
 * it, or null before initialize has run. addFavoriteSearch serializes a builder into the text
 * column and uses its search date as the row id. The read methods all pass their cursor to the
 * shared cursor overload, which deserializes each row and closes the cursor. The count and remove
 * methods run direct queries on the same table URI.
 */
package uz.avtoelon.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.net.Uri;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

import kz.albevo.sdk.api.favorite.data.FavoriteAdvertsLocalDataSource;
import kz.albevo.sdk.auth.FavoriteCredentials;
import kz.albevo.sdk.database.FavoriteDatabaseManager;
import kz.albevo.sdk.util.Logger;

import uz.avtoelon.analytics.Analytics;
import uz.avtoelon.favorite.savedsearch.abtest.domain.FavoriteSearchQueryBuilder;

public class TorvilioFavDBManager extends FavoriteDatabaseManager {

    private static final String TAG = Logger.makeLogTag(TorvilioFavDBManager.class.getSimpleName());
    /**
     * This holds the single instance set by initialize; it stays null until then.
     */
    private static TorvilioFavDBManager sDatabaseManager;

    /**
     * Must be called only once, a second call throws
     */
    public static void initialize(Context context, FavoriteCredentials credentials,
                                  FavoriteAdvertsLocalDataSource favoriteAdvertsLocalDataSource) {
        // A second call throws instead of replacing the instance, so anyone already holding it
        // keeps working with the same object.
        if (null != sDatabaseManager) {
            throw new IllegalStateException(TAG + " is already has been initialized");
        }
        sDatabaseManager = new TorvilioFavDBManager(context, credentials,
                favoriteAdvertsLocalDataSource);
    }

    /** Get the instance of TorvilioDb fav manager */
    public static TorvilioFavDBManager getInstance() {
        return sDatabaseManager;
    }

    private TorvilioFavDBManager(Context context, FavoriteCredentials credentials,
                               FavoriteAdvertsLocalDataSource favoriteAdvertsLocalDataSource) {
        super(context, credentials, favoriteAdvertsLocalDataSource);
    }

    /**
     * Getting the all favorite searches
     *
     * @return list of user favorite searches
     */
    public List<FavoriteSearchQueryBuilder> getAllFavoriteSearches() {
        // A SQLiteException raised while querying or reading is reported to analytics and turned
        // into an empty list, so this overload never passes it on to callers.
        try {
            Cursor cursor = mContentResolver.query(AvtoelonContractor.FavoriteSearchesTable
                            .buildContentUri(mFavoriteAuthority),
                    new String[] { AvtoelonContractor.FavoriteSearchesTable.FAVORITE_SEARCHES_TEXT },
                    null, null, null);
            return getAllFavoriteSearches(cursor);
        } catch (SQLiteException e) {
            Analytics.getInstance().sendException(e.getLocalizedMessage());
            return new ArrayList<>();
        }
    }

    /**
     * This method consumes and closes the given cursor. A null cursor yields an empty list. Each
     * row's blob is deserialized with ObjectInputStream, and rows are returned in cursor order.
     */
    public List<FavoriteSearchQueryBuilder> getAllFavoriteSearches(Cursor cursor) {
        List<FavoriteSearchQueryBuilder> savedQueryBuilders = new ArrayList<>();

        if (cursor == null) {
            return new ArrayList<>();
        }

        if (cursor.moveToFirst()) {
            do {
                try {
                    // The cursor must include the text column in its projection; both queries in
                    // this class request exactly that one column.
                    byte[] buf = cursor.getBlob(cursor.getColumnIndex(
                            AvtoelonContractor.FavoriteSearchesTable.FAVORITE_SEARCHES_TEXT));
                    ByteArrayInputStream bais = new ByteArrayInputStream(buf);
                    ObjectInputStream in = new ObjectInputStream(bais);
                    FavoriteSearchQueryBuilder searchQueryBuilder =
                            (FavoriteSearchQueryBuilder) in.readObject();
                    savedQueryBuilders.add(searchQueryBuilder);
                } catch (ClassNotFoundException | IOException | OutOfMemoryError e) {
                    // A row that fails to deserialize, or runs out of memory while doing so, is
                    // logged and skipped, so one bad row does not lose the rest of the list.
                    Logger.e(TAG, "Could not get favorite search ", e);
                }
            } while (cursor.moveToNext());
        }

        // The cursor is closed here, so callers must not use it after this method returns.
        cursor.close();
        return savedQueryBuilders;
    }

    /**
     * Getting the chunked limit of all favorite searches
     *
     * @param limit  count of item int one chunked response
     * @param offset current position of data chunk
     * @return list of favorite searches of the requested chunk
     */
    public List<FavoriteSearchQueryBuilder> getAllFavoriteSearches(int limit, int offset) {
        Uri uri = AvtoelonContractor.FavoriteSearchesTable
                .buildParameterUri(mFavoriteAuthority, limit, offset);
        String[] projection = new String[] {
                AvtoelonContractor.FavoriteSearchesTable.FAVORITE_SEARCHES_TEXT };
        // Because the id holds the search date, sorting by id descending returns the newest
        // searches first in each chunk.
        String orderBy = AvtoelonContractor.FavoriteSearchesTable.FAVORITE_SEARCHES_ID + " DESC";
        Cursor cursor = mContentResolver.query(uri, projection, null, null, orderBy);
        return getAllFavoriteSearches(cursor);
    }

    public int getFavoriteSearchesCount() {
        Uri uri = AvtoelonContractor.FavoriteSearchesTable.buildContentUri(mFavoriteAuthority);
        // A count(*) projection returns one row with one column; the result stays 0 when the
        // cursor is null or has no row.
        String[] projection = new String[] {"count(*)"};
        Cursor cursor = mContentResolver.query(uri, projection, null, null, null);
        int recordCount = 0;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                recordCount = cursor.getInt(0);
                cursor.close();
            } else {
                cursor.close();
            }
        }

        return recordCount;
    }

    /**
     * Adding to database favorite search
     *
     * @param queryBuilder is the search query builder
     */
    public Uri addFavoriteSearch(FavoriteSearchQueryBuilder queryBuilder) {
        ContentValues values = new ContentValues();
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos;
        try {
            oos = new ObjectOutputStream(baos);
            oos.writeObject(queryBuilder);
        } catch (IOException e) {
            Logger.e(TAG, "Error saving favorite search", e);
        }

        // The text column holds the serialized object bytes rather than readable text.
        values.put(AvtoelonContractor.FavoriteSearchesTable.FAVORITE_SEARCHES_TEXT,
                baos.toByteArray());

        // the search date is used as the row id
        values.put(AvtoelonContractor.FavoriteSearchesTable.FAVORITE_SEARCHES_ID,
                queryBuilder.getSearchDate());

        Uri uri = AvtoelonContractor.FavoriteSearchesTable.buildContentUri(mFavoriteAuthority);
        // The result is whatever URI the provider returns for the new row.
        return mContentResolver.insert(uri, values);
    }

    /**
     * Removes favorite search from database
     *
     * @param searchId is the favorite search id
     */
    public int removeFavoriteSearch(long searchId) {
        // The search id to delete is the search date stored as _id when the search was added; the
        // method returns the number of rows removed.
        String selection = AvtoelonContractor.FavoriteSearchesTable.FAVORITE_SEARCHES_ID + "=? ";
        String[] selectionArgs = { String.valueOf(searchId) };
        Uri uri = AvtoelonContractor.FavoriteSearchesTable.buildContentUri(mFavoriteAuthority);
        return mContentResolver.delete(uri, selection, selectionArgs);
    }
}
