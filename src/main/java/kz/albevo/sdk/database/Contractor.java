package kz.albevo.sdk.database;

import android.net.Uri;
import android.provider.BaseColumns;

class Contractor {
  /**
   * Each table appends ".<table>" to these prefixes, giving for example
   * vnd.android.cursor.dir/vnd.torvilio_sdk.category.
   */
  static final private String BASE_CONTENT_TYPE_DIR = "vnd.android.cursor.dir/vnd.torvilio_sdk";
  /**
   * Item types mark a single-row result and the dir types above mark a set of rows, following the
   * Android cursor MIME convention.
   */
  static final private String BASE_CONTENT_TYPE_ITEM = "vnd.android.cursor.item/vnd.torvilio_sdk";

  /**
   * Prefix for the raw query string that the paging builders set, giving for example limit=20,40.
   */
  static final protected String LIMIT = "limit=";

  static private final String PATH_CATEGORY = "category";
  static private final String PATH_PARAMETER = "parameter";
  static private final String PATH_DEPENDENT = "dependent";
  /**
   * This is the only public path constant; the private ones are used only inside this class.
   */
  static final public String PATH_FAVORITE = "favorite_adverts";
  static final private String PATH_MODEL_AUTOCOMPLETE = "model_autocomplete";
  static private final String PATH_POSITION = "position";
  static private final String PATH_POSITION_OPTION = "position_option";
  static private final String PATH_SECTION = "section";
  static private final String PATH_SORT = "sort";
  static private final String PATH_PHONE_RULE = "phone_rule";

  private static Uri buildBaseUri(final String authority) {
    return Uri.parse("content://" + authority);
  }

  /**
   * Column names for the category table; table classes implement these interfaces, so the
   * constants are reachable as, for example, CategoryTable.CATEGORY_ID.
   */
  static interface CategoryColumns {
    String CATEGORY_ID = "category_id";
    String CATEGORY_NAME = "category_name";
    String CATEGORY_LABEL = "category_label";
    String CATEGORY_LABEL_ENG = "category_label_eng";
    /**
     * The constant ends in _UZ while the column string ends in _uzb, so code must use the constant
     * rather than derive the string from its name.
     */
    String CATEGORY_LABEL_UZ = "category_label_uzb";
    String CATEGORY_VERSION = "category_version";
    String CATEGORY_UPDATED_AT = "category_updated_at";
    String CATEGORY_IS_POST_WEBVIEW = "category_is_post_webview";
  }

  static interface ParameterColumns {
    String PARAMETER_ID = "parameter_id";
    String PARAMETER_PARENT_ID = "parameter_parent_id";
    String PARAMETER_NAME = "parameter_name";
    String PARAMETER_TYPE = "parameter_type";
    String PARAMETER_VALIDATOR = "parameter_validator";
    String PARAMETER_REQUIRED = "parameter_required";
    String PARAMETER_IS_MODERATED = "parameter_is_moderated";
    String PARAMETER_LABEL = "parameter_label";
    String PARAMETER_LABEL_ENG = "parameter_label_eng";
    String PARAMETER_LABEL_UZ = "parameter_label_uzb";
    String PARAMETER_HAS_DEPENDENTS = "parameter_has_dependents";
    String PARAMETER_VERSION = "parameter_version";
    String PARAMETER_UPDATED_AT = "parameter_updated_at";
    String PARAMETER_FORM_LABEL = "parameter_form_label";
  }

  /**
   * ParameterTable implements these together with ParameterColumns, so both sets of names are
   * reachable through one class.
   */
  static interface HtmlValueColumns {
    String HTML_VALUE_VALUES = "html_value_values";
    String HTML_VALUE_TYPE = "html_value_type";
    String HTML_VALUE_ELEMENT = "html_value_element";
    /**
     * Unlike the other constants in this interface, this value has no html_value_ prefix.
     */
    String HTML_VALUE_ELEMENT_SEARCH = "element_search";
  }

  static interface DependentColumns {
    String DEPENDENT_ID = "dependent_id";
    String PARAMETER_ID = "parameter_id";
    String DEPENDENT_KEY = "dependent_key";
  }

  static interface FavoriteAdvertsColumns {
    String FAVORITE_ID = "favorite_id";
    String FAVORITE_ADVERT_JSON = "favorite_advert_json";
    String FAVORITE_ADVERT_IS_FAVORITE = "is_favorite";
    String FAVORITE_ADVERT_ADDED_DATE = "added_date";
    String FAVORITE_ADVERT_IS_TO_SEND = "is_to_send";
    String FAVORITE_ADVERT_NOTE = "note";
    String FAVORITE_ADVERT_STORAGE = "storage";
  }

  static interface ModelAutocompleteColumns {
    String MODEL_ID = "model_id";
    String MARK_ID = "mark_id";
    String PARAMETER_ID = "parameter_id";
    String PARAMETER_VALUE = "parameter_value";
    String OPTION_TYPE = "option_type";
  }

  static interface PositionColumns {
    String MODEL_ID = "model_id";
    String MARK_ID = "mark_id";
    String POSITION_ID = "position_id";
    String POSITION_LABEL = "position_label";
    String POSITION_LABEL_ENG = "position_label_eng";
    /**
     * The constant name ends in UZB here, unlike the _UZ constants of the category, parameter and
     * section columns; all four column strings end in _uzb.
     */
    String POSITION_LABEL_UZB = "position_label_uzb";
  }

  /**
   * Shares MODEL_ID, MARK_ID, PARAMETER_ID, PARAMETER_VALUE and OPTION_TYPE, with identical
   * strings, with ModelAutocompleteColumns, and adds POSITION_ID.
   */
  static interface PositionOptionColumns {
    String MODEL_ID = "model_id";
    String MARK_ID = "mark_id";
    String POSITION_ID = "position_id";
    String PARAMETER_ID = "parameter_id";
    String PARAMETER_VALUE = "parameter_value";
    String OPTION_TYPE = "option_type";
  }

  /**
   * SECTION_ID and CATEGORY_ID use the same strings as SectionColumns.SECTION_ID and
   * CategoryColumns.CATEGORY_ID.
   */
  static interface SectionCategoryColumns {
    String SECTION_ID = "section_id";
    String CATEGORY_ID = "category_id";
    String SECTION_POSITION = "section_position";
    String CATEGORY_TYPE = "category_type";
  }

  static interface SectionColumns {
    String SECTION_ID = "section_id";
    String SECTION_NAME = "section_name";
    String SECTION_LABEL = "section_label";
    String SECTION_LABEL_ENG = "section_label_eng";
    String SECTION_LABEL_UZ = "section_label_uzb";
    String SECTION_VERSION = "section_version";
    String SECTION_UPDATED_AT = "section_updated_at";
  }

  /**
   * Reuses the category_id and parameter_id strings from the category and parameter columns.
   */
  static interface SortColumns {
    String CATEGORY_ID = "category_id";
    String PARAMETER_ID = "parameter_id";
    String SORT_TYPE_ID = "sort_type_id";
  }

  static interface PhoneRuleColumns {
    String PHONE_RULE_ID = "phone_rule_id";
    String PHONE_RULE_COUNTRY = "phone_rule_country";
    String PHONE_RULE_FORMAT = "phone_rule_format";
    String PHONE_RULE_DESCRIPTION = "phone_rule_description";
    String PHONE_RULE_REGION = "phone_rule_region";
  }

  public static class CategoryTable implements BaseColumns, CategoryColumns {
    protected static final String CONTENT_TYPE = BASE_CONTENT_TYPE_DIR + ".category";
    protected static final String CONTENT_ITEM_TYPE = BASE_CONTENT_TYPE_ITEM + ".category";

    protected static Uri buildContentUri(final String authority) {
      return buildBaseUri(authority).buildUpon().appendPath(PATH_CATEGORY).build();
    }

    protected static Uri buildCategoryUri(final String authority, final String categoryId) {
      return buildContentUri(authority).buildUpon().appendPath(categoryId).build();
    }
  }

  public static class DependentTable implements BaseColumns, DependentColumns {
    protected static Uri buildContentUri(final String authority) {
      // Built on ParameterTable.buildContentUri, so changing the parameter path also moves these
      // URIs.
      return ParameterTable.buildContentUri(authority).buildUpon().appendPath(PATH_DEPENDENT).build();
    }

    protected static Uri buildDependentParameterUri(final String authority, final String parameterId) {
      return buildContentUri(authority).buildUpon().appendPath(parameterId).build();
    }
  }

  public static class ParameterTable implements BaseColumns, ParameterColumns, HtmlValueColumns {
    protected static final String CONTENT_TYPE = BASE_CONTENT_TYPE_DIR + ".parameter";
    protected static final String CONTENT_ITEM_TYPE = BASE_CONTENT_TYPE_ITEM + ".parameter";

    protected static Uri buildContentUri(final String authority) {
      return buildBaseUri(authority).buildUpon().appendPath(PATH_PARAMETER).build();
    }

    /**
     * Builds the same URI as appending parameterId to buildContentUri, but starts from the base
     * URI directly, so both forms rely on PATH_PARAMETER.
     */
    protected static Uri buildParameterUri(final String authority, final String parameterId) {
      return buildBaseUri(authority).buildUpon().appendPath(PATH_PARAMETER).appendPath(parameterId).build();
    }

    protected static Uri buildParameterUri(final String authority, final int limit, final int offset) {
      return buildContentUri(authority).buildUpon().encodedQuery(LIMIT + limit + "," + offset).build();
    }

    protected static Uri buildParameterCategory(final String authority, final String categoryId) {
      return buildContentUri(authority)
              .buildUpon()
              .appendPath(PATH_CATEGORY)
              .appendPath(categoryId)
              .build();
    }

    protected static Uri buildParameterCategorySortType(final String authority, final String categoryId, final String sortTypeId) {
      return buildParameterCategory(authority, categoryId)
              .buildUpon()
              .appendPath(PATH_SORT)
              .appendPath(sortTypeId)
              .build();
    }
  }

  public static class FavoriteAdvertsTable implements BaseColumns, FavoriteAdvertsColumns {
    protected static final String CONTENT_TYPE = BASE_CONTENT_TYPE_DIR + ".favorite_adverts";
    protected static final String CONTENT_ITEM_TYPE = BASE_CONTENT_TYPE_ITEM + ".favorite_adverts";

    protected static Uri buildContentUri(final String authority) {
      return buildBaseUri(authority).buildUpon().appendPath(PATH_FAVORITE).build();
    }

    protected static Uri buildFavoriteUri(final String authority, final String favoriteId) {
      return buildContentUri(authority).buildUpon().appendPath(favoriteId).build();
    }

    protected static Uri buildParameterUri(final String authority, final int limit, final int offset) {
      return buildContentUri(authority).buildUpon().encodedQuery(LIMIT + String.valueOf(limit) + "," + String.valueOf(offset)).build();
    }
  }

  public static class ModelAutocompleteTable implements BaseColumns, ModelAutocompleteColumns {
    protected static final String CONTENT_TYPE = BASE_CONTENT_TYPE_DIR + ".model_autocomplete";
    protected static final String CONTENT_ITEM_TYPE = BASE_CONTENT_TYPE_ITEM + ".model_autocomplete";

    protected static Uri buildContentUri(final String authority) {
      return buildBaseUri(authority).buildUpon().appendPath(PATH_MODEL_AUTOCOMPLETE).build();
    }

    static Uri buildContentUri(final String authority, final long parameterId) {
      return buildContentUri(authority).buildUpon().appendPath(String.valueOf(parameterId)).build();
    }
  }

  public static class PositionTable implements BaseColumns, PositionColumns {
    protected static final String CONTENT_TYPE = BASE_CONTENT_TYPE_DIR + ".position";
    protected static final String CONTENT_ITEM_TYPE = BASE_CONTENT_TYPE_ITEM + ".position";

    protected static Uri buildContentUri(final String authority) {
      return buildBaseUri(authority).buildUpon().appendPath(PATH_POSITION).build();
    }

    static Uri buildContentUri(final String authority, final long id) {
      return buildContentUri(authority).buildUpon().appendPath(id + "").build();
    }
  }

  public static class PositionOptionTable implements BaseColumns, PositionOptionColumns {
    protected static final String CONTENT_TYPE = BASE_CONTENT_TYPE_DIR + ".position_option";
    protected static final String CONTENT_ITEM_TYPE = BASE_CONTENT_TYPE_ITEM + ".position_option";

    protected static Uri buildContentUri(final String authority) {
      return buildBaseUri(authority).buildUpon().appendPath(PATH_POSITION_OPTION).build();
    }

    static Uri buildContentUri(final String authority, final long positionId) {
      return buildContentUri(authority).buildUpon().appendPath(String.valueOf(positionId)).build();
    }
  }

  /**
   * Unlike the other table classes, this one and its members are not public.
   */
  static class PhoneRuleTable implements BaseColumns, PhoneRuleColumns {
    static final String CONTENT_TYPE = BASE_CONTENT_TYPE_DIR + ".phone_rule";
    static final String CONTENT_ITEM_TYPE = BASE_CONTENT_TYPE_ITEM + ".phone_rule";

    static Uri buildContentUri(final String authority) {
      return buildBaseUri(authority).buildUpon().appendPath(PATH_PHONE_RULE).build();
    }

    static Uri buildContentUri(final String authority, final int limit, final int offset) {
      return buildBaseUri(authority)
              .buildUpon()
              .encodedQuery(LIMIT + String.valueOf(offset) + "," + String.valueOf(limit))
              .appendPath(PATH_PHONE_RULE)
              .build();
    }

    static Uri buildContentUri(final String authority, final long ruleId) {
      return buildContentUri(authority).buildUpon().appendPath(ruleId + "").build();
    }
  }

  public static class SectionTable implements BaseColumns, SectionColumns {
    protected static final String CONTENT_TYPE = BASE_CONTENT_TYPE_DIR + ".section";
    protected static final String CONTENT_ITEM_TYPE = BASE_CONTENT_TYPE_ITEM + ".section";

    protected static Uri buildContentUri(final String authority) {
      return buildBaseUri(authority).buildUpon().appendPath(PATH_SECTION).build();
    }

    protected static Uri buildSectionUri(final String authority, final String sectionId) {
      return buildContentUri(authority).buildUpon().appendPath(sectionId).build();
    }
  }

  /**
   * Builds two URI families under the section path, section/category and section/section, each of
   * which may end in an id; no MIME types are defined here.
   */
  public static class SectionCategoryTable implements BaseColumns, SectionCategoryColumns {
    protected static Uri buildSectionCategoryUri(final String authority) {
      return buildBaseUri(authority)
              .buildUpon()
              .appendPath(PATH_SECTION)
              .appendPath(PATH_CATEGORY)
              .build();
    }

    protected static Uri buildSectionCategoryUri(final String authority, final String categoryId) {
      return buildSectionCategoryUri(authority).buildUpon().appendPath(categoryId).build();
    }

    protected static String getSectionId(final Uri uri) {
      return uri.getPathSegments().get(2);
    }

    protected static Uri buildSectionSectionUri(final String authority) {
      return buildBaseUri(authority)
              .buildUpon()
              .appendPath(PATH_SECTION)
              .appendPath(PATH_SECTION)
              .build();
    }

    protected static Uri buildSectionSectionUri(final String authority, final String sectionId) {
      return buildSectionSectionUri(authority).buildUpon().appendPath(sectionId).build();
    }
  }

  public static class SortTable implements BaseColumns, SortColumns {
    protected static final String CONTENT_TYPE = BASE_CONTENT_TYPE_DIR + ".sort";
    protected static final String CONTENT_ITEM_TYPE = BASE_CONTENT_TYPE_ITEM + ".sort";

    protected static Uri buildContentUri(final String authority) {
      return buildBaseUri(authority).buildUpon().appendPath(PATH_SORT).build();
    }

    protected static Uri buildSortUri(final String authority, final String parameterId) {
      return buildContentUri(authority).buildUpon().appendPath(parameterId).build();
    }
  }

}
