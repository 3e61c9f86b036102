/*
 * Adds a favorite_searches table to the favorites content provider and passes every other URI to
 * the parent provider. buildMatcher registers a list path and a single-row path, and insert,
 * getProviderType and the two selection builders switch on the matched code. onCreate initializes
 * the favorites database singleton with the application's credentials before the parent's onCreate
 * runs. getWritableDatabase then reads that singleton on each call.
 */
package uz.avtoelon.database;

import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import kz.albevo.sdk.auth.FavoriteCredentials;
import kz.albevo.sdk.database.FavoriteContentProvider;
import kz.albevo.sdk.database.SelectionBuilder;

import uz.avtoelon.launcher.AvtoelonApplicationKt;

/**
 * This subclass is used to add favorite searches
 */
public class TorvilioFavoriteContentProvider extends FavoriteContentProvider {

    /**
     * Match codes for the list path and the single-row path. The switches below tell them apart
     * from the parent's codes only by their value.
     */
    private static final int FAVORITE_SEARCHES = 900;
    private static final int FAVORITE_SEARCHES_ID = 901;

    @Override
    protected SQLiteDatabase getWritableDatabase() {
        return AvtoelonFavoriteDatabase.getInstance().getWritableDatabase();
    }

    @Override
    public boolean onCreate() {
        // Runs before super.onCreate() so that the database singleton exists before any later call
        // to getWritableDatabase.
        AvtoelonFavoriteDatabase.initialize(getContext(), getCredentials());
        return super.onCreate();
    }

    @Override
    protected FavoriteCredentials getCredentials() {
        return AvtoelonApplicationKt.getFAVORITE_CREDENTIALS();
    }

    @Override
    protected UriMatcher buildMatcher() {
        UriMatcher matcher = super.buildMatcher();

        matcher.addURI(mAuthority, "favorite_searches", FAVORITE_SEARCHES);
        // The * wildcard matches exactly one path segment, so favorite_searches/42 maps to
        // FAVORITE_SEARCHES_ID, while favorite_searches/42/x matches neither pattern.
        matcher.addURI(mAuthority, "favorite_searches/*", FAVORITE_SEARCHES_ID);

        return matcher;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        final SQLiteDatabase db = getWritableDatabase();
        final int match = mUriMatcher.match(uri);

        switch (match) {
            case FAVORITE_SEARCHES: {
                // CONFLICT_REPLACE deletes any row with the same key and writes the new one, so
                // saving a search with an existing _id overwrites it instead of failing. Only the
                // list URI inserts here; an insert on favorite_searches/ID goes to the parent.
                final long _id = db.insertWithOnConflict(AvtoelonQuery.AvtoelonTable.FAVORITE_SEARCHES, null, values, SQLiteDatabase.CONFLICT_REPLACE);
                return AvtoelonContractor.FavoriteSearchesTable.buildContentUri(mAuthority, _id);
            }
            default: {
                return super.insert(uri, values);
            }
        }
    }

    @Override
    protected String getProviderType(Uri uri, int match) {
        switch (match) {
            case FAVORITE_SEARCHES: {
                // Follows the Android cursor MIME convention: a dir type for the collection and an
                // item type for one row.
                return "vnd.android.cursor.dir/vnd.torvilio.favorite_searches";
            }
            case FAVORITE_SEARCHES_ID: {
                return "vnd.android.cursor.item/vnd.torvilio.favorite_searches";
            }
            default: {
                return super.getProviderType(uri, match);
            }
        }
    }

    @Override
    protected SelectionBuilder buildSimpleSelection(Uri uri) {
        final int match = mUriMatcher.match(uri);

        switch (match) {
            case FAVORITE_SEARCHES: {
                // Only the list path is handled here; favorite_searches/ID goes to the parent like
                // any other URI.
                return new SelectionBuilder().table(AvtoelonQuery.AvtoelonTable.FAVORITE_SEARCHES);
            }
            default: {
                return super.buildSimpleSelection(uri);
            }
        }
    }

    @Override
    protected SelectionBuilder buildExpandedSelection(Uri uri, int match, String[] projection) {
        final SelectionBuilder builder = new SelectionBuilder();

        // Both favorite-search codes fall out of the switch and select the whole favorite_searches
        // table; the id segment adds no selection. This switch matches the uri again instead of
        // using the match parameter.
        switch (mUriMatcher.match(uri)) {
            default: {
                return super.buildExpandedSelection(uri, match, projection);
            }
            case FAVORITE_SEARCHES_ID:
                break;
            case FAVORITE_SEARCHES:
                break;
        }

        return builder.table(AvtoelonQuery.AvtoelonTable.FAVORITE_SEARCHES);
    }
}
