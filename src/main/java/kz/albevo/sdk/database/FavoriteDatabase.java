/*
 * Defines a base SQLite helper that opens the database named and versioned by the supplied
 * credentials. When the file is first created, it builds the favorite_adverts table with the
 * columns listed in the CREATE statement.
 */
package kz.albevo.sdk.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import kz.albevo.sdk.auth.FavoriteCredentials;

public abstract class FavoriteDatabase extends SQLiteOpenHelper {

    /**
     * UNIQUE(favorite_id) ON CONFLICT REPLACE means a second insert with an existing favorite_id
     * deletes the old row and inserts the new one, which gets a fresh _id. Omitted is_favorite and
     * is_to_send columns default to 1.
     */
    protected static final String CREATE_IF_NOT_EXISTS_FAVORITE_ADVERTS =
            "CREATE TABLE IF NOT EXISTS favorite_adverts(" +
                    " _id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "favorite_id INTEGER NOT NULL, " +
                    "favorite_advert_json VARCHAR(255), " +
                    "added_date INTEGER, " +
                    "is_favorite INTEGER DEFAULT 1, " +
                    "is_to_send TINYINT DEFAULT 1, " +
                    "storage VARCHAR, " +
                    "note VARCHAR, " +
                    "UNIQUE(favorite_id) ON CONFLICT REPLACE);";

    public FavoriteDatabase(Context context, FavoriteCredentials credentials) {
        super(context, credentials.getDatabaseName(), null, credentials.getDatabaseVersion());
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_IF_NOT_EXISTS_FAVORITE_ADVERTS);
    }

    /**
     * The SQLiteOpenHelper default throws when the stored version is higher than the requested
     * one, so opening with a lower credentials version fails.
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        super.onDowngrade(db, oldVersion, newVersion);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
