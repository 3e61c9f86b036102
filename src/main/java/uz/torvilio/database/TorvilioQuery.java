/*
 * Table names and column projections for local queries, extending the parent Query constants. The
 * nested table class adds phone rules, complectation, popular, favorite news and favorite searches
 * tables.
 */
package uz.torvilio.database;

import kz.albevo.sdk.database.Query;

class TorvilioQuery extends Query {

    protected static String PARAMETER_TABLE = "parameter";

    protected static String[] PARAMETER_PROJECTION = ParameterQuery.PROJECTION;

    protected static class TorvilioTable implements Tables {
        static final String PHONE_RULE = "phone_rule";
        static final String COMPLECTATION = "complectation";
        /**
         * The LEFT JOIN on parameter_id keeps every parameter row, including those with no
         * complectation match.
         */
        static final String PARAMETER_JOIN_COMPLECTATION = "parameter" + " LEFT JOIN " + COMPLECTATION + " ON " + "parameter.parameter_id" + "=" + "complectation.parameter_id";
        static final String POPULAR = "popular";
        static final String FAVORITE_NEWS = "favorite_news";
        static final String FAVORITE_SEARCHES = "favorite_searches";
    }

    protected interface FavoriteSearches {
        /**
         * Matches the two columns that TorvilioFavoriteDatabase creates for favorite_searches.
         */
        String[] PROJECTION = {
                "_id",
                "search_text",
        };
    }
}
