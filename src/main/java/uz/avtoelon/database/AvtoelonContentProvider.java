/*
 * Extends the parameter content provider with routes for a complectation table and a popular
 * table. buildMatcher adds four URI patterns to the inherited matcher, and the selection builders,
 * the MIME type lookup and insert each switch on the matched code, handing any other code to the
 * superclass. A complectation lookup by brand and model joins the parameter table to
 * complectation, and a complectation insert replaces a conflicting row instead of failing.
 */
package uz.avtoelon.database;

import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import kz.albevo.sdk.auth.DatabaseCredentials;
import kz.albevo.sdk.database.ParameterContentProvider;
import kz.albevo.sdk.database.SelectionBuilder;

import uz.avtoelon.launcher.AvtoelonApplicationKt;

public class AvtoelonContentProvider extends ParameterContentProvider {

    /**
     * Match codes that mUriMatcher returns for the patterns added in buildMatcher; every switch in
     * this class routes on them.
     */
    private static final int COMPLECTATION = 600;
    private static final int COMPLECTATION_ID = 601;
    private static final int COMPLECTATION_BRAND_MODEL = 602;
    private static final int POPULAR = 1000;

    @Override
    protected DatabaseCredentials getCredentials() {
        // Supplies the credentials from the application-level accessor instead of building them
        // here.
        return AvtoelonApplicationKt.getDATABASE_CREDENTIALS();
    }

    @Override
    protected SelectionBuilder buildSimpleSelection(Uri uri) {
        final int match = mUriMatcher.match(uri);
        SelectionBuilder builder = new SelectionBuilder();
        switch (match) {
            case COMPLECTATION: {
                return builder.table("complectation");
            }
            case COMPLECTATION_ID: {
                // The id is path segment 1, so complectation/7 selects only rows whose
                // parameter_id equals "7".
                final String parameterId = AvtoelonContractor.ComplectationTable.getParameterId(uri);
                return builder.table("complectation")
                        .where(AvtoelonContractor.ComplectationColumns.PARAMETER_ID + "=?", parameterId);
            }
            case POPULAR: {
                return builder.table("popular");
            }
        }
        // A brand/model URI is not built by this method, so it falls through to the inherited
        // builder along with every superclass route.
        return super.buildSimpleSelection(uri);
    }

    @Override
    protected UriMatcher buildMatcher() {
        UriMatcher matcher = super.buildMatcher();
        matcher.addURI(mAuthority, "complectation", COMPLECTATION);
        matcher.addURI(mAuthority, "complectation/brand/*/model/*", COMPLECTATION_BRAND_MODEL);
        matcher.addURI(mAuthority, "complectation/*", COMPLECTATION_ID);
        matcher.addURI(mAuthority, "popular", POPULAR);
        return matcher;
    }

    @Override
    protected SelectionBuilder buildExpandedSelection(Uri uri, int match, String[] projection) {
        SelectionBuilder builder = new SelectionBuilder();
        // The URI is matched again here; the match argument is only passed on to the superclass.
        final int matcherType = mUriMatcher.match(uri);
        switch (matcherType) {
            case COMPLECTATION: {
                return builder.table("complectation");
            }
            case COMPLECTATION_BRAND_MODEL: {
                final String brand = AvtoelonContractor.ComplectationTable.getBrandId(uri);
                final String model = AvtoelonContractor.ComplectationTable.getModelId(uri);
                // Both joined tables have a parameter_id column, so the join condition names each
                // table. Because the WHERE clause below tests complectation columns, parameter
                // rows with no complectation match drop out despite the LEFT JOIN.
                final String table = "parameter LEFT JOIN complectation ON parameter.parameter_id=complectation.parameter_id";
                builder.table(table)
                        .mapToTable(projection, AvtoelonQuery.PARAMETER_TABLE)
                        .where(AvtoelonContractor.ComplectationColumns.COMPLECTATION_BRAND + "=? AND " + AvtoelonContractor.ComplectationColumns.COMPLECTATION_MODEL + "=?", brand, model);
                return builder;
            }
            case POPULAR: {
                return builder.table("popular");
            }
        }
        return super.buildExpandedSelection(uri, match, projection);
    }

    @Override
    protected String getProviderType(Uri uri, int match) {
        switch (match) {
            case COMPLECTATION:
                return AvtoelonContractor.ComplectationTable.CONTENT_TYPE;
            case COMPLECTATION_ID:
            // Brand/model URIs share the single-item type with id URIs.
            case COMPLECTATION_BRAND_MODEL:
                return AvtoelonContractor.ComplectationTable.CONTENT_ITEM_TYPE;
            case POPULAR:
                return AvtoelonContractor.PopularTable.CONTENT_TYPE;
            default:
                return super.getProviderType(uri, match);
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        final SQLiteDatabase db = mDatabaseHelper.getWritableDatabase();
        final int matchType = mUriMatcher.match(uri);

        switch (matchType) {
            case COMPLECTATION: {
                // CONFLICT_REPLACE deletes any existing row that breaks a unique or primary-key
                // constraint and then inserts the new values, so saving the same complectation
                // again overwrites it.
                long id = db.insertWithOnConflict("complectation", null, values, SQLiteDatabase.CONFLICT_REPLACE);
                // The URI carries the SQLite row id, e.g. row 12 gives complectation/12, which the
                // matcher routes to COMPLECTATION_ID.
                return AvtoelonContractor.ComplectationTable.buildComplectationUri(mAuthority, id);
            }
        }

        // Every route other than COMPLECTATION uses the inherited insert.
        return super.insert(uri, values);
    }

}
