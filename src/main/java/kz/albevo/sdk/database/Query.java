/*
 * Collects the SQL names shared by the database classes. Each nested query interface pairs a
 * PROJECTION array with index constants, so a cursor opened with that projection can be read by
 * column position. Qualified holds table-prefixed column names for filters over joins. Tables
 * holds plain table names plus LEFT JOIN expressions that the provider passes to its selection
 * builder as the FROM source.
 */
package kz.albevo.sdk.database;

public class Query {

    protected static final String LIMIT = "limit";

    protected interface FavoriteAdverts {

        /**
         * Lists every column of the favorite_adverts table created in FavoriteDatabase except _id,
         * in the order the index constants below assume.
         */
        String[] PROJECTION = {
                "favorite_id",
                "favorite_advert_json",
                "added_date",
                "is_favorite",
                "is_to_send",
                "storage",
                "note",
        };

        /**
         * Each index is the position of its column in PROJECTION; for example,
         * getString(FAVORITE_ADVERT_JSON) reads column 1, favorite_advert_json. Reordering the
         * array means renumbering these.
         */
        int FAVORITE_ID = 0;
        int FAVORITE_ADVERT_JSON = 1;
        int FAVORITE_ADVERT_DATE_ADDED = 2;
        int FAVORITE_ADVERT_IS_FAVORITE = 3;
        /**
         * Index 4 reads the is_to_send column.
         */
        int FAVORITE_ADVERT_IS_UNSEND = 4;
        int FAVORITE_ADVERT_STORAGE = 5;
        int FAVORITE_ADVERT_NOTE = 6;
    }

    protected interface SectionQuery {
        String[] PROJECTION = {
                "section_id",
                "section_version",
                "section_name",
                "section_label",
                "section_label_eng",
                "section_label_uzb",
                "section_updated_at"
        };

        int SECTION_ID = 0;
        int SECTION_VERSION = 1;
        int SECTION_NAME = 2;
        int SECTION_LABEL = 3;
        int SECTION_LABEL_ENG = 4;
        int SECTION_LABEL_UZ = 5;
    int SECTION_UPDATED_AT = 6;
    }

    protected interface CategoryQuery {

            String[] PROJECTION = {
                "category_id",
                "category_version",
                "category_name",
                "category_label",
                "category_label_eng",
                "category_label_uzb",
                "category_updated_at"
        };

        /**
         * PROJECTION stops at index 6, so CATEGORY_IS_POST_WEBVIEW (7) is only valid on cursors
         * opened with this longer array, which appends category_is_post_webview.
         */
        String[] PROJECTION_WITH_IS_POST_WEBVIEW_COLUMN = {
                "category_id",
                "category_version",
                "category_name",
                "category_label",
                "category_label_eng",
                "category_label_uzb",
                "category_updated_at",
                "category_is_post_webview"
        };

        int CATEGORY_ID = 0;
        int CATEGORY_VERSION = 1;
        int CATEGORY_NAME = 2;
        int CATEGORY_LABEL = 3;
        int CATEGORY_LABEL_ENG = 4;
        int CATEGORY_LABEL_UZ = 5;
        int CATEGORY_UPDATED_AT = 6;
        int CATEGORY_IS_POST_WEBVIEW = 7;
    }

    public interface ParameterQuery {

        String[] PROJECTION = {
                "parameter_id",
                "parameter_version",
                "parameter_name",
                "parameter_label",
                "parameter_label_eng",
                "parameter_label_uzb",
                "parameter_form_label",
                "parameter_type",
                "parameter_validator",
                "parameter_required",
                "parameter_is_moderated",
                "parameter_has_dependents",
                "parameter_updated_at",
                "html_value_element",
                "html_value_type",
                "html_value_values",
                "parameter_parent_id",
                "element_search"
        };

        /**
         * Eighteen columns, indexes 0 to 17; the last, HTML_VALUE_ELEMENT_SEARCH, reads
         * element_search.
         */
        int PARAMETER_ID = 0;
        int PARAMETER_VERSION = 1;
        int PARAMETER_NAME = 2;
        int PARAMETER_LABEL = 3;
        int PARAMETER_LABEL_ENG = 4;
        int PARAMETER_LABEL_UZ = 5;
        int PARAMETER_FORM_LABEL = 6;
        int PARAMETER_TYPE = 7;
        int PARAMETER_VALIDATOR = 8;
        int PARAMETER_IS_REQUIRED = 9;
        int PARAMETER_IS_MODERATED = 10;
        int PARAMETER_HAS_DEPENDENTS = 11;
        int PARAMETER_UPDATED_AT = 12;
        int HTML_VALUE_ELEMENT = 13;
        int HTML_VALUE_TYPE = 14;
        int HTML_VALUE_VALUES = 15;
        int PARAMETER_PARENT_ID = 16;
        int HTML_VALUE_ELEMENT_SEARCH = 17;
    }

    protected interface PositionQuery {

        String[] PROJECTION = {
                "mark_id",
                "model_id",
                "position_id",
                "position_label",
                "position_label_uzb",
                "position_label_eng"
        };

        /**
         * The position, position option and model autocomplete projections share mark_id and
         * model_id at 0 and 1. However, parameter_id sits at 3 in PositionOptionQuery and at 2 in
         * ModelAutocompleteQuery, so each cursor must use its own interface's indexes.
         */
        int MARK_ID = 0;
        int MODEL_ID = 1;
        int POSITION_ID = 2;
        int POSITION_LABEL = 3;
        int POSITION_LABEL_UZB = 4;
        int POSITION_LABEL_ENG = 5;
    }

    protected interface PositionOptionQuery {

        String[] PROJECTION = {
                "mark_id",
                "model_id",
                "position_id",
                "parameter_id",
                "parameter_value",
                "option_type"
        };

        int MARK_ID = 0;
        int MODEL_ID = 1;
        int POSITION_ID = 2;
        int PARAMETER_ID = 3;
        int PARAMETER_VALUE = 4;
        int OPTION_TYPE = 5;
    }

    protected interface ModelAutocompleteQuery {

        String[] PROJECTION = {
                "mark_id",
                "model_id",
                "parameter_id",
                "parameter_value",
                "option_type"
        };

        int MARK_ID = 0;
        int MODEL_ID = 1;
        int PARAMETER_ID = 2;
        int PARAMETER_VALUE = 3;
        int OPTION_TYPE = 4;
    }

    /**
     * Table-prefixed because both section and section_category have a section_id column, so an
     * unprefixed name in a join filter would be ambiguous.
     */
    protected interface Qualified {
        String SECTION_CATEGORY_SECTION_ID = "section_category.section_id";
        String SECTION_CATEGORY_CATEGORY_TYPE = "section_category.category_type";
    }

    public interface Tables {
        String CATEGORY = "category";
        String DEPENDENT = "dependent";
        String PARAMETER = "parameter";
        String SECTION_CATEGORY = "section_category";
        String SECTION = "section";
        String SORT = "sort";
        String PHONE_RULE = "phone_rule";
        String FAVORITE = "favorite_adverts";
        String POSITION = "position";
        String POSITION_OPTION = "position_option";
        String MODEL_AUTOCOMPLETE = "model_autocomplete";

        /**
         * Each join string is a FROM source. LEFT JOIN keeps every row of the left table and fills
         * the right table's columns with null when no row matches.
         */
        String PARAMETER_JOIN_SORT = "parameter LEFT JOIN sort ON parameter.parameter_id=sort.parameter_id";

        /**
         * Links parameter_id to the dependent table's dependent_id column, not to a parameter_id
         * there.
         */
        String PARAMETER_JOIN_DEPENDENT = "parameter LEFT JOIN dependent ON parameter.parameter_id=dependent.dependent_id";

        /**
         * Matches a section against section_category entries that list it as category_id.
         * ROOT_SECTION_JOIN_SECTION_CATEGORY below matches entries that list it as section_id.
         */
        String SECTION_CATEGORY_JOIN_SECTION = "section LEFT JOIN section_category ON section.section_id=section_category.category_id";

        String ROOT_SECTION_JOIN_SECTION_CATEGORY = "section LEFT JOIN section_category ON section.section_id=section_category.section_id";

        /**
         * The ONE and MANY variants differ only in which section_category column is compared to
         * category_id: category_id here, section_id in MANY.
         */
        String CATEGORY_JOIN_SECTION_ONE = "category LEFT JOIN section_category ON category.category_id=section_category.category_id";

        String CATEGORY_JOIN_SECTION_MANY = "category LEFT JOIN section_category ON category.category_id=section_category.section_id";
    }
}
