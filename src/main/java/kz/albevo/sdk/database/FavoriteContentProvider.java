/*
 * Serves a single favorite_adverts table on top of CoreContentProvider: it matches a list Uri and
 * a per-item Uri, reports their MIME types, inserts rows and supplies SelectionBuilder objects
 * through the base class's hooks. Inserts are accepted only on the list Uri; after each one,
 * observers of that Uri are notified and the new row's Uri is returned.
 */
package kz.albevo.sdk.database;

import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public abstract class FavoriteContentProvider extends CoreContentProvider {
    /**
     * Match codes for the list Uri and for the item Uri with any last segment.
     */
    private static final int FAVORITE = 500;
    private static final int FAVORITE_ID = 501;

    @Override
    protected UriMatcher buildMatcher() {
        final UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);

        matcher.addURI(mAuthority, "favorite_adverts", FAVORITE);
        // The * wildcard accepts any single path segment, not only digits.
        matcher.addURI(mAuthority, "favorite_adverts/*", FAVORITE_ID);

        return matcher;
    }

    @Override
    protected String getProviderType(final Uri uri, final int match) {
        String type;
        switch (match) {
            case FAVORITE:
                // The dir type marks a set of rows and the item type a single row, following the
                // Android cursor MIME convention.
                type = "vnd.android.cursor.dir/vnd.torvilio_sdk.favorite_adverts";
                break;
            case FAVORITE_ID:
                type = "vnd.android.cursor.item/vnd.torvilio_sdk.favorite_adverts";
                break;
            default:
                throw new UnsupportedOperationException(String.format("URI %s is not supported", uri));
        }

        return type;
    }

    @Override
    public Uri insert(final Uri uri, final ContentValues values) {
        final SQLiteDatabase db = getWritableDatabase();
        final int match = mUriMatcher.match(uri);
        long rowId;
        switch (match) {
            case FAVORITE:
                // insertOrThrow raises SQLException on failure instead of returning -1, so the
                // notification below only follows a stored row.
                rowId = db.insertOrThrow("favorite_adverts", null, values);
                break;
            default:
                throw new UnsupportedOperationException(String.format("URI %s is not supported", uri));
        }

        // Tells observers of the insert Uri that its data changed.
        notifyChange(uri);

        return Contractor.FavoriteAdvertsTable.buildFavoriteUri(mAuthority, "" + rowId);
    }

    @Override
    protected SelectionBuilder buildSimpleSelection(final Uri uri) {
        final SelectionBuilder builder = new SelectionBuilder();
        final int match = mUriMatcher.match(uri);
        switch (match) {
            // Only the list Uri selects the table here; for the item Uri or an unmatched one, the
            // builder is returned with no table set.
            case FAVORITE:
                builder.table("favorite_adverts");
        }

        return builder;
    }

    @Override
    protected SelectionBuilder buildExpandedSelection(final Uri uri, final int match, final String[] projection) {
        final SelectionBuilder builder = new SelectionBuilder();
        switch (match) {
            // Both Uris read the whole table grouped by favorite_id; the item Uri's last segment
            // adds no filter here.
            case FAVORITE:
            case FAVORITE_ID:
                builder.table("favorite_adverts")
                        .groupBy("favorite_id");
        }

        return builder;
    }
}
