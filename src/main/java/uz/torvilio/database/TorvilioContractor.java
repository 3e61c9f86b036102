package uz.torvilio.database;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * Contractor for albevo database
 */
class TorvilioContractor {

    private static final String COMPLECTATION_PATH = "complectation";
    /**
     * The limit query is written as the offset, a comma, then the count; SQLite's LIMIT a, b takes
     * its values in that order.
     */
    protected static final String LIMIT = "limit=";
    private static final String PATH_POPULAR = "popular";
    private static final String FAVORITE_SEARCHES_PATH = "favorite_searches";
    private static final String PHONE_RULE_PATH = "phone_rule";
    private static final String BRAND_PATH = "brand";
    private static final String MODEL_PATH = "model";
    /**
     * The dir prefix marks multi-row results and the item prefix marks single rows, following
     * Android's cursor MIME convention.
     */
    private static final String BASE_CONTENT_TYPE_DIR =
            "vnd.android.cursor.dir/vnd.torvilio";
    private static final String BASE_CONTENT_TYPE_ITEM =
            "vnd.android.cursor.item/vnd.torvilio";

    /**
     * Column names of the popular table. They are read by name from cursors in
     * TorvilioDatabaseManager.
     */
    interface PopularColumns {
        String COLUMN_NAME_KEY = "key";
        String COLUMN_NAME_CATEGORY_ID = "category_id";
        String COLUMN_NAME_IS_PARENT = "is_parent";
        String COLUMN_NAME_IS_LOCAL_PRODUCED = "is_local_produced";
        String COLUMN_NAME_POPULARITY = "popularity";
        String COLUMN_NAME_VALUE = "value";
        String COLUMN_NAME_VALUE_UZ = "value_uz";
        String COLUMN_NAME_PARAMETER_ID = "parameter_id";
    }

    protected interface FavoriteSearchesColumns {

        String FAVORITE_SEARCHES_TEXT = "search_text";
        /**
         * This is the same name as BaseColumns._ID. TorvilioFavDBManager stores the search date in
         * it.
         */
        String FAVORITE_SEARCHES_ID = "_id";
    }

    /**
     * The provider filters on the brand and model columns in its join query, and
     * TorvilioDatabaseManager writes all four columns on insert.
     */
    protected interface ComplectationColumns {
        String PARAMETER_ID = "parameter_id";
        String PARAMETER_VERSION = "parameter_version";

        String COMPLECTATION_BRAND = "complectation_brand";

        String COMPLECTATION_MODEL = "complectation_model";
    }


    protected interface PhoneRuleColumns {
        String PHONE_RULE_ID = "phone_rule_id";
        String PHONE_RULE_FORMAT = "phone_rule_format";
        String PHONE_RULE_COUNTRY = "phone_rule_country";
        String PHONE_RULE_REGION = "phone_rule_region";
        String PHONE_RULE_DESCRIPTION = "phone_rule_description";
    }

    /**
     * Every table URI starts from this base, so the authority must be the provider's authority
     * taken from the credentials.
     */
    private static Uri buildBaseUri(String authority) {
        return Uri.parse("content://" + authority);
    }

    public static class PhoneRuleTable implements BaseColumns, PhoneRuleColumns {
        /**
         * The MIME types are built as prefix plus path, for example
         * "vnd.android.cursor.dir/vnd.torvilio.phone_rule".
         */
        protected static final String CONTENT_TYPE
                = BASE_CONTENT_TYPE_DIR + "." + PHONE_RULE_PATH;
        protected static final String CONTENT__ITEM_TYPE
                = BASE_CONTENT_TYPE_ITEM + "." + PHONE_RULE_PATH;

        public static Uri buildContentUri(String authority) {
            return buildBaseUri(authority).buildUpon().appendPath(PHONE_RULE_PATH).build();
        }

        public static Uri buildContentUri(String authority, int limit, int offset) {
            return buildBaseUri(authority).buildUpon()
                    .encodedQuery(LIMIT + offset + "," + limit)
                    .appendPath(PHONE_RULE_PATH).build();
        }
    }

    protected static class FavoriteSearchesTable implements BaseColumns, FavoriteSearchesColumns {
        protected static final String CONTENT_TYPE
                = BASE_CONTENT_TYPE_DIR + "." + FAVORITE_SEARCHES_PATH;
        protected static final String CONTENT_ITEM_TYPE =
                BASE_CONTENT_TYPE_ITEM + "." + FAVORITE_SEARCHES_PATH;

        protected static Uri buildContentUri(String authority) {
            return buildBaseUri(authority).buildUpon().appendPath(FAVORITE_SEARCHES_PATH).build();
        }

        protected static Uri buildContentUri(String authority, long itemId) {
            return buildContentUri(authority).buildUpon().appendPath((itemId + "")).build();
        }

        /**
         * The parameters arrive as offset then limit, and a space follows the comma; for example,
         * offset 0 and limit 20 give ?limit=0, 20.
         */
        protected static Uri buildParameterUri(String authority, int offset, int limit) {
            return buildContentUri(authority).buildUpon()
                    .encodedQuery(LIMIT + offset + ", " + limit)
                    .build();
        }
    }

    protected static class ComplectationTable implements BaseColumns,
            ComplectationColumns {

        /** Used in {@link TorvilioContentProvider} for the provider type */
        protected static final String CONTENT_TYPE =
                BASE_CONTENT_TYPE_DIR + "." + COMPLECTATION_PATH;

        protected static final String CONTENT_ITEM_TYPE =
                BASE_CONTENT_TYPE_ITEM + "." + COMPLECTATION_PATH;

        protected static Uri buildContentUri(String authority) {
            return buildBaseUri(authority).buildUpon().appendPath(COMPLECTATION_PATH).build();
        }

        protected static Uri buildComplectationUri(String authority, long itemId) {
            return buildContentUri(authority).buildUpon().appendPath((itemId + "")).build();
        }

        protected static Uri buildContentParameterUri(String authority, String brand,
                                                      String model) {
            return buildContentUri(authority).buildUpon().appendPath(BRAND_PATH)
                    .appendPath(brand).appendPath(MODEL_PATH).appendPath(model).build();
        }

        protected static String getParameterId(Uri parameterUri) {
            // Path segments do not include the authority, so index 1 is the id in
            // complectation/42.
            return parameterUri.getPathSegments().get(1);
        }

        protected static String getBrandId(Uri parameterUri) {
            // Index 2 is the segment after "brand" in complectation/brand/7/model/19; on a URI
            // with fewer segments, get throws IndexOutOfBoundsException.
            return parameterUri.getPathSegments().get(2);
        }

        protected static String getModelId(Uri parameterUri) {
            // Index 4 is the segment after "model" in the same layout.
            return parameterUri.getPathSegments().get(4);
        }
    }

    public static class PopularTable implements BaseColumns, PopularColumns {
        /**
         * Only a dir type is defined for popular, matching the provider, which has no single-item
         * popular route.
         */
        protected static final String CONTENT_TYPE =
                BASE_CONTENT_TYPE_DIR + "." + PATH_POPULAR;

        static Uri buildContentUri(String authority) {
            return buildBaseUri(authority).buildUpon().appendPath(PATH_POPULAR).build();
        }
    }
}
