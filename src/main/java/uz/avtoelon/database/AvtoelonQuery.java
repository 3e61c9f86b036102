/*
 * Collects table names, a join expression and column lists for queries on the favorites and
 * reference tables, extending the SDK Query class and its Tables interface.
 */
package uz.avtoelon.database;

import kz.albevo.sdk.database.Query;

class AvtoelonQuery extends Query {
    protected static class AvtoelonTable implements Tables {
        static final String FAVORITE_SEARCHES = "favorite_searches";
        static final String FAVORITE_NEWS = "favorite_news";
        static final String POPULAR = "popular";
        static final String PHONE_RULE = "phone_rule";
        static final String COMPLECTATION = "complectation";
        /**
         * Usable where a table name is expected. The LEFT JOIN keeps parameter rows that have no
         * complectation match, with NULL in the complectation columns.
         */
        static final String PARAMETER_JOIN_COMPLECTATION = "parameter" + " LEFT JOIN " + COMPLECTATION + " ON " + "parameter" + "." + "parameter_id" + "=" + COMPLECTATION + "." + "parameter_id";
    }

    protected interface FavoriteSearches {
        String[] PROJECTION = {"_id", "search_text"};
    }

    protected static String[] PARAMETER_PROJECTION = ParameterQuery.PROJECTION;
    protected static String PARAMETER_TABLE = "parameter";
}
