/*
 * Defines the favorites SQLite schema on top of FavoriteDatabase and keeps one shared instance.
 * initialize creates that instance once, and getInstance returns it, or null before initialize has
 * run. onCreate adds the news and saved-search tables after the parent's setup. onUpgrade adds
 * favorite_adverts columns according to the old version, then rebuilds the table with
 * migrateFavoriteId so each old _id moves into favorite_id, and isFieldExist forces that rebuild
 * if the column is still absent. upgradeFromMigration separately makes sure the three favorites
 * tables exist and drops a fixed set of other tables.
 */
package uz.avtoelon.database;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import kz.albevo.sdk.auth.FavoriteCredentials;
import kz.albevo.sdk.database.FavoriteDatabase;

public class AvtoelonFavoriteDatabase extends FavoriteDatabase {

    private static final String FAVORITE_ADVERTS_TABLE = "favorite_adverts";
    private static final String FAVORITE_ID_COLUMN = "favorite_id";

    /**
     * The ON CONFLICT REPLACE clause makes an insert with an existing _id replace that news row
     * instead of failing.
     */
    private static final String CREATE_IF_NOT_EXISTS_FAVORITE_NEWS =
            "CREATE TABLE IF NOT EXISTS " + AvtoelonQuery.AvtoelonTable.FAVORITE_NEWS + " ("
                    + "  _id VARCHAR(255) PRIMARY KEY NOT NULL UNIQUE,"
                    + "  favorite_news_link VARCHAR(255),"
                    + "  favorite_news_title VARCHAR(255),"
                    + "  favorite_news_date VARCHAR(255),"
                    + "  favorite_news_image_url VARCHAR(255),"
                    + "  favorite_news_html VARCHAR(255),"
                    + " added_date INTEGER,"
                    + "  UNIQUE(_id) ON CONFLICT REPLACE"
                    + ");";

    /**
     * INTEGER PRIMARY KEY makes _id the rowid, so an insert that leaves out _id gets a fresh
     * number.
     */
    private static final String CREATE_IF_NOT_EXISTS_FAVORITE_SEARCH =
            "CREATE TABLE IF NOT EXISTS " + AvtoelonQuery.AvtoelonTable.FAVORITE_SEARCHES + " ("
                    + "_id" + " INTEGER PRIMARY KEY,"
                    + "search_text" + " BLOB "
                    + ");";
    /**
     * Each ALTER adds one column. If that column already exists, SQLite rejects the statement with
     * a SQLiteException, which the catch in onUpgrade handles, and the remaining upgrade steps are
     * skipped.
     */
    private static final String ADD_COLUMN_IS_TO_SEND = "ALTER TABLE " + FAVORITE_ADVERTS_TABLE + " ADD COLUMN is_to_send TINYINT DEFAULT 1;";
    private static final String ADD_COLUMN_IS_FAVORITE = "ALTER TABLE " + FAVORITE_ADVERTS_TABLE + " ADD COLUMN is_favorite INTEGER DEFAULT 1;";
    private static final String ADD_COLUMN_STORAGE = "ALTER TABLE " + FAVORITE_ADVERTS_TABLE + " ADD COLUMN storage VARCHAR DEFAULT 'live';";
    private static final String ADD_COLUMN_NOTE = "ALTER TABLE " + FAVORITE_ADVERTS_TABLE + " ADD COLUMN note VARCHAR;";

    private static final int FAVORITE_ID_MIGRATION_VERSION = 18;

    /**
     * Target schema of the rebuild: _id is a new autoincrement key, and favorite_id is unique with
     * REPLACE, so saving the same favorite_id again swaps out the earlier row.
     */
    private static final String CREATE_TABLE_QUERY_ADVERTS = "CREATE TABLE IF NOT EXISTS favorite_adverts( _id INTEGER PRIMARY KEY AUTOINCREMENT, " +
            "favorite_id INTEGER NOT NULL, " +
            "favorite_advert_json VARCHAR(255), added_date INTEGER, " +
            "is_favorite INTEGER DEFAULT 1, " +
            "is_to_send TINYINT DEFAULT 1, " +
            "storage VARCHAR, " +
            "note VARCHAR, " +
            "UNIQUE(favorite_id) ON CONFLICT REPLACE);";

    /**
     * Renaming first frees the name favorite_adverts for the new table, while the old rows stay in
     * temp_favorite_adverts.
     */
    private static final String ALTER_TEMP_FAV_ADV_TABLE = "ALTER TABLE " + FAVORITE_ADVERTS_TABLE + " RENAME TO temp_favorite_adverts;";
    // Старый _id переносится в favorite_id
    private static final String MIGRATE_OLD_FAV_ADV_TABLE = "INSERT INTO " + FAVORITE_ADVERTS_TABLE +
            "(" + FAVORITE_ID_COLUMN + ", favorite_advert_json, added_date, "
            + "is_favorite, is_to_send, storage, note) "
            + "SELECT _id, favorite_advert_json, added_date, "
            + "is_favorite, is_to_send, storage, note"
            + " FROM " + "temp_favorite_adverts;";

    private static final String DROP_TEMP_FAV_ADV_TABLE = "DROP TABLE temp_favorite_adverts;";

    private static final String DROP_TABLE_QUERY = "DROP TABLE IF EXISTS '%s'";

    private static AvtoelonFavoriteDatabase sAvtoelonFavoriteDatabase;

    /**
     * Only the first call builds the instance; later calls return early and ignore their
     * arguments. Because the method is synchronized on the class, two concurrent first calls
     * cannot create two instances.
     */
    public static synchronized void initialize(Context context, FavoriteCredentials favoriteCredentials) {
        if (sAvtoelonFavoriteDatabase != null) return;
        AvtoelonFavoriteDatabase.sAvtoelonFavoriteDatabase = new AvtoelonFavoriteDatabase(context, favoriteCredentials);
    }

    /**
     * Returns null until initialize has run.
     */
    public static synchronized AvtoelonFavoriteDatabase getInstance() {
        return sAvtoelonFavoriteDatabase;
    }


    private AvtoelonFavoriteDatabase(Context context, FavoriteCredentials favoriteCredentials) {
        super(context, favoriteCredentials);
    }

    @Override
    public void onCreate(SQLiteDatabase installedDatabase) {
        super.onCreate(installedDatabase);
        installedDatabase.execSQL(CREATE_IF_NOT_EXISTS_FAVORITE_NEWS);
        installedDatabase.execSQL(CREATE_IF_NOT_EXISTS_FAVORITE_SEARCH);
    }

    @Override
    public void onDowngrade (SQLiteDatabase db, int oldVersion, int newVersion) {
        super.onDowngrade(db, oldVersion, newVersion);
    }


    /**
     * Example: oldVersion 14 to newVersion 18 adds is_to_send, then is_favorite, storage and note,
     * then rebuilds the table. oldVersion 17 only rebuilds. oldVersion 18 skips the switch and
     * relies on the favorite_id check. Case 1 runs the same steps as 13 to 15.
     */
    @Override
    public void onUpgrade(SQLiteDatabase installedDatabase, int oldVersion, int newVersion) {
        super.onUpgrade(installedDatabase, oldVersion, newVersion);

        try {
            // is_to_send is added on any upgrade from version 15 or earlier to 16 or later. Later
            // cases assume it exists, because the copy in migrateFavoriteId reads it.
            if (newVersion >= 16 && oldVersion <= 15) {
                installedDatabase.execSQL(ADD_COLUMN_IS_TO_SEND);
            }

            switch (oldVersion) {
                case 13:
                case 14:
                case 15:
                    installedDatabase.execSQL(ADD_COLUMN_IS_FAVORITE);
                    installedDatabase.execSQL(ADD_COLUMN_STORAGE);
                    installedDatabase.execSQL(ADD_COLUMN_NOTE);
                    migrateFavoriteId(installedDatabase);
                    break;
                // Version 16 does not pass the is_to_send check above, so only storage and note
                // are added before the rebuild.
                case 16:
                    installedDatabase.execSQL(ADD_COLUMN_STORAGE);
                    installedDatabase.execSQL(ADD_COLUMN_NOTE);
                    migrateFavoriteId(installedDatabase);
                    break;
                case 17:
                    migrateFavoriteId(installedDatabase);
                    break;
                case 18:
                    //Do nothing
                    break;
                case 1:
                    installedDatabase.execSQL(ADD_COLUMN_IS_FAVORITE);
                    installedDatabase.execSQL(ADD_COLUMN_STORAGE);
                    installedDatabase.execSQL(ADD_COLUMN_NOTE);
                    migrateFavoriteId(installedDatabase);
                    break;

                // IllegalStateException is not a SQLiteException, so an unlisted version such as 5
                // escapes the catch and fails the upgrade.
                default:
                    throw new IllegalStateException("onUpgrade() with unknown oldVersion " + oldVersion);
            }

            // Если после всех проверок поля нет, мы принудительно делаем миграцию
            if (!isFieldExist(installedDatabase, FAVORITE_ADVERTS_TABLE, FAVORITE_ID_COLUMN)) {
                migrateFavoriteId(installedDatabase);
            }
        } catch (SQLiteException favException) {
            // A failure after the rename in migrateFavoriteId is thrown on, so the upgrade rolls
            // back and the favorites stay in favorite_adverts instead of in the temp table.
            if (DatabaseUtils.queryNumEntries(installedDatabase, "sqlite_master", "name = 'temp_favorite_adverts'") > 0) {
                throw favException;
            }
            // Any other SQL failure above ends here. The statement only creates favorite_adverts
            // when no table of that name exists, and leaves existing data untouched.
            installedDatabase.execSQL(CREATE_TABLE_QUERY_ADVERTS);
        }
    }

    /**
     * Creates the three favorites tables if they are missing and drops the listed tables. Every
     * statement uses IF NOT EXISTS or IF EXISTS, so repeating the call changes nothing further.
     */
    public void upgradeFromMigration() {
        SQLiteDatabase installedDatabase = getWritableDatabase();

        // This is the same statement as CREATE_TABLE_QUERY_ADVERTS, written inline. The two must
        // stay identical, or this path and onUpgrade would build different schemas.
        installedDatabase.execSQL("CREATE TABLE IF NOT EXISTS favorite_adverts( _id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "favorite_id INTEGER NOT NULL, " +
                "favorite_advert_json VARCHAR(255), added_date INTEGER, " +
                "is_favorite INTEGER DEFAULT 1, " +
                "is_to_send TINYINT DEFAULT 1, " +
                "storage VARCHAR, " +
                "note VARCHAR, " +
                "UNIQUE(favorite_id) ON CONFLICT REPLACE);");
        installedDatabase.execSQL(CREATE_IF_NOT_EXISTS_FAVORITE_SEARCH);
        installedDatabase.execSQL(CREATE_IF_NOT_EXISTS_FAVORITE_NEWS);

        installedDatabase.execSQL(String.format(DROP_TABLE_QUERY, "section"));
        installedDatabase.execSQL(String.format(DROP_TABLE_QUERY, "category"));
        installedDatabase.execSQL(String.format(DROP_TABLE_QUERY, "section_category"));
        installedDatabase.execSQL(String.format(DROP_TABLE_QUERY, "parameter"));
        installedDatabase.execSQL(String.format(DROP_TABLE_QUERY, "sort"));
        installedDatabase.execSQL(String.format(DROP_TABLE_QUERY, "complectation"));
        installedDatabase.execSQL(String.format(DROP_TABLE_QUERY, "dependent"));
        installedDatabase.execSQL(String.format(DROP_TABLE_QUERY, "phone_rule"));
    }


    /**
     * The order is rename, create, copy, drop. The copy keeps each old _id as favorite_id while
     * AUTOINCREMENT assigns new _id values; for example, an old row 42 copied first becomes
     * favorite_id 42 with _id 1. All seven copied columns must exist in the old table, or the
     * INSERT fails while the temp table still exists and onUpgrade rethrows. If
     * temp_favorite_adverts is already present, the rename fails and is rethrown the same way.
     */
    private void migrateFavoriteId(SQLiteDatabase installedDatabase) {
        installedDatabase.execSQL(ALTER_TEMP_FAV_ADV_TABLE);
        installedDatabase.execSQL(CREATE_TABLE_QUERY_ADVERTS);
        installedDatabase.execSQL(MIGRATE_OLD_FAV_ADV_TABLE);
        installedDatabase.execSQL(DROP_TEMP_FAV_ADV_TABLE);
    }

    /**
     * Column names come from the cursor's metadata, which is present even when the table has no
     * rows, so an empty table is still checked correctly. A missing table makes rawQuery throw a
     * SQLiteException, which the catch in onUpgrade turns into creating favorite_adverts.
     */
    private boolean isFieldExist(SQLiteDatabase db, String tableName, String fieldName) {
        Cursor cursor = db.rawQuery("Select * from " + tableName + " limit 1", null);
        boolean isColumnExisted = cursor.getColumnIndex(fieldName) != -1;
        cursor.close();
        return isColumnExisted;
    }
}
