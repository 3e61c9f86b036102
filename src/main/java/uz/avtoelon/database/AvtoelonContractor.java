/*
 * Defines the URI paths, MIME types, column names and URI builders that the provider and the
 * database manager share for the phone rule, favorite search, complectation and popular tables.
 * Each nested table class implements BaseColumns and its columns interface, so callers reach
 * column names through the table class, as the manager does with ComplectationTable.PARAMETER_ID.
 * The builders take the authority from the caller and add path segments and an optional paging
 * query. The complectation class also reads ids back from fixed path positions, so the layouts
 * built here have to stay in step with the patterns the provider registers.
 */
package uz.avtoelon.database;

import android.net.Uri;
import android.provider.BaseColumns;

class AvtoelonContractor {
    /**
     * MIME types are formed as base + "." + path, e.g.
     * "vnd.android.cursor.dir/vnd.torvilio.complectation".
     */
    private static final String BASE_CONTENT_TYPE_DIR = "vnd.android.cursor.dir/vnd.torvilio";
    private static final String BASE_CONTENT_TYPE_ITEM = "vnd.android.cursor.item/vnd.torvilio";

    private static final String COMPLECTATION_PATH = "complectation";
    private static final String PATH_POPULAR = "popular";

    private static final String FAVORITE_SEARCHES_PATH = "favorite_searches";
    private static final String PHONE_RULE_PATH = "phone_rule";

    private static final String BRAND_PATH = "brand";
    private static final String MODEL_PATH = "model";

    /**
     * Prefix of the encoded paging query, written as "limit=offset,count" with the offset first.
     */
    protected static final String LIMIT = "limit=";

    protected interface PhoneRuleColumns {
        String PHONE_RULE_ID = "phone_rule_id";
        String PHONE_RULE_FORMAT = "phone_rule_format";
        String PHONE_RULE_DESCRIPTION = "phone_rule_description";
        String PHONE_RULE_REGION = "phone_rule_region";
        String PHONE_RULE_COUNTRY = "phone_rule_country";
    }

    protected interface FavoriteSearchesColumns {
        String FAVORITE_SEARCHES_TEXT = "search_text";
        /**
         * Same column name as BaseColumns._ID, which FavoriteSearchesTable also inherits.
         */
        String FAVORITE_SEARCHES_ID = "_id";
    }

    protected interface ComplectationColumns {
        String PARAMETER_ID = "parameter_id";
        String PARAMETER_VERSION = "parameter_version";
        String COMPLECTATION_BRAND = "complectation_brand";
        String COMPLECTATION_MODEL = "complectation_model";
    }

    interface PopularColumns {
        String COLUMN_NAME_KEY = "key";
        String COLUMN_NAME_POPULARITY = "popularity";
        String COLUMN_NAME_VALUE = "value";
        String COLUMN_NAME_VALUE_UZ = "value_uz";
        String COLUMN_NAME_PARAMETER_ID = "parameter_id";
        String COLUMN_NAME_CATEGORY_ID = "category_id";
        String COLUMN_NAME_IS_PARENT = "is_parent";
        String COLUMN_NAME_IS_LOCAL_PRODUCED = "is_local_produced";
    }

    private static Uri buildBaseUri(String authority) {
        return Uri.parse("content://" + authority);
    }

    static public class PhoneRuleTable implements BaseColumns, PhoneRuleColumns {
        protected static final String CONTENT_TYPE = BASE_CONTENT_TYPE_DIR + "." + PHONE_RULE_PATH;
        protected static final String CONTENT__ITEM_TYPE = BASE_CONTENT_TYPE_ITEM + "." + PHONE_RULE_PATH;

        public static Uri buildContentUri(String authority) {
            return buildBaseUri(authority).buildUpon().appendPath(PHONE_RULE_PATH).build();
        }

        public static Uri buildContentUri(String authority, int maxResult, int firstResult) {
            return buildBaseUri(authority).buildUpon().encodedQuery(LIMIT + firstResult + "," + maxResult).appendPath(PHONE_RULE_PATH).build();
        }

    }

    static protected class FavoriteSearchesTable implements BaseColumns, FavoriteSearchesColumns {
        protected static final String CONTENT_TYPE = BASE_CONTENT_TYPE_DIR + "." + FAVORITE_SEARCHES_PATH;
        protected static final String CONTENT_ITEM_TYPE = BASE_CONTENT_TYPE_ITEM + "." + FAVORITE_SEARCHES_PATH;

        protected static Uri buildContentUri(String authority) {
            return buildBaseUri(authority).buildUpon().appendPath(FAVORITE_SEARCHES_PATH).build();
        }

        protected static Uri buildContentUri(String authority, long id) {
            // The numeric id becomes the last path segment, e.g. 5 gives favorite_searches/5.
            return buildContentUri(authority).buildUpon().appendPath(id + "").build();
        }

        /**
         * Like the phone rule builder, this writes the offset first, then ", " and the limit.
         */
        protected static Uri buildParameterUri(String authority, int limit, int offset) {
            // For example, limit 10 and offset 30 give favorite_searches?limit=30, 10.
            return buildContentUri(authority).buildUpon().encodedQuery(LIMIT + offset + ", " + limit).build();
        }
    }

    static protected class ComplectationTable implements BaseColumns, ComplectationColumns {
        protected static final String CONTENT_TYPE = BASE_CONTENT_TYPE_DIR + "." + COMPLECTATION_PATH;
        protected static final String CONTENT_ITEM_TYPE = BASE_CONTENT_TYPE_ITEM + "." + COMPLECTATION_PATH;

        protected static Uri buildContentUri(String authority) {
            return buildBaseUri(authority).buildUpon().appendPath(COMPLECTATION_PATH).build();
        }

        /**
         * Id 7 gives complectation/7. The provider routes that form to COMPLECTATION_ID, and
         * getParameterId reads it back as "7".
         */
        protected static Uri buildComplectationUri(String authority, long id) {
            return buildContentUri(authority).buildUpon().appendPath(id + "").build();
        }

        protected static Uri buildContentParameterUri(String authority, String brandId, String modelId) {
            // appendPath percent-encodes each value, so a brand or model that contains a slash
            // stays a single segment. getPathSegments decodes them again, and getBrandId and
            // getModelId read them at indexes 2 and 4 of
            // complectation/brand/{brand}/model/{model}.
            return buildContentUri(authority).buildUpon().appendPath(BRAND_PATH).appendPath(brandId).appendPath(MODEL_PATH).appendPath(modelId).build();
        }

        protected static String getParameterId(Uri uri) {
            // Index 1 is the segment after complectation; a URI with only one path segment makes
            // get throw IndexOutOfBoundsException.
            return uri.getPathSegments().get(1);
        }

        protected static String getBrandId(Uri uri) {
            // Assumes the five-segment brand/model layout; a shorter path makes get throw
            // IndexOutOfBoundsException, and so does getModelId below.
            return uri.getPathSegments().get(2);
        }

        protected static String getModelId(Uri uri) {
            return uri.getPathSegments().get(4);
        }

    }

    public static class PopularTable implements BaseColumns, PopularColumns {
        /**
         * Only a directory MIME type exists here, and it is the one the provider reports for the
         * popular route.
         */
        protected static final String CONTENT_TYPE = BASE_CONTENT_TYPE_DIR + "." + PATH_POPULAR;

        static Uri buildContentUri(String authority) {
            return buildBaseUri(authority).buildUpon().appendPath(PATH_POPULAR).build();
        }
    }

}
