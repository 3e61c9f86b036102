/*
 * Extends the SDK's ParameterContentProvider with routes for the complectation and popular tables,
 * and hands every other URI to the parent. buildMatcher registers the extra paths under the
 * provider's authority. The two selection builders, the MIME type lookup and insert then switch on
 * the matched code. Simple selections cover whole-table access and access by a single parameter
 * id. The expanded selection serves brand and model lookups by joining the parameter table with
 * complectation.
 */
package uz.torvilio.database;

import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import kz.albevo.sdk.auth.DatabaseCredentials;
import kz.albevo.sdk.database.ParameterContentProvider;
import kz.albevo.sdk.database.SelectionBuilder;

import uz.torvilio.launcher.UzbekistanApplicationKt;

public class TorvilioContentProvider extends ParameterContentProvider {

    /**
     * These match codes share one UriMatcher with the parent's routes, so a value equal to a
     * parent code would make the switches below claim the parent's URIs.
     */
    private static final int COMPLECTATION = 600;
    private static final int COMPLECTATION_ID = 601;
    private static final int COMPLECTATION_BRAND_MODEL = 602;

    private static final int POPULAR = 1000;

    @Override
    protected DatabaseCredentials getCredentials() {
        return UzbekistanApplicationKt.getDATABASE_CREDENTIALS();
    }

    @Override
    protected SelectionBuilder buildSimpleSelection(Uri uri) {
        final int match = mUriMatcher.match(uri);
        final SelectionBuilder builder = new SelectionBuilder();
        switch (match) {
            case COMPLECTATION:
                return builder.table("complectation");
            case COMPLECTATION_ID:
                // The id is the second path segment; for example, complectation/42 gives "42",
                // which then filters on parameter_id.
                final String parameterId = TorvilioContractor.ComplectationTable.getParameterId(uri);
                builder.table("complectation");
                return builder.where("parameter_id=?", parameterId);
            case POPULAR:
                return builder.table("popular");
        }

        return super.buildSimpleSelection(uri);
    }

    @Override
    protected UriMatcher buildMatcher() {
        final UriMatcher matcher = super.buildMatcher();

        matcher.addURI(mAuthority, "complectation", COMPLECTATION);
        matcher.addURI(mAuthority, "complectation/brand/*/model/*",
                COMPLECTATION_BRAND_MODEL);
        matcher.addURI(mAuthority, "complectation/*", COMPLECTATION_ID);
        matcher.addURI(mAuthority, "popular", POPULAR);

        return matcher;
    }

    @Override
    protected SelectionBuilder buildExpandedSelection(Uri uri, int token, String[] projection) {
        final SelectionBuilder builder = new SelectionBuilder();
        // The expanded path only adds the brand and model join; plain complectation and popular
        // are handled here too, and every other code falls through to the parent.
        final int match = mUriMatcher.match(uri);
        switch (match) {
            case POPULAR:
                return builder.table("popular");
            case COMPLECTATION:
                return builder.table("complectation");
            case COMPLECTATION_BRAND_MODEL:
                final String brand = TorvilioContractor.ComplectationTable.getBrandId(uri);
                final String model = TorvilioContractor.ComplectationTable.getModelId(uri);
                // The LEFT JOIN keeps each parameter row even when no complectation row matches.
                // Both tables have parameter_id, so the projection is mapped through
                // TorvilioQuery.PARAMETER_TABLE before the brand and model filter is added.
                builder.table("parameter LEFT JOIN complectation ON parameter.parameter_id=complectation.parameter_id");
                builder.mapToTable(projection, TorvilioQuery.PARAMETER_TABLE);
                builder.where(TorvilioContractor.ComplectationTable.COMPLECTATION_BRAND + "=? AND "
                    + TorvilioContractor.ComplectationTable.COMPLECTATION_MODEL + "=?", brand,
                    model);
                return builder;
        }

        return super.buildExpandedSelection(uri, token, projection);
    }

    @Override
    protected String getProviderType(Uri uri, int match) {
        switch (match) {
            case COMPLECTATION:
                return TorvilioContractor.ComplectationTable.CONTENT_TYPE;
            // Both the single-id URI and the brand/model URI report the item MIME type, because
            // each resolves to one complectation entry.
            case COMPLECTATION_ID:
            case COMPLECTATION_BRAND_MODEL:
                return TorvilioContractor.ComplectationTable.CONTENT_ITEM_TYPE;
            case POPULAR:
                return TorvilioContractor.PopularTable.CONTENT_TYPE;
        }
        return super.getProviderType(uri, match);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        SQLiteDatabase db = mDatabaseHelper.getWritableDatabase();
        final int match = mUriMatcher.match(uri);
        long complectationId;
        switch (match) {
            case COMPLECTATION:
                // CONFLICT_REPLACE removes any existing row that clashes on a unique key and
                // inserts the new one. The returned URI ends with the row id that
                // insertWithOnConflict reports, which is -1 if the insert fails.
                complectationId = db.insertWithOnConflict(
                        "complectation", null, values,
                        SQLiteDatabase.CONFLICT_REPLACE);
                return TorvilioContractor.ComplectationTable.buildComplectationUri(mAuthority,
                        complectationId);
            default:
                // Any URI not matched as complectation, including popular, is inserted by the
                // parent provider.
                return super.insert(uri, values);
        }
    }
}
