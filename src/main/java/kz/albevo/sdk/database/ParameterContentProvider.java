/*
 * Serves an SQLite database held by an asset helper through content URIs for parameters,
 * categories, sorts, sections, phone rules, positions, position options and model autocomplete
 * entries. The overrides supply what the base provider works from: buildMatcher turns a URI path
 * into an integer code, and getProviderType maps that code to a MIME type. For the same code,
 * insert, buildSimpleSelection and buildExpandedSelection pick the table, join and filters. One
 * process-wide lock guards queries, handing out the writable database, and resetDatabase, which
 * closes the helper and swaps the database file for another file.
 */
package kz.albevo.sdk.database;

import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import java.io.File;

import kz.albevo.sdk.api.models.Advertisement;
import kz.albevo.sdk.auth.DatabaseCredentials;
import kz.albevo.sdk.database.Query.Qualified;
import kz.albevo.sdk.database.Query.Tables;
import kz.albevo.sdk.util.Logger;

public abstract class ParameterContentProvider extends CoreContentProvider {

    /**
     * URI match codes, grouped by hundreds per table family. Each must be distinct, since the
     * switch statements below branch on them and duplicate case labels would not compile.
     */
    private static final int PARAMETER = 100;
    private static final int PARAMETER_ID = 101;

    private static final int PARAMETER_DEPENDENT = 102;
    private static final int PARAMETER_DEPENDENT_ID = 103;

    private static final int PARAMETER_CATEGORY = 104;
    private static final int PARAMETER_CATEGORY_SORT = 105;
    private static final int PARAMETER_CATEGORY_SORT_ID = 106;

    private static final int CATEGORY = 200;
    private static final int CATEGORY_ID = 201;

    private static final int SORT = 300;
    private static final int SORT_ID = 301;

    private static final int SECTION = 400;
    private static final int SECTION_ID = 401;
    private static final int SECTION_CATEGORY = 402;
    private static final int SECTION_CATEGORY_ID = 403;
    private static final int SECTION_SECTION_ID = 404;
    private static final int SECTION_SECTION = 405;
    private static final int PHONE_RULE = 500;
    private static final int PHONE_RULE_ID = 501;
    private static final int POSITION = 700;
    private static final int POSITION_ID = 701;

    private static final int POSITION_OPTION = 800;
    private static final int POSITION_OPTION_ID = 801;

    private static final int MODEL_AUTOCOMPLETE = 900;
    private static final int MODEL_AUTOCOMPLETE_ID = 901;

    /**
     * Static, so one lock is shared by every instance of this provider class in the process. It is
     * held while handing out the writable database, while running query, and for the whole of
     * resetDatabase, so a query never overlaps the file swap.
     */
    private static final Object DATABASE_LOCK = new Object();
    /**
     * an asset database helper
     */
    protected AssetDatabase mDatabaseHelper;

    @Override
    public boolean onCreate() {
        // The helper is created before super.onCreate() runs, so it already exists when the base
        // class's own setup executes.
        mDatabaseHelper = createAssetDatabase();
        return super.onCreate();
    }

    /**
     * Creates an Asset database helper.
     * This method can be overriden in order to provide an AssetDatabase subclass.
     */
    protected AssetDatabase createAssetDatabase() {
        // Called once from onCreate; the result becomes mDatabaseHelper, which getWritableDatabase
        // and resetDatabase use.
        return new AssetDatabase(getContext(), getCredentials());
    }

    @Override
    protected SQLiteDatabase getWritableDatabase() {
        // Under the lock, a caller waits until any resetDatabase in progress has finished swapping
        // the file, instead of opening the helper midway.
        synchronized (DATABASE_LOCK) {
            return mDatabaseHelper.getWritableDatabase();
        }
    }

    @Override
    protected UriMatcher buildMatcher() {
        // Paths that fit no pattern yield NO_MATCH. getProviderType and insert then reach their
        // default branch and throw, while the selection builders return a builder with no table.
        final UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);
        matcher.addURI(mAuthority, "parameter", PARAMETER);
        matcher.addURI(mAuthority, "parameter/category/*", PARAMETER_CATEGORY);
        matcher.addURI(mAuthority, "parameter/category/*/sort/", PARAMETER_CATEGORY_SORT);
        matcher.addURI(mAuthority, "parameter/category/*/sort/*", PARAMETER_CATEGORY_SORT_ID);
        matcher.addURI(mAuthority, "parameter/dependent", PARAMETER_DEPENDENT);
        matcher.addURI(mAuthority, "parameter/dependent/*", PARAMETER_DEPENDENT_ID);
        matcher.addURI(mAuthority, "parameter/*", PARAMETER_ID);

        matcher.addURI(mAuthority, "category", CATEGORY);
        matcher.addURI(mAuthority, "category/*", CATEGORY_ID);

        matcher.addURI(mAuthority, "sort", SORT);
        matcher.addURI(mAuthority, "sort/*", SORT_ID);

        matcher.addURI(mAuthority, "section", SECTION);
        matcher.addURI(mAuthority, "section/category", SECTION_CATEGORY);
        matcher.addURI(mAuthority, "section/category/*", SECTION_CATEGORY_ID);
        matcher.addURI(mAuthority, "section/section", SECTION_SECTION);
        matcher.addURI(mAuthority, "section/section/*", SECTION_SECTION_ID);
        matcher.addURI(mAuthority, "section/*", SECTION_ID);

        matcher.addURI(mAuthority, "phone_rule", PHONE_RULE);
        matcher.addURI(mAuthority, "phone_rule/*", PHONE_RULE_ID);

        matcher.addURI(mAuthority, "position", POSITION);
        matcher.addURI(mAuthority, "position/*", POSITION_ID);

        matcher.addURI(mAuthority, "position_option", POSITION_OPTION);
        matcher.addURI(mAuthority, "position_option/*", POSITION_OPTION_ID);

        matcher.addURI(mAuthority, "model_autocomplete", MODEL_AUTOCOMPLETE);
        matcher.addURI(mAuthority, "model_autocomplete/*", MODEL_AUTOCOMPLETE_ID);
        return matcher;
    }

    @Override
    protected String getProviderType(Uri uri, int match) {
        // Codes classed as dir describe a result of many rows, and item a single row. Any code
        // without a case, NO_MATCH included, raises UnsupportedOperationException.
        switch (match) {
            case PARAMETER_CATEGORY_SORT_ID:
            case PARAMETER_CATEGORY_SORT:
            case PARAMETER_CATEGORY:
            case PARAMETER:
                return "vnd.android.cursor.dir/vnd.torvilio_sdk.parameter";
            case PARAMETER_ID:
            case PARAMETER_DEPENDENT_ID:
            case PARAMETER_DEPENDENT:
                return "vnd.android.cursor.item/vnd.torvilio_sdk.parameter";
            case CATEGORY_ID:
            case SECTION_CATEGORY_ID:
                return "vnd.android.cursor.item/vnd.torvilio_sdk.category";
            case CATEGORY:
            case SECTION_CATEGORY:
                return "vnd.android.cursor.dir/vnd.torvilio_sdk.category";
            case SECTION:
            case SECTION_SECTION_ID:
                return "vnd.android.cursor.dir/vnd.torvilio_sdk.section";
            case SECTION_ID:
            case SECTION_SECTION:
                return "vnd.android.cursor.item/vnd.torvilio_sdk.section";
            case PHONE_RULE:
                return "vnd.android.cursor.dir/vnd.torvilio_sdk.phone_rule";
            case PHONE_RULE_ID:
                return "vnd.android.cursor.item/vnd.torvilio_sdk.phone_rule";
            case SORT:
                return "vnd.android.cursor.dir/vnd.torvilio_sdk.sort";
            case SORT_ID:
                return "vnd.android.cursor.item/vnd.torvilio_sdk.sort";
            case POSITION:
                return "vnd.android.cursor.dir/vnd.torvilio_sdk.position";
            case POSITION_ID:
                return "vnd.android.cursor.item/vnd.torvilio_sdk.position";
            case POSITION_OPTION:
                return "vnd.android.cursor.dir/vnd.torvilio_sdk.position_option";
            case POSITION_OPTION_ID:
                return "vnd.android.cursor.item/vnd.torvilio_sdk.position_option";
            case MODEL_AUTOCOMPLETE:
                return "vnd.android.cursor.dir/vnd.torvilio_sdk.model_autocomplete";
            case MODEL_AUTOCOMPLETE_ID:
                return "vnd.android.cursor.item/vnd.torvilio_sdk.model_autocomplete";
            default:
                throw new UnsupportedOperationException(String.format("URI %s is not supported", uri));
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Only collection codes are accepted. Posting to an _ID URI or a parameter/category URI
        // lands in default and throws.
        final SQLiteDatabase db = getWritableDatabase();

        final int match = mUriMatcher.match(uri);
        String uriId;
        long id;
        switch (match) {
            case PARAMETER: {
                // insertOrThrow raises SQLException when the row cannot be written, so on failure
                // notifyChange and the URI build are skipped.
                id = db.insertOrThrow(Tables.PARAMETER, null,values);
                notifyChange(uri);
                // Parameter and category URIs are built from the parameter_id or category_id key
                // in the inserted values, not from the generated rowid. For example, values with
                // parameter_id 42 yield the parameter URI for 42 whatever rowid SQLite assigned. A
                // missing key gives null from getAsString.
                uriId = values.getAsString("parameter_id");
                return Contractor.ParameterTable.buildParameterUri(mAuthority, uriId);
            }
            case CATEGORY: {
                id = db.insertOrThrow(Tables.CATEGORY, null,values);
                notifyChange(uri);
                uriId = values.getAsString("category_id");
                return Contractor.CategoryTable.buildCategoryUri(mAuthority, uriId);
            }
            case SORT: {
                id = db.insertOrThrow(Tables.SORT, null,values);
                notifyChange(uri);
                // The remaining tables are addressed by the rowid that insertOrThrow returns,
                // either turned into a string here or passed as a long to buildContentUri.
                return Contractor.SortTable.buildSortUri(mAuthority, "" + id);
            }
            case SECTION: {
                id = db.insertOrThrow(Tables.SECTION, null,values);
                notifyChange(uri);
                return Contractor.SectionTable.buildSectionUri(mAuthority, "" + id);
            }
            case SECTION_CATEGORY: {
                id = db.insertOrThrow(Tables.SECTION_CATEGORY, null,values);
                notifyChange(uri);
                return Contractor.SectionCategoryTable.buildSectionCategoryUri(mAuthority, "" + id);
            }
            case PHONE_RULE: {
                id = db.insertOrThrow(Tables.PHONE_RULE, null,values);
                notifyChange(uri);
                return Contractor.PhoneRuleTable.buildContentUri(mAuthority, id);
            }
            case PARAMETER_DEPENDENT: {
                id = db.insertOrThrow(Tables.DEPENDENT, null,values);
                notifyChange(uri);
                return Contractor.DependentTable.buildDependentParameterUri(mAuthority, "" + id);
            }
            case POSITION: {
                id = db.insertOrThrow(Tables.POSITION, null,values);
                notifyChange(uri);
                return Contractor.PositionTable.buildContentUri(mAuthority, id);
            }
            case POSITION_OPTION: {
                id = db.insertOrThrow(Tables.POSITION_OPTION, null,values);
                notifyChange(uri);
                return Contractor.PositionOptionTable.buildContentUri(mAuthority, id);
            }
            case MODEL_AUTOCOMPLETE: {
                id = db.insertOrThrow(Tables.MODEL_AUTOCOMPLETE, null,values);
                notifyChange(uri);
                return Contractor.ModelAutocompleteTable.buildContentUri(mAuthority, id);
            }
            default:
                throw new UnsupportedOperationException(String.format("URI %s is not supported", uri));
        }
    }

    @Override
    protected SelectionBuilder buildSimpleSelection(Uri uri) {
        // Only names the table for each code: the trailing id segment of an _ID URI is not turned
        // into a where clause here. The parameter/category and section/section codes have no case,
        // so they fall to default.
        final SelectionBuilder builder = new SelectionBuilder();
        switch (mUriMatcher.match(uri)) {
            case PARAMETER_ID:
            case PARAMETER:
                return builder.table(Tables.PARAMETER);
            case PARAMETER_DEPENDENT_ID:
            case PARAMETER_DEPENDENT:
                return builder.table(Tables.DEPENDENT);
            case CATEGORY_ID:
            case CATEGORY:
                return builder.table(Tables.CATEGORY);
            case SORT_ID:
            case SORT:
                return builder.table(Tables.SORT);
            case SECTION_ID:
            case SECTION:
                return builder.table(Tables.SECTION);
            case SECTION_CATEGORY_ID:
            case SECTION_CATEGORY:
                return builder.table(Tables.SECTION_CATEGORY);
            case PHONE_RULE_ID:
            case PHONE_RULE:
                return builder.table(Tables.PHONE_RULE);
            case POSITION_ID:
            case POSITION:
                return builder.table(Tables.POSITION);
            case POSITION_OPTION_ID:
            case POSITION_OPTION:
                return builder.table(Tables.POSITION_OPTION);
            case MODEL_AUTOCOMPLETE_ID:
            case MODEL_AUTOCOMPLETE:
                return builder.table(Tables.MODEL_AUTOCOMPLETE);
            default:
                return builder;
        }
    }

    @Override
    protected SelectionBuilder buildExpandedSelection(Uri uri, int match, String[] projection) {
        final SelectionBuilder builder = new SelectionBuilder();
        // Unlike buildSimpleSelection, this receives the projection and adds joins, grouping and
        // URI-derived filters for the parameter and section codes.
        switch (match) {
            case PARAMETER_CATEGORY:
            case PARAMETER_CATEGORY_SORT:
            case PARAMETER_CATEGORY_SORT_ID: {
                // The sort join shares the parameter_id column name with parameter, so the
                // projection goes to mapToTable with parameter as the owning table. The category
                // and sort segments of the URI are not read here, so no filter is added for them.
                builder.table(Tables.PARAMETER_JOIN_SORT);
                return builder.mapToTable(projection, Tables.PARAMETER);
            }
            case PARAMETER_DEPENDENT:
            case PARAMETER_DEPENDENT_ID: {
                builder.table(Tables.PARAMETER_JOIN_DEPENDENT);
                return builder.mapToTable(projection, Tables.PARAMETER);
            }
            case PARAMETER_ID:
            case PARAMETER: {
                return builder.table(Tables.PARAMETER);
            }
            case CATEGORY_ID:
            case CATEGORY: {
                return builder.table(Tables.CATEGORY);
            }
            case SORT_ID:
            case SORT: {
                return builder.table(Tables.SORT);
            }
            case SECTION_ID:
            case SECTION: {
                // Grouping by section_id returns one row per section id, even if the table holds
                // several rows for it.
                return builder.table(Tables.SECTION)
                        .groupBy("section_id");
            }
            // Joins section_category rows whose section_id equals a category_id and groups by
            // section_category.section_id, giving one row per such id. Categories with no match
            // carry a null section_id and collapse into a single group.
            case SECTION_CATEGORY: {
                return builder.table(Tables.CATEGORY_JOIN_SECTION_MANY)
                        .mapToTable(projection, Tables.CATEGORY)
                        .groupBy(Qualified.SECTION_CATEGORY_SECTION_ID);
            }
            // The section id read from the URI and the literal type CATEGORY are bound through ?
            // placeholders. The result is the categories that section_category lists under that
            // section with type CATEGORY.
            case SECTION_CATEGORY_ID: {
                String sectionId = Contractor.SectionCategoryTable.getSectionId(uri);
                return builder.table(Tables.CATEGORY_JOIN_SECTION_ONE)
                        .mapToTable(projection, Tables.CATEGORY)
                        .where(Qualified.SECTION_CATEGORY_CATEGORY_TYPE + "=?", "CATEGORY")
                        .where(Qualified.SECTION_CATEGORY_SECTION_ID + "=?", sectionId);
            }
            // Joins section rows to section_category entries whose category_id is the section's
            // id. Only entries of type SECTION whose section_id equals the id taken from the URI
            // are kept.
            case SECTION_SECTION_ID: {
                String sectionId = Contractor.SectionCategoryTable.getSectionId(uri);
                return builder.table(Tables.SECTION_CATEGORY_JOIN_SECTION)
                        .mapToTable(projection, Tables.SECTION)
                        .where(Qualified.SECTION_CATEGORY_CATEGORY_TYPE + "=?", "SECTION")
                        .where(Qualified.SECTION_CATEGORY_SECTION_ID + "=?", sectionId);
            }
            // No filter or grouping: every section row is paired with each section_category row
            // sharing its section_id, and sections with none appear once with null columns.
            case SECTION_SECTION: {
                return builder.table(Tables.ROOT_SECTION_JOIN_SECTION_CATEGORY)
                        .mapToTable(projection, Tables.SECTION);
            }
            case PHONE_RULE_ID:
            case PHONE_RULE: {
                return builder.table(Tables.PHONE_RULE);
            }
            case POSITION_ID:
            case POSITION: {
                return builder.table(Tables.POSITION);
            }
            case POSITION_OPTION_ID:
            case POSITION_OPTION:
                return builder.table(Tables.POSITION_OPTION);
            case MODEL_AUTOCOMPLETE_ID:
            case MODEL_AUTOCOMPLETE:
                return builder.table(Tables.MODEL_AUTOCOMPLETE);
            default: {
                return builder;
            }
        }
    }

    /**
     * resets current database with new one
     *
     * @param file an sqlite database
     */
    public void resetDatabase(File file) {
        final DatabaseCredentials credentials = getCredentials();
        final Context context = getContext();

        // Held across close, delete and copy, so no query or getWritableDatabase call can reach
        // the helper while the old file is gone and the new one is being put in place.
        synchronized (DATABASE_LOCK) {
            if (context != null) {
                // remove old database; the helper's open handle would keep reading the old file
                mDatabaseHelper.close();
                mDatabaseHelper.removeDatabase(context, credentials.getDatabaseName());

                // replace with new one
                final File dbPath = context.getDatabasePath(credentials.getDatabaseName());
                mDatabaseHelper.replaceDatabase(file, dbPath);
            } else {
                // With no context nothing is closed or replaced; the error is only logged.
                Logger.e(Advertisement.TAG, "Context is null", new NullPointerException("Context is null"));
            }
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Runs the base query under the lock, so it cannot interleave with resetDatabase.
        synchronized (DATABASE_LOCK) {
            return super.query(uri, projection, selection, selectionArgs, sortOrder);
        }
    }
}
