/*
 * A singleton SQLite helper built on the parent FavoriteDatabase. It adds favorite_news and
 * favorite_searches tables and upgrades the favorite_adverts schema. initialize must be called
 * once before getInstance returns a non-null value. onUpgrade adds columns according to the old
 * version, then rebuilds favorite_adverts so that a favorite_id column holds each row's old _id.
 * upgradeFromMigration separately makes sure all three tables exist and drops a fixed list of
 * other tables.
 */
package uz.torvilio.database;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import kz.albevo.sdk.auth.FavoriteCredentials;
import kz.albevo.sdk.database.FavoriteDatabase;

/**
 * This subclass is used to add favorite news and favorite searches tables
 */
public class TorvilioFavoriteDatabase extends FavoriteDatabase {

    /**
     * Set once by initialize; until then getInstance returns null.
     */
    private static TorvilioFavoriteDatabase sTorvilioFavoriteDatabase;

    /**
     * The old version that needs no steps in onUpgrade's switch.
     */
    private static final int FAVORITE_ID_MIGRATION_VERSION = 18;

    private static final String FAVORITE_ADVERTS_TABLE = "favorite_adverts";
    private static final String FAVORITE_ID_COLUMN = "favorite_id";

    /**
     * An ADD COLUMN DEFAULT also fills existing rows, so favorites from before the upgrade read
     * is_favorite 1, and after ADD_COLUMN_STORAGE they read storage 'live'. SQLite rejects adding
     * a column that already exists with an SQLiteException, which onUpgrade catches.
     */
    private static final String ADD_COLUMN_IS_FAVORITE = "ALTER TABLE " + FAVORITE_ADVERTS_TABLE + " " +
            "ADD COLUMN is_favorite INTEGER DEFAULT 1;";

    private static final String ADD_COLUMN_IS_TO_SEND = "ALTER TABLE " + FAVORITE_ADVERTS_TABLE + " " +
            "ADD COLUMN is_to_send TINYINT DEFAULT 1;";

    private static final String ADD_COLUMN_STORAGE = "ALTER TABLE " + FAVORITE_ADVERTS_TABLE + " " +
            "ADD COLUMN storage VARCHAR DEFAULT 'live';";

    private static final String ADD_COLUMN_NOTE = "ALTER TABLE " + FAVORITE_ADVERTS_TABLE + " " +
            "ADD COLUMN note VARCHAR;";

    private static final String ALTER_TEMP_FAV_ADV_TABLE = "ALTER TABLE " + FAVORITE_ADVERTS_TABLE + " " +
            "RENAME TO temp_favorite_adverts;";

    /**
     * Copies each old _id into favorite_id and lets the new table assign fresh AUTOINCREMENT _id
     * values. Every listed column must already exist in the renamed table, so the ADD COLUMN steps
     * have to run before migrateFavoriteId.
     */
    private static final String MIGRATE_OLD_FAV_ADV_TABLE = "INSERT INTO " + FAVORITE_ADVERTS_TABLE +
            "(" +
            FAVORITE_ID_COLUMN + ", " +
            "favorite_advert_json, " +
            "added_date, " +
            "is_favorite, " +
            "is_to_send, " +
            "storage, " +
            "note" +
            ")" +
            " SELECT " +
            "_id, " +
            "favorite_advert_json, " +
            "added_date, " +
            "is_favorite, " +
            "is_to_send, " +
            "storage, " +
            "note" +
            " FROM " + "temp_favorite_adverts;";

    private static final String DROP_TEMP_FAV_ADV_TABLE = "DROP TABLE temp_favorite_adverts;";

    /**
     * _id is text here. UNIQUE ON CONFLICT REPLACE makes a second insert with the same _id replace
     * the stored news row.
     */
    private static final String CREATE_IF_NOT_EXISTS_FAVORITE_NEWS = "CREATE TABLE IF NOT EXISTS favorite_news (" +
            "  _id VARCHAR(255) PRIMARY KEY NOT NULL UNIQUE," +
            "  favorite_news_link VARCHAR(255)," +
            "  favorite_news_title VARCHAR(255)," +
            "  favorite_news_date VARCHAR(255)," +
            "  favorite_news_image_url VARCHAR(255)," +
            "  favorite_news_html VARCHAR(255)," +
            " added_date INTEGER," +
            "  UNIQUE(_id) ON CONFLICT REPLACE" +
            ");";

    /**
     * An INTEGER PRIMARY KEY aliases SQLite's rowid, so inserts without an _id get the next row
     * number.
     */
    private static final String CREATE_IF_NOT_EXISTS_FAVORITE_SEARCH = "CREATE TABLE IF NOT EXISTS favorite_searches (" +
            "_id INTEGER PRIMARY KEY," +
            "search_text BLOB " +
            ");";

    /**
     * The table name is filled in with String.format and single-quoted.
     */
    private static final String DROP_TABLE_QUERY = "DROP TABLE IF EXISTS '%s'";

    /**
     * Not synchronized. A second call throws IllegalStateException instead of replacing the
     * instance.
     */
    public static void initialize(Context context, FavoriteCredentials favoriteCredentials) {
        if (sTorvilioFavoriteDatabase == null) {
            sTorvilioFavoriteDatabase = new TorvilioFavoriteDatabase(context, favoriteCredentials);
        } else {
            throw new IllegalStateException(TorvilioFavoriteDatabase.class.getSimpleName() + " is already has been initialized");
        }
    }

    public static TorvilioFavoriteDatabase getInstance() {
        return sTorvilioFavoriteDatabase;
    }

    /**
     * Use {@link #initialize(Context, FavoriteCredentials)} instead.
     *
     * @param context
     * @param favoriteCredentials
     */
    private TorvilioFavoriteDatabase(Context context, FavoriteCredentials favoriteCredentials) {
        super(context, favoriteCredentials);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The parent's tables are created first. IF NOT EXISTS turns the two extra statements into
        // no-ops if the tables are already there.
        super.onCreate(db);
        db.execSQL(CREATE_IF_NOT_EXISTS_FAVORITE_NEWS);
        db.execSQL(CREATE_IF_NOT_EXISTS_FAVORITE_SEARCH);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        super.onDowngrade(db, oldVersion, newVersion);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The parent's upgrade runs before any of the favorite_adverts steps below.
        super.onUpgrade(db, oldVersion, newVersion);

        try {
            // Runs on any upgrade from 15 or earlier to 16 or later, e.g. 15→16 and 15→18.
            if (newVersion >= 16 && oldVersion <= 15) {
                db.execSQL(ADD_COLUMN_IS_TO_SEND);
            }

            // Worked case: 14 to 18 adds is_to_send above, then is_favorite, storage and note
            // here, then rebuilds the table. Case 16 skips is_to_send and is_favorite. Case 17
            // only rebuilds. Case 1 repeats the steps for 13 to 15.
            switch (oldVersion) {
                case 1:
                    db.execSQL(ADD_COLUMN_IS_FAVORITE);
                    db.execSQL(ADD_COLUMN_STORAGE);
                    db.execSQL(ADD_COLUMN_NOTE);
                    migrateFavoriteId(db);
                    break;

                case 13:
                case 14:
                case 15:
                    db.execSQL(ADD_COLUMN_IS_FAVORITE);
                    db.execSQL(ADD_COLUMN_STORAGE);
                    db.execSQL(ADD_COLUMN_NOTE);
                    migrateFavoriteId(db);
                    break;

                case 16:
                    db.execSQL(ADD_COLUMN_STORAGE);
                    db.execSQL(ADD_COLUMN_NOTE);
                    migrateFavoriteId(db);
                    break;

                case 17:
                    migrateFavoriteId(db);
                    break;

                // Version 18 needs no step here, but the favorite_id check below still runs.
                case FAVORITE_ID_MIGRATION_VERSION:
                    break;

                default:
                    // Reached for old versions 2 to 12 and anything above 18.
                    // IllegalStateException is not an SQLiteException, so the catch below lets it
                    // escape and the upgrade fails.
                    throw new IllegalStateException("onUpgrade() with unknown oldVersion " + oldVersion);
            }

            // migrate if the favorite_id column is still missing
            if (!isFieldExist(db, FAVORITE_ADVERTS_TABLE, FAVORITE_ID_COLUMN)) {
                // Skipped after any case that already ran migrateFavoriteId, because favorite_id
                // then exists. It acts for a version-18 table that lacks the column.
                migrateFavoriteId(db);
            }
        } catch (SQLiteException e) {
            // A failure after the rename in migrateFavoriteId is thrown on, so the upgrade rolls
            // back and the favorites stay in favorite_adverts instead of in the temp table.
            if (DatabaseUtils.queryNumEntries(db, "sqlite_master", "name = 'temp_favorite_adverts'") > 0) {
                throw e;
            }
            // Any other SQLite failure abandons the remaining steps. This statement only creates
            // the table when it is absent, so an existing, partly upgraded table stays as it is.
            db.execSQL("CREATE TABLE IF NOT EXISTS " + FAVORITE_ADVERTS_TABLE + "(" +
                    " _id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    FAVORITE_ID_COLUMN + " INTEGER NOT NULL, " +
                    "favorite_advert_json VARCHAR(255), " +
                    "added_date INTEGER, " +
                    "is_favorite INTEGER DEFAULT 1, " +
                    "is_to_send TINYINT DEFAULT 1, " +
                    "storage VARCHAR, " +
                    "note VARCHAR, " +
                    "UNIQUE(" + FAVORITE_ID_COLUMN + ") ON CONFLICT REPLACE);");
        }
    }

    /**
     * Every statement uses IF NOT EXISTS or IF EXISTS, so running this again does nothing beyond
     * what is already in place. It creates the three favorites tables and drops a fixed list of
     * other tables by name.
     */
    public void upgradeFromMigration() {
        SQLiteDatabase db = getWritableDatabase();
        db.execSQL("CREATE TABLE IF NOT EXISTS " + FAVORITE_ADVERTS_TABLE + "(" +
                " _id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                FAVORITE_ID_COLUMN + " INTEGER NOT NULL, " +
                "favorite_advert_json VARCHAR(255), " +
                "added_date INTEGER, " +
                "is_favorite INTEGER DEFAULT 1, " +
                "is_to_send TINYINT DEFAULT 1, " +
                "storage VARCHAR, " +
                "note VARCHAR, " +
                "UNIQUE(" + FAVORITE_ID_COLUMN + ") ON CONFLICT REPLACE);");
        db.execSQL(CREATE_IF_NOT_EXISTS_FAVORITE_SEARCH);
        db.execSQL(CREATE_IF_NOT_EXISTS_FAVORITE_NEWS);
        db.execSQL(String.format(DROP_TABLE_QUERY, "section"));
        db.execSQL(String.format(DROP_TABLE_QUERY, "category"));
        db.execSQL(String.format(DROP_TABLE_QUERY, "section_category"));
        db.execSQL(String.format(DROP_TABLE_QUERY, "parameter"));
        db.execSQL(String.format(DROP_TABLE_QUERY, "sort"));
        db.execSQL(String.format(DROP_TABLE_QUERY, TorvilioQuery.TorvilioTable.COMPLECTATION));
        db.execSQL(String.format(DROP_TABLE_QUERY, "dependent"));
        db.execSQL(String.format(DROP_TABLE_QUERY, TorvilioQuery.TorvilioTable.PHONE_RULE));
    }

    /**
     * Rebuilds favorite_adverts in four ordered steps: rename it away, create a new table under
     * the freed name, copy the rows across and drop the renamed copy. Example: an old row with _id
     * 7 becomes favorite_id 7 with a new _id. The rename fails if temp_favorite_adverts already
     * exists.
     */
    private void migrateFavoriteId(SQLiteDatabase db) {
        db.execSQL(ALTER_TEMP_FAV_ADV_TABLE);
        db.execSQL("CREATE TABLE IF NOT EXISTS " + FAVORITE_ADVERTS_TABLE + "(" +
                " _id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                FAVORITE_ID_COLUMN + " INTEGER NOT NULL, " +
                "favorite_advert_json VARCHAR(255), " +
                "added_date INTEGER, " +
                "is_favorite INTEGER DEFAULT 1, " +
                "is_to_send TINYINT DEFAULT 1, " +
                "storage VARCHAR, " +
                "note VARCHAR, " +
                "UNIQUE(" + FAVORITE_ID_COLUMN + ") ON CONFLICT REPLACE);");
        db.execSQL(MIGRATE_OLD_FAV_ADV_TABLE);
        db.execSQL(DROP_TEMP_FAV_ADV_TABLE);
    }

    /**
     * A SELECT with LIMIT 1 still returns the column names for an empty table, and getColumnIndex
     * gives -1 for an absent column. If the table itself is missing, rawQuery throws an
     * SQLiteException, which reaches onUpgrade's catch.
     */
    private boolean isFieldExist(SQLiteDatabase database, String tableName, String fieldName) {
        boolean isExist = false;
        Cursor res = database.rawQuery("Select * from " + tableName + " limit 1", null);
        int columnIndex = res.getColumnIndex(fieldName);
        if (columnIndex != -1) {
            isExist = true;
        }
        res.close();
        return isExist;
    }
}
