/*
 * Serves queries, updates and deletes on a database its subclass supplies, and lets the subclass
 * map each uri to a table or join. onCreate reads the authority before it builds the matcher. Each
 * later call matches the uri and asks the subclass for a SelectionBuilder, and the caller's
 * selection is ANDed onto it. Queried cursors watch their uri, and a write that changes rows
 * notifies that uri, so those cursors learn of it.
 */
package kz.albevo.sdk.database;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import kz.albevo.sdk.auth.DatabaseCredentials;

/**
 * Base of the SDK's content providers: it matches uris under the credentials' authority and runs
 * queries through the selections its subclass builds; changes notify the uri's observers.
 */
public abstract class CoreContentProvider extends ContentProvider {

    protected String mAuthority;
    protected UriMatcher mUriMatcher;

    @Override
    public boolean onCreate() {
        // Set first so that buildMatcher can register uris under mAuthority.
        mAuthority = getCredentials().getAuthority();
        mUriMatcher = buildMatcher();
        return true;
    }

    protected abstract DatabaseCredentials getCredentials();

    protected abstract SQLiteDatabase getWritableDatabase();

    protected abstract UriMatcher buildMatcher();

    protected abstract String getProviderType(Uri uri, int match);

    /**
     * The table of a uri, for updates and deletes.
     */
    protected abstract SelectionBuilder buildSimpleSelection(Uri uri);

    /**
     * The table or join of a uri, for queries.
     */
    protected abstract SelectionBuilder buildExpandedSelection(Uri uri, int match, String[] projection);

    @Override
    public String getType(Uri uri) {
        // A uri the matcher does not know reaches the subclass as UriMatcher.NO_MATCH.
        return getProviderType(uri, mUriMatcher.match(uri));
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        final int match = mUriMatcher.match(uri);
        // The caller's selection is added after the builder's own clauses. The projection also
        // goes to the subclass, which may map columns of a join.
        final Cursor cursor = buildExpandedSelection(uri, match, projection)
                .where(selection, selectionArgs)
                .query(getWritableDatabase(), projection, sortOrder);
        final Context context = getContext();
        if (context != null) {
            cursor.setNotificationUri(context.getContentResolver(), uri);
        }
        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        final int count = buildSimpleSelection(uri).where(selection, selectionArgs).update(getWritableDatabase(), values);
        // Observers are notified only when at least one row changed.
        if (count > 0) {
            notifyChange(uri);
        }
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        final int count = buildSimpleSelection(uri).where(selection, selectionArgs).delete(getWritableDatabase());
        if (count > 0) {
            notifyChange(uri);
        }
        return count;
    }

    /**
     * With no originating observer given, every registered observer is told; without a context the
     * call does nothing.
     */
    protected void notifyChange(Uri uri) {
        final Context context = getContext();
        if (context != null) {
            context.getContentResolver().notifyChange(uri, null);
        }
    }
}
