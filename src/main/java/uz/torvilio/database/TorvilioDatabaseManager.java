/*
 * Wraps the content resolver with typed reads and writes for the complectation, popular and phone
 * rule tables. It targets the provider whose authority comes from DatabaseCredentials. initialize
 * creates the shared instance, and getInstance returns it, or null before the first call. Each
 * method builds a URI from TorvilioContractor, then queries or writes through the resolver, maps
 * cursor rows to values or models, and closes the cursor. A null cursor gives an empty list, an
 * empty map or a null Parameter rather than an exception.
 */
package uz.torvilio.database;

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

import uz.torvilio.database.model.HtmlValueDbModel;
import uz.torvilio.util.AppUtils;

/** Access to complectations, popular values and phone rules through the content provider */
public class TorvilioDatabaseManager {

    private static final String TAG = Logger.makeLogTag(TorvilioDatabaseManager.class.getSimpleName());
    private static final String EMPTY_VALUE = "";
    /**
     * Each call to initialize overwrites this field, so later getInstance calls return the newest
     * instance.
     */
    private static TorvilioDatabaseManager sTorvilioDatabaseManager;

    private ContentResolver mContentResolver;
    private String mAuthority;

    public static void initialize(Context context, DatabaseCredentials credentials) {
        sTorvilioDatabaseManager = new TorvilioDatabaseManager(context, credentials);
    }

    public static TorvilioDatabaseManager getInstance() {
        return sTorvilioDatabaseManager;
    }

    /**
     * The resolver and authority are captured once here; every later URI is built from this
     * authority.
     */
    TorvilioDatabaseManager(Context context, DatabaseCredentials credentials) {
        mContentResolver = context.getContentResolver();
        mAuthority = credentials.getAuthority();
    }

    /**
     * Save parameter in database
     *
     * @param parameterId is the parameter id
     */
    public Uri setComplectation(long parameterId, long parameterVersion, String brandId,
                                String modelId) {
        ContentValues values = new ContentValues();
        values.put(TorvilioContractor.ComplectationTable.PARAMETER_ID, parameterId);
        values.put(TorvilioContractor.ComplectationTable.PARAMETER_VERSION, parameterVersion);
        values.put(TorvilioContractor.ComplectationTable.COMPLECTATION_BRAND, brandId);
        values.put(TorvilioContractor.ComplectationTable.COMPLECTATION_MODEL, modelId);

        // The provider inserts complectation rows with CONFLICT_REPLACE, so saving a clashing row
        // replaces the old one instead of failing.
        return mContentResolver.insert(TorvilioContractor.ComplectationTable
                .buildContentUri(mAuthority), values);
    }

    /**
     * Removes the complectation parameter from database
     *
     * @param parameterId is the parameter id
     */
    public int deleteComplectation(long parameterId) {
        // The provider matches complectation/<id> as COMPLECTATION_ID, whose simple selection
        // filters on parameter_id. The method returns the number of rows deleted.
        final Uri uri = TorvilioContractor.ComplectationTable.buildComplectationUri(mAuthority,
                parameterId);
        return mContentResolver.delete(uri, null, null);
    }

    /**
     * Return complectation parameter
     *
     * @param brandId is parameter brandId
     * @param modelId is parameter modelId
     */
    public Parameter getComplectationParameter(String brandId, String modelId) {
        final Uri uri = TorvilioContractor.ComplectationTable.buildContentParameterUri(mAuthority,
                brandId, modelId);
        final String[] projection = TorvilioQuery.PARAMETER_PROJECTION;
        // The brand/model URI takes the provider's expanded join path. Only the first matching row
        // is read, and the result is null when there is no row or parsing throws IOException.
        Cursor cursor = mContentResolver.query(uri, projection, null, null, null);
        Parameter parameter = null;
        if (null != cursor) {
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
     * Get the popular html values
     *
     * @param categoryId id of category
     * @param parameterId id of parameter
     *
     * @return list of html values
     */
    public List<HtmlValueDbModel> getPopularHtmlValues(Long categoryId, Long parameterId) {
        final Uri uri = TorvilioContractor.PopularTable.buildContentUri(mAuthority);
        String[] projection = new String[]{
                TorvilioContractor.PopularTable.COLUMN_NAME_KEY,
                TorvilioContractor.PopularTable.COLUMN_NAME_CATEGORY_ID,
                TorvilioContractor.PopularTable.COLUMN_NAME_KEY,
                TorvilioContractor.PopularTable.COLUMN_NAME_IS_LOCAL_PRODUCED,
                TorvilioContractor.PopularTable.COLUMN_NAME_IS_PARENT,
                TorvilioContractor.PopularTable.COLUMN_NAME_POPULARITY,
                TorvilioContractor.PopularTable.COLUMN_NAME_VALUE,
                TorvilioContractor.PopularTable.COLUMN_NAME_VALUE_UZ,
                TorvilioContractor.PopularTable.COLUMN_NAME_PARAMETER_ID,
        };
        // Rows with a null popularity are excluded, so only values that have a popularity are
        // returned.
        String selection = TorvilioContractor.PopularTable.COLUMN_NAME_CATEGORY_ID + " = ? AND "
            + TorvilioContractor.PopularTable.COLUMN_NAME_PARAMETER_ID + " = ? AND "
            + TorvilioContractor.PopularTable.COLUMN_NAME_POPULARITY + " IS NOT NULL";
        // Both ids are converted with toString, so a null categoryId or parameterId throws
        // NullPointerException before any query runs.
        String[] selectionArgs = {categoryId.toString(), parameterId.toString()};
        List<HtmlValueDbModel> htmlValues = new ArrayList<>();
        Cursor cursor = mContentResolver.query(uri, projection, selection, selectionArgs, null);
        if (cursor == null) {
            return htmlValues;
        }
        if (cursor.moveToFirst()) {
            do {
                // Columns are looked up by name, so the order of the projection does not matter.
                // The second argument is always the empty string, and each integer flag counts as
                // true when it is greater than zero.
                HtmlValueDbModel htmlValue = new HtmlValueDbModel(
                        cursor.getLong(cursor.getColumnIndex(
                                TorvilioContractor.PopularTable.COLUMN_NAME_PARAMETER_ID)),
                        EMPTY_VALUE,
                        cursor.getLong(cursor.getColumnIndex(
                                TorvilioContractor.PopularTable.COLUMN_NAME_CATEGORY_ID)),
                        cursor.getString(cursor.getColumnIndex(
                                TorvilioContractor.PopularTable.COLUMN_NAME_KEY)),
                        cursor.getString(cursor.getColumnIndex(
                                TorvilioContractor.PopularTable.COLUMN_NAME_VALUE)),
                        cursor.getString(cursor.getColumnIndex(
                                TorvilioContractor.PopularTable.COLUMN_NAME_VALUE_UZ)),
                        cursor.getInt(cursor.getColumnIndex(
                                TorvilioContractor.PopularTable.COLUMN_NAME_IS_PARENT)) > 0,
                        cursor.getInt(cursor.getColumnIndex(
                                TorvilioContractor.PopularTable.COLUMN_NAME_IS_LOCAL_PRODUCED)) > 0,
                        cursor.getInt(cursor.getColumnIndex(
                                TorvilioContractor.PopularTable.COLUMN_NAME_POPULARITY)));
                htmlValues.add(htmlValue);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return htmlValues;
    }

    public Map<Long, Long> getAllComplectations(){
        Uri uri = TorvilioContractor.ComplectationTable.buildContentUri(mAuthority);
        String[] projection = new String[]{
                TorvilioContractor.ComplectationTable.PARAMETER_ID,
                TorvilioContractor.ComplectationTable.PARAMETER_VERSION
        };
        Map<Long,Long> result = new HashMap<>();
        Cursor cursor = mContentResolver.query(uri, projection,null,null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    // Columns 0 and 1 follow the projection order, giving a map from parameter id
                    // to version; if an id repeats, the last row wins.
                    result.put(cursor.getLong(0),cursor.getLong(1));
                } while (cursor.moveToNext());
            }
            cursor.close();
        }

        return result;
    }

    public List<String> getMatchingPhoneRules(String countryCode, String regionCode, String phone) {
        // Passing -1 for both values means no paging, which selects the plain phone rule URI.
        return getMatchingPhoneRules(countryCode, regionCode, phone, -1, -1);
    }

    public List<String> getMatchingPhoneRules(String countryCode, String regionCode,
                                              String phone, int limit, int offset) {
        final Uri uri;
        // The unpaged URI is used only when both values are negative; for example, limit 10 with
        // offset -1 still builds the paged URI ?limit=-1,10.
        if (limit < 0 && offset < 0) {
            uri = TorvilioContractor.PhoneRuleTable.buildContentUri(mAuthority);
        } else {
            uri = TorvilioContractor.PhoneRuleTable.buildContentUri(mAuthority, limit, offset);
        }
        // GLOB is case-sensitive and treats * as any run of characters, while spaces and
        // parentheses match literally.
        final String SELECTION = TorvilioContractor.PhoneRuleTable.PHONE_RULE_FORMAT + " GLOB ?";
        final String[] selectionArgs;
        if (AppUtils.isEmpty(phone)) {
            // With no phone given, country "998" and region "90" give the pattern "998* (90*)*",
            // which matches any format beginning with those codes.
            selectionArgs = new String[]{countryCode + "* (" + regionCode + "*)*"};
        } else {
            // With phone "123", the pattern becomes "998 (90)123*", which matches formats that
            // continue the typed digits exactly.
            selectionArgs = new String[]{countryCode + " (" + regionCode + ")" + phone + "*"};
        }

        List<String> results = new ArrayList<>();
        final String[] projection = new String[] {TorvilioContractor.PhoneRuleTable.PHONE_RULE_FORMAT};
        Cursor cursor = mContentResolver.query(uri, projection, SELECTION, selectionArgs, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    // Only the format column is projected, so index 0 holds each matching rule's
                    // format string.
                    results.add(cursor.getString(0));
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return results;
    }
}
