/*
 * Wraps ContentResolver calls against the app's provider authority to save, delete and read
 * complectation rows, read popular values and find phone number formats. One shared instance is
 * created by initialize and handed out by getInstance, so initialize must run first or getInstance
 * returns null. Each method builds its URI through AvtoelonContractor so that the provider's
 * matcher routes it, then writes or queries through the resolver. The read methods copy cursor
 * rows into plain Java objects and close the cursor before returning.
 */
package uz.avtoelon.database;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kz.albevo.sdk.api.models.Parameter;
import kz.albevo.sdk.auth.DatabaseCredentials;
import kz.albevo.sdk.database.DatabaseManager;
import kz.albevo.sdk.util.Logger;

import uz.avtoelon.database.model.HtmlValueDbModel;
import uz.avtoelon.util.AppUtils;

public class AvtoelonDatabaseManager {
    private static final String TAG = Logger.makeLogTag("TorvilioDatabaseManager");
    /**
     * Passed as the second HtmlValueDbModel constructor argument for every popular row.
     */
    private static final String EMPTY_VALUE = "";
    /**
     * The one shared instance; it stays null until initialize runs, and each later call to
     * initialize replaces it.
     */
    private static AvtoelonDatabaseManager sAvtoelonDatabaseManager;


    private ContentResolver mContentResolver;
    /**
     * Authority taken from the credentials; every URI this class builds starts from it.
     */
    private String mAuthority;

    public static void initialize(Context context, DatabaseCredentials databaseCredentials) {
        sAvtoelonDatabaseManager = new AvtoelonDatabaseManager(context, databaseCredentials);
    }

    AvtoelonDatabaseManager(Context context, DatabaseCredentials databaseCredentials) {
        mContentResolver = context.getContentResolver();
        mAuthority = databaseCredentials.getAuthority();
    }

    public Uri setComplectation(long parameterId, long parameterVersion, String brand, String model) {
        ContentValues values = new ContentValues();
        values.put(AvtoelonContractor.ComplectationTable.PARAMETER_ID, parameterId);
        values.put(AvtoelonContractor.ComplectationTable.PARAMETER_VERSION, parameterVersion);
        values.put(AvtoelonContractor.ComplectationTable.COMPLECTATION_BRAND, brand);
        values.put(AvtoelonContractor.ComplectationTable.COMPLECTATION_MODEL, model);

        // This URI reaches the provider's complectation insert, which replaces a row that
        // conflicts on a unique constraint, so a repeated save overwrites rather than fails.
        Uri uri = AvtoelonContractor.ComplectationTable.buildContentUri(mAuthority);
        return mContentResolver.insert(uri, values);
    }

    public int deleteComplectation(long parameterId) {
        // complectation/{parameterId} is the form the provider's simple selection filters by
        // parameter_id. The method returns the resolver's count of deleted rows.
        Uri uri = AvtoelonContractor.ComplectationTable.buildComplectationUri(mAuthority, parameterId);
        return mContentResolver.delete(uri, null, null);
    }

    public Parameter getComplectationParameter(String brand, String model) {
        // The brand/model URI makes the provider join parameter with complectation and filter on
        // both values.
        Uri complectationUri = AvtoelonContractor.ComplectationTable.buildContentParameterUri(mAuthority, brand, model);
        String[] projection = AvtoelonQuery.PARAMETER_PROJECTION;
        String selection = null;
        String[] selectionArgs = null;
        String sorOrder = null;

        Parameter parameter = null;
        Cursor cursor = mContentResolver.query(complectationUri, projection, selection, selectionArgs, sorOrder);
        if (cursor != null) {
            // Only the first joined row becomes a Parameter. The method returns null when the
            // cursor is null, when there is no row, or when the conversion throws IOException,
            // which is logged.
            if (cursor.moveToFirst()) {
                try {
                    parameter = DatabaseManager.getParameter(cursor);
                } catch (IOException e) {
                    Logger.e(TAG, e.getLocalizedMessage(), e);
                }
            }
            cursor.close();
        }
        return parameter;
    }


    /**
     * @param categoryId id of category
     * @param parameterId id of parameter, by which populars are searched
     * @return List of populars value
     */
    public List<HtmlValueDbModel> getPopularHtmlValues(Long categoryId, Long parameterId) {
        Uri popularUri = AvtoelonContractor.PopularTable.buildContentUri(mAuthority);
        String[] projection = {
                AvtoelonContractor.PopularTable.COLUMN_NAME_KEY,
                AvtoelonContractor.PopularTable.COLUMN_NAME_CATEGORY_ID,
                AvtoelonContractor.PopularTable.COLUMN_NAME_KEY,
                AvtoelonContractor.PopularTable.COLUMN_NAME_IS_LOCAL_PRODUCED,
                AvtoelonContractor.PopularTable.COLUMN_NAME_IS_PARENT,
                AvtoelonContractor.PopularTable.COLUMN_NAME_POPULARITY,
                AvtoelonContractor.PopularTable.COLUMN_NAME_VALUE,
                AvtoelonContractor.PopularTable.COLUMN_NAME_VALUE_UZ,
                AvtoelonContractor.PopularTable.COLUMN_NAME_PARAMETER_ID
        };
        // Rows whose popularity is null are left out.
        String selection = AvtoelonContractor.PopularTable.COLUMN_NAME_CATEGORY_ID + " = ? AND "
                + AvtoelonContractor.PopularTable.COLUMN_NAME_PARAMETER_ID + " = ? AND "
                + AvtoelonContractor.PopularTable.COLUMN_NAME_POPULARITY + " IS NOT NULL";
        // Calling toString on the boxed arguments means a null categoryId or parameterId throws
        // NullPointerException before any query runs.
        String[] selectionArgs = new String[] {categoryId.toString(), parameterId.toString()};
        String sorOrder = null;

        HtmlValueDbModel popular;
        List<HtmlValueDbModel> values = new ArrayList<>();

        Cursor cursor = mContentResolver.query(popularUri, projection, selection, selectionArgs, sorOrder);
        // A null cursor gives an empty list, the same result as a query with no matches.
        if (cursor == null) {
            return values;
        }

        if (cursor.moveToFirst()) {
            do {
                // Columns are found by name, so the order of the projection does not matter here.
                // The integer flags count as true when they are greater than zero.
                popular = new HtmlValueDbModel(
                        cursor.getLong(cursor.getColumnIndex(AvtoelonContractor.PopularTable.COLUMN_NAME_PARAMETER_ID)),
                        EMPTY_VALUE,
                        cursor.getLong(cursor.getColumnIndex(AvtoelonContractor.PopularTable.COLUMN_NAME_CATEGORY_ID)),
                        cursor.getString(cursor.getColumnIndex(AvtoelonContractor.PopularTable.COLUMN_NAME_KEY)),
                        cursor.getString(cursor.getColumnIndex(AvtoelonContractor.PopularTable.COLUMN_NAME_VALUE)),
                        cursor.getString(cursor.getColumnIndex(AvtoelonContractor.PopularTable.COLUMN_NAME_VALUE_UZ)),
                        cursor.getInt(cursor.getColumnIndex(AvtoelonContractor.PopularTable.COLUMN_NAME_IS_PARENT)) > 0,
                        cursor.getInt(cursor.getColumnIndex(AvtoelonContractor.PopularTable.COLUMN_NAME_IS_LOCAL_PRODUCED)) > 0,
                        cursor.getInt(cursor.getColumnIndex(AvtoelonContractor.PopularTable.COLUMN_NAME_POPULARITY))
                );
                values.add(popular);
            } while (cursor.moveToNext());
        }

        cursor.close();
        return values;
    }


    public Map<Long, Long> getAllComplectations() {
        Uri uri = AvtoelonContractor.ComplectationTable.buildContentUri(mAuthority);
        String[] projection = {
                AvtoelonContractor.ComplectationTable.PARAMETER_ID,
                AvtoelonContractor.ComplectationTable.PARAMETER_VERSION
        };
        String selection = null;
        String[] selectionArgs = null;
        String sorOrder = null;

        Map<Long, Long> complectations = new HashMap<>();

        Cursor cursor = mContentResolver.query(uri, projection, selection, selectionArgs, sorOrder);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    // Indexes 0 and 1 follow the projection order, parameter_id then
                    // parameter_version. If a parameter_id appears twice, the later row's version
                    // overwrites the earlier one in the map.
                    complectations.put(cursor.getLong(0), cursor.getLong(1));
                } while (cursor.moveToNext());
            }
            cursor.close();
        }

        return complectations;
    }

    public List<String> getMatchingPhoneRules(String countryCode, String providerCode, String filteredNumber) {
        // Passing -1 for both limit and offset selects the unpaged URI.
        return getMatchingPhoneRules(countryCode, providerCode, filteredNumber, -1, -1);
    }


    public List<String> getMatchingPhoneRules(String countryCode, String providerCode, String filteredNumber, int limit, int offset) {
        // The plain URI is used only when both values are negative. If either one is zero or more,
        // both go into the paging query as given.
        Uri uri = limit < 0 && offset < 0 ? AvtoelonContractor.PhoneRuleTable.buildContentUri(mAuthority) : AvtoelonContractor.PhoneRuleTable.buildContentUri(mAuthority, limit, offset);

        String[] projections = {AvtoelonContractor.PhoneRuleTable.PHONE_RULE_FORMAT};
        // GLOB is case-sensitive, and * matches any run of characters.
        String selection = "phone_rule_format GLOB ?";

        String res = "";

        if (AppUtils.isEmpty(filteredNumber)) {
            // Without a number, wildcards follow both codes, e.g. country 998 and provider 90 give
            // "998* (90*)*". With number 123 the pattern becomes "998 (90)123*", so only formats
            // beginning with exactly that prefix match.
            res = countryCode + "* (" + providerCode + "*)*";
        } else {
            res = countryCode + " (" + providerCode + ")" + filteredNumber + "*";
        }

        String[] selectionArgs = new String[] {res};

        List<String> rules = new ArrayList<>();

        Cursor cursor = mContentResolver.query(uri, projections, selection, selectionArgs, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    // Column 0 is phone_rule_format, the only projected column.
                    rules.add(cursor.getString(0));
                } while (cursor.moveToNext());
            }
            cursor.close();
        }

        return rules;
    }

    public static AvtoelonDatabaseManager getInstance() {
        // Returns null until initialize has run.
        return sAvtoelonDatabaseManager;
    }
}
