/*
 * Reads catalog data (sections, categories, parameters, modifications, their options and model
 * autocomplete entries) through the Android ContentResolver under one authority, and writes
 * sections back. Each query method builds a content Uri from the Contractor tables and the stored
 * authority and runs a query with a fixed projection from Query. It then turns each cursor row
 * into a model object by reading columns by position, so projection order and the row-mapping
 * helpers must stay in step. One shared instance is created by initialize and returned by
 * getInstance, which gives null until initialize has run. Category queries try a wider projection
 * first and fall back to a narrower one when that query throws.
 */
package kz.albevo.sdk.database;

import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.text.TextUtils;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.ObjectWriter;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import kz.albevo.sdk.api.models.Category;
import kz.albevo.sdk.api.models.HtmlValue;
import kz.albevo.sdk.api.models.HtmlValuesDescriptor;
import kz.albevo.sdk.api.models.ModelAutocomplete;
import kz.albevo.sdk.api.models.Modification;
import kz.albevo.sdk.api.models.ModificationOption;
import kz.albevo.sdk.api.models.Parameter;
import kz.albevo.sdk.api.models.Section;
import kz.albevo.sdk.api.models.jsonparsing.JsonAPIParser;
import kz.albevo.sdk.api.models.validators.Validator;
import kz.albevo.sdk.auth.DatabaseCredentials;
import kz.albevo.sdk.util.Logger;
import kz.albevo.sdk.util.Utils;

public class DatabaseManager {
    private static final String TAG = Logger.makeLogTag("DatabaseManager", "kt-sdk_");

    /**
     * Pieces used by getWhereTemplate to build an IN placeholder list such as (?, ?, ?); the empty
     * string also serves as the result for empty input and for turning ids into text.
     */
    private static final String OPEN_BRACKET = "(";
    private static final String CLOSE_BRACKET = ")";
    private static final String COMMA_SPACE_SIGN = ", ";
    private static final String EMPTY_STRING = "";
    /**
     * Parent id stored for parameters that have no parent.
     */
    private static final long SYNCED_DATABASE_NULL_PARENT_ID = 0L;

    /**
     * Shared instance set by initialize; a second call to initialize replaces it, and getInstance
     * returns null before the first call.
     */
    protected static DatabaseManager sManager;
    /**
     * The resolver and authority are used to build and run every query; the authority is copied
     * from the credentials when the object is constructed.
     */
    protected ContentResolver mContentResolver;
    private final DatabaseCredentials mDatabaseCredentials;
    protected String mAuthority;

    /**
     * Must run before getInstance is used; only the context's ContentResolver is kept, not the
     * context itself.
     */
    public static void initialize(Context context,
                                  DatabaseCredentials databaseCredentials) {
        sManager = new DatabaseManager(context, databaseCredentials);
    }

    protected DatabaseManager(Context context, DatabaseCredentials databaseCredentials) {
        mContentResolver = context.getContentResolver();
        mAuthority = databaseCredentials.getAuthority();
        mDatabaseCredentials = databaseCredentials;
    }

    public String getDatabaseName() {
        return mDatabaseCredentials.getDatabaseName();
    }

    /**
     * Writes the object as a JSON string with a fresh Jackson ObjectMapper on each call; returns
     * null for a null object, and also when Jackson fails, after logging the error.
     */
    private static String serializeObject(Object object) {
        if (object != null) {
            ObjectMapper objectMapper = new ObjectMapper();
            final ObjectWriter writer = objectMapper.writer();
            try {
                return writer.writeValueAsString(object);
            } catch (JsonProcessingException exception) {
                Logger.e(TAG, exception.getLocalizedMessage(), exception);
            }
        }
        return null;
    }

    /**
     * Gives an empty string rather than "[]" for null or empty input; a list of the two strings a
     * and b becomes ["a","b"], and a Jackson failure yields null.
     */
    public static String serializeArray(List<? extends Object> objectList) {
        if (objectList == null || objectList.isEmpty()) {
            return EMPTY_STRING;
        }
        return serializeObject(objectList);
    }

    /**
     * Inserts one section row: the label column takes the non-localized label, while the English
     * and Uzbek labels have their own columns. The Uri returned by the insert is not used.
     */
    public void setSection(Section section) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("section_id", section.getId());
        contentValues.put("section_version", section.getVersion());
        contentValues.put("section_name", section.getName());
        contentValues.put("section_label", section.getNotLocalizedLabel());
        contentValues.put("section_label_eng", section.getLabelEng());
        contentValues.put("section_label_uzb", section.getLabelUz());
        contentValues.put("section_updated_at", section.getUpdatedAt());

        Uri insertUri = Contractor.SectionTable.buildContentUri(mAuthority);
        mContentResolver.insert(insertUri, contentValues);
    }

    /**
     * Swaps the provider's database for the given file through a ContentProviderClient, and
     * returns false only when no client can be acquired for the authority. The cast needs the
     * provider to run in this process as a ParameterContentProvider. When getLocalContentProvider
     * gives null, nothing is reset but true is still returned.
     */
    public boolean replaceDatabaseFile(Context context, File newBaseFile) {
        ContentProviderClient contentProviderClient = context.getContentResolver()
                .acquireContentProviderClient(mDatabaseCredentials.getAuthority());
        if (contentProviderClient == null) {
            return false;
        }

        ParameterContentProvider provider = (ParameterContentProvider) contentProviderClient.getLocalContentProvider();
        if (provider != null) {
            provider.resetDatabase(newBaseFile);
        }

        // Releases the client acquired above once the reset has run.
        contentProviderClient.close();

        return true;
    }

    /**
     * Looks up a category by id through getCategoryQueryCursor; if several rows match, only the
     * first is used, and null means no row or no cursor.
     */
    public Category getCategory(long id) {
        Uri uri = Contractor.CategoryTable.buildContentUri(mAuthority);
        String selection = "category_id=?";
        String[] selectionArgs = new String[]{String.valueOf(id)};
        Category category = null;

        Cursor cursor = getCategoryQueryCursor(uri, selection, selectionArgs, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                category = getCategory(cursor);
            }

            cursor.close();
        }

        return category;
    }

    /**
     * Same lookup keyed by name; the first matching row wins and null means no match.
     */
    public Category getCategory(String name) {
        Uri uri = Contractor.CategoryTable.buildContentUri(mAuthority);
        String selection = "category_name=?";
        String[] selectionArgs = new String[]{name};
        Category category = null;

        Cursor cursor = getCategoryQueryCursor(uri, selection, selectionArgs, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                category = getCategory(cursor);
            }

            cursor.close();
        }

        return category;
    }

    /**
     * Builds one placeholder per id joined with OR, so ids [3, 7] give "category_id=? OR
     * category_id=?" with args {"3", "7"}. Rows come back in provider order, not in the order of
     * ids, and a repeated id does not repeat rows. An empty list returns an empty result at once
     * rather than querying with an empty selection.
     */
    public List<Category> getCategories(List<Long> ids) {
        Uri uri = Contractor.CategoryTable.buildContentUri(mAuthority);
        List<Category> categories = new ArrayList<>();
        if (ids.isEmpty()) {
            return categories;
        }

        StringBuilder builder = new StringBuilder();
        String[] args = new String[ids.size()];
        for (int i = 0; i < ids.size(); i++) {
            // Concatenation turns the Long into its decimal text for the bound argument.
            args[i] = ids.get(i) + EMPTY_STRING;
            if (builder.length() > 0) {
                builder.append(" OR ");
            }

            builder.append("category_id").append("=?");
        }

        Cursor cursor = getCategoryQueryCursor(uri, builder.toString(), args, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    categories.add(getCategory(cursor));
                } while (cursor.moveToNext());
            }

            cursor.close();
        }

        return categories;
    }

    public List<Category> getCategories(Long... ids) {
        return getCategories(Arrays.asList(ids));
    }

    /**
     * Return a subcategories of a given parent.
     */
    public List<Category> getSubcategories(final long priParentId) {
        // Child sections come first, ordered by section_position, followed by the parent's
        // categories from getSectionCategories. Each Section is added to a List of Category, which
        // is why Section values can share the list.
        List<Category> subcategories = new ArrayList<>();
        // The parent id is part of the Uri path, so no selection or arguments are passed.
        Uri uri = Contractor.SectionCategoryTable.buildSectionSectionUri(mAuthority, "" + priParentId);
        String[] projection = Query.SectionQuery.PROJECTION;
        Cursor cursor = mContentResolver.query(uri, projection, null, null, "section_position ASC");
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    subcategories.add(getSection(cursor));
                } while (cursor.moveToNext());
            }

            cursor.close();
        }

        List<Category> categories = getSectionCategories(priParentId);
        subcategories.addAll(categories);

        return subcategories;
    }

    /**
     * Return a categories of a given parent.
     */
    public List<Category> getSectionCategories(final long priParentId) {
        // Categories of the parent come in section_position order through the category cursor
        // helper, so each one carries the is_post_webview value when the provider supports that
        // column.
        List<Category> categories = new ArrayList<>();

        Uri uri = Contractor.SectionCategoryTable.buildSectionCategoryUri(mAuthority, "" + priParentId);
        Cursor cursor = getCategoryQueryCursor(uri, null, null, "section_position ASC");
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    categories.add(getCategory(cursor));
                } while (cursor.moveToNext());
            }

            cursor.close();
        }

        return categories;
    }

    public Section getParentSection(long categoryId) {
        return getParentSection(categoryId, false);
    }

    /**
     * With isGlobalParent true the row must have category_type SECTION, otherwise CATEGORY. The
     * Uri carries no id, so the whole filter lives in the selection; the first matching row
     * becomes a Section, or null when none matches.
     */
    public Section getParentSection(long categoryId, boolean isGlobalParent) {
        Uri uri = Contractor.SectionCategoryTable.buildSectionSectionUri(mAuthority);
        String[] projection = Query.SectionQuery.PROJECTION;
        String selection = "category_id=? AND category_type=?";
        String[] selectionArgs = {"" + categoryId, isGlobalParent ? "SECTION" : "CATEGORY"};
        Cursor cursor = mContentResolver.query(uri, projection, selection, selectionArgs, null);
        Section parentCategory = null;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                parentCategory = getSection(cursor);
            }

            cursor.close();
        }

        return parentCategory;
    }

    /**
     * Runs one extra category query per section to fill its categories, so the number of queries
     * is one plus the number of sections.
     */
    public List<Section> getAllSections() {
        List<Section> sections = new ArrayList<>();
        Uri uri = Contractor.SectionTable.buildContentUri(mAuthority);
        String[] projection = Query.SectionQuery.PROJECTION;
        Cursor cursor = mContentResolver.query(uri, projection, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    Section section = getSection(cursor);
                    List<Category> categories = getSectionCategories(section.getId());
                    section.setCategories(categories);
                    sections.add(section);
                } while (cursor.moveToNext());
            }

            cursor.close();
        }

        return sections;
    }

    /**
     * Return all sections as a list of categories.
     */
    public List<Category> getAllSectionsCategory() {
        // Copies the sections into a new list typed as Category; each element keeps the categories
        // filled in by getAllSections.
        return new ArrayList<>(getAllSections());
    }

    /**
     * Matches on section_name and maps only the first row; null when nothing matches or no cursor
     * is returned.
     */
    public Section getSectionByName(String sectionName) {
        Uri uri = Contractor.SectionTable.buildContentUri(mAuthority);
        String[] projection = Query.SectionQuery.PROJECTION;
        String selection = "section_name=?";
        String[] selectionArgs = {sectionName};
        Cursor cursor = mContentResolver.query(uri, projection, selection, selectionArgs, null);
        Section parentCategory = null;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                parentCategory = getSection(cursor);
            }

            cursor.close();
        }

        return parentCategory;
    }

    /**
     * No selection or sort order is passed, so every category row comes back in provider order.
     */
    public List<Category> getAllCategories() {
        Uri uri = Contractor.CategoryTable.buildContentUri(mAuthority);
        List<Category> categories = new ArrayList<>();
        Cursor cursor = getCategoryQueryCursor(uri, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    categories.add(getCategory(cursor));
                } while (cursor.moveToNext());
            }

            cursor.close();
        }

        return categories;
    }

    /**
     * An IOException while parsing the row is logged and null is returned, the same result as when
     * no row matches.
     */
    public Parameter getParameter(long id) {
        Uri uri = Contractor.ParameterTable.buildContentUri(mAuthority);
        String[] projection = Query.ParameterQuery.PROJECTION;
        String selection = "parameter_id=?";
        String[] selectionArgs = {String.valueOf(id)};

        Cursor cursor = mContentResolver.query(uri, projection, selection, selectionArgs, null);
        Parameter parameter = null;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                try {
                    parameter = getParameter(cursor);
                } catch (IOException exception) {
                    Logger.e(TAG, exception.getLocalizedMessage(), exception);
                }
            }

            cursor.close();
        }

        return parameter;
    }

    /**
     * Only the first row with that name is read; getParameters returns every match.
     */
    public Parameter getParameter(String name) {
        Uri uri = Contractor.ParameterTable.buildContentUri(mAuthority);
        String[] projection = Query.ParameterQuery.PROJECTION;
        String selection = "parameter_name=?";
        String[] selectionArgs = {name};

        Cursor cursor = mContentResolver.query(uri, projection, selection, selectionArgs, null);
        Parameter parameter = null;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                try {
                    parameter = getParameter(cursor);
                } catch (IOException exception) {
                    Logger.e(TAG, exception.getLocalizedMessage(), exception);
                }
            }

            cursor.close();
        }

        return parameter;
    }

    /**
     * Unlike getParameter(String), every row with that name is kept. A row that fails to parse is
     * logged and skipped while the loop goes on.
     */
    public List<Parameter> getParameters(String name) {
        Uri uri = Contractor.ParameterTable.buildContentUri(mAuthority);
        String[] projection = Query.ParameterQuery.PROJECTION;
        String selection = "parameter_name=?";
        String[] selectionArgs = {name};

        List<Parameter> parameters = new ArrayList<>();
        Cursor cursor = mContentResolver.query(uri, projection, selection, selectionArgs, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    try {
                        parameters.add(getParameter(cursor));
                    } catch (IOException exception) {
                        Logger.e(TAG, exception.getLocalizedMessage(), exception);
                    }
                } while (cursor.moveToNext());
            }

            cursor.close();
        }

        return parameters;
    }

    /**
     * Returns an empty list when the query yields no cursor, so callers never get null here.
     */
    public List<Modification> getModifications(String markId, String modelId) {
        Uri uri = Contractor.PositionTable.buildContentUri(mAuthority);
        String[] projection = Query.PositionQuery.PROJECTION;
        String selection = "mark_id=? AND model_id=?";
        String[] selectionArgs = {markId, modelId};

        Cursor cursor = mContentResolver.query(uri, projection, selection, selectionArgs, null);
        List<Modification> modifications = new ArrayList<>();
        if (null == cursor) {
            return modifications;
        }

        if (cursor.moveToFirst()) {
            do {
                modifications.add(getModification(cursor));
            } while (cursor.moveToNext());
        }

        cursor.close();

        return modifications;
    }

    /**
     * All three keys are bound as strings; only the first matching row is mapped, and null means
     * no cursor or no match.
     */
    public Modification getModification(String markId, String modelId, String positionId) {
        Uri uri = Contractor.PositionTable.buildContentUri(mAuthority);
        String[] projection = Query.PositionQuery.PROJECTION;
        String selection = "mark_id=? AND model_id=? AND position_id=?";
        String[] selectionArgs = {markId, modelId, positionId};

        Cursor cursor = mContentResolver.query(uri, projection, selection, selectionArgs, null);
        if (null == cursor) {
            return null;
        }

        Modification mod = null;
        if (cursor.moveToFirst()) {
            mod = getModification(cursor);
        }

        cursor.close();

        return mod;
    }

    /**
     * posId is bound as its decimal text next to the mark and model ids; with no cursor the list
     * is empty.
     */
    public List<ModificationOption> getModificationOptions(String markId, String modelId, long posId) {
        Uri uri = Contractor.PositionOptionTable.buildContentUri(mAuthority);
        String[] projection = Query.PositionOptionQuery.PROJECTION;
        String selection = "mark_id=? AND model_id=? AND position_id=?";
        String[] selectionArgs = {markId, modelId, String.valueOf(posId)};

        Cursor cursor = mContentResolver.query(uri, projection, selection, selectionArgs, null);
        List<ModificationOption> options = new ArrayList<>();
        if (null == cursor) {
            return options;
        }

        if (cursor.moveToFirst()) {
            do {
                options.add(getModificationOption(cursor));
            } while (cursor.moveToNext());
        }

        cursor.close();

        return options;
    }

    /**
     * The declared SQLiteException is not caught here, so a failing query reaches the caller; a
     * missing cursor still gives an empty list.
     */
    public List<ModelAutocomplete> getModelAutocomplete(String markId, String modelId) throws SQLiteException {
        Uri uri = Contractor.ModelAutocompleteTable.buildContentUri(mAuthority);
        String[] pj = Query.ModelAutocompleteQuery.PROJECTION;
        String selection = "mark_id=? AND model_id=?";

        String[] selectionArgs = {markId, modelId};

        Cursor cursor = mContentResolver.query(uri, pj, selection, selectionArgs, null);
        List<ModelAutocomplete> modelAutocompleteList = new ArrayList<>();

        if (null == cursor) {
            return modelAutocompleteList;
        }

        if (cursor.moveToFirst()) {
            do {
                modelAutocompleteList.add(getModelAutocomplete(cursor));
            } while (cursor.moveToNext());
        }

        cursor.close();
        return modelAutocompleteList;
    }

    /**
     * Return a dependent parameter.
     *
     * @param parameterId parent parameter id
     * @param dependentKey dependentKey of this parameter
     * @return parameter
     */
    public Parameter getDependentParameter(long parameterId, String dependentKey) {
        // dependentKey goes both into the Uri path and into the selection, whose columns are
        // prefixed with dependent. Only the first row is read, and a parse error is logged and
        // yields null.
        Uri uri = Contractor.DependentTable.buildDependentParameterUri(mAuthority, dependentKey);
        String[] projection = Query.ParameterQuery.PROJECTION;
        String selection = "dependent.parameter_id=? AND dependent.dependent_key=?";
        String[] selectionArgs = {String.valueOf(parameterId), dependentKey};

        Cursor cursor = mContentResolver.query(uri, projection, selection, selectionArgs, null);
        Parameter parameter = null;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                try {
                    parameter = getParameter(cursor);
                } catch (IOException exception) {
                    Logger.e(TAG, exception.getLocalizedMessage(), exception);
                }
            }

            cursor.close();
        }

        return parameter;
    }

    /**
     * Return a uniques parameters from all sort types.
     *
     * @param categoryId category id
     * @return list of parameters
     */
    public List<Parameter> getParameterList(long categoryId) {
        // Ids of sort types 0, 1 and 2 are merged in a HashSet, so a parameter listed under
        // several types is loaded once. The set does not keep the per-type order. Each id costs a
        // separate getParameter query, and ids with no readable row are dropped.
        List<Parameter> parameters = new ArrayList<>();
        Set<Long> set = new HashSet<>();
        set.addAll(getParameterIds(categoryId, 0));
        set.addAll(getParameterIds(categoryId, 1));
        set.addAll(getParameterIds(categoryId, 2));

        for (long id : set) {
            Parameter parameter = getParameter(id);
            if (parameter != null) {
                parameters.add(parameter);
            }
        }

        return parameters;
    }

    /**
     * Return a parameters for particular sort type.
     *
     * @param categoryId category id
     * @param sortType sort type
     * @return list of parameters
     */
    public List<Parameter> getParameterList(long categoryId, int sortType) {
        // Keeps the id order stored for that one sort type, including any repeats; ids that yield
        // no parameter are skipped.
        List<Parameter> parameters = new ArrayList<>();
        List<Long> set = getParameterIds(categoryId, sortType);
        for (long id : set) {
            Parameter parameter = getParameter(id);
            if (parameter != null) {
                parameters.add(parameter);
            }
        }

        return parameters;
    }

    public List<Parameter> getParametersByNames(List<String> names) {
        // Returns early on an empty list, because getWhereTemplate would then give an empty string
        // and leave the selection ending in "IN".
        if (names.isEmpty()) {
            return new ArrayList<>();
        }

        Uri uri = Contractor.ParameterTable.buildContentUri(mAuthority);
        String[] projection = Query.ParameterQuery.PROJECTION;

        String selection = "parameter_name IN" + getWhereTemplate(names);
        String[] selectionArgs = names.toArray(new String[]{});
        // A CASE sort returns rows in the order of names: for ["b", "a"] the selection is
        // parameter_name IN(?, ?) and the order clause is CASE parameter_name WHEN "b" THEN 1 WHEN
        // "a" THEN 2 END. Names with no row are simply absent from the result.
        String orderBy = getSortOrderByCase("parameter_name", names);

        List<Parameter> parameters = new ArrayList<>();
        Cursor cursor = mContentResolver.query(uri, projection, selection, selectionArgs, orderBy);

        if (null == cursor) {
            return parameters;
        }

        if (cursor.moveToFirst()) {
            do {
                try {
                    parameters.add(getParameter(cursor));
                } catch (IOException exception) {
                    Logger.e(TAG, exception.getLocalizedMessage(), exception);
                }
            } while (cursor.moveToNext());
        }

        cursor.close();
        return parameters;
    }

    /**
     * Return a parameter ids for particular sort type.
     *
     * @param categoryId category id
     * @param sortTypeId sort type id
     * @return list of parameters
     */
    private List<Long> getParameterIds(long categoryId, int sortTypeId) {
        // sortTypeId appears both in the Uri path and in the selection. Only the first row is
        // read; its first column holds a comma-separated id list, so "12,5,40" becomes [12, 5,
        // 40]. With no row the result is an empty list, and with no cursor it is null.
        Uri uri = Contractor.SortTable.buildSortUri(mAuthority, "" + sortTypeId);
        String[] projection = new String[]{"parameter_id"};
        String selection = "category_id=? AND sort_type_id=?";
        String[] selectionArgs = new String[]{String.valueOf(categoryId), String.valueOf(sortTypeId)};

        Cursor cursor = mContentResolver.query(uri, projection, selection, selectionArgs, null);
        List<Long> longList = null;
        if (cursor != null) {
            longList = new ArrayList<>();
            if (cursor.moveToFirst()){
                final String list = cursor.getString(0);
                longList = split(list, ',');
            }

            cursor.close();
        }

        return longList;
    }

    /**
     * String.split takes its argument as a regex, so the delimiter char must not be a regex
     * metacharacter. Pieces that are not plain numbers, including those with spaces, are logged
     * and skipped: "1, 2,x" gives [1] because " 2" and "x" both throw NumberFormatException.
     */
    private static List<Long> split(String string, char delimiter) {
        String[] split = string.split(String.valueOf(delimiter));
        List<Long> longList = new ArrayList<>(split.length);
        for (String aSplit : split) {
            try {
                longList.add(Long.valueOf(aSplit));
            } catch (NumberFormatException exception) {
                Logger.e(TAG, exception.getLocalizedMessage(), exception);
            }
        }

        return longList;
    }

    /**
     * Reads columns by position, so the cursor must follow the order of
     * Query.ParameterQuery.PROJECTION. That order is: 0 id, 1 the third constructor argument, 2
     * name, 3 to 6 and 12 further strings, 7 type name, 8 validators JSON, 9 to 11 flags, 13 and
     * 14 element and value type names, 15 html values JSON, 16 parent id and 17 default value.
     */
    public static Parameter getParameter(Cursor cursor) throws IOException {
        long id = cursor.getLong(0);

        String htmlVal = cursor.getString(15);
        List<HtmlValue> htmlValues = null;
        // A null or empty html-values column leaves the list null rather than empty; calling
        // getHtmlValues on it would have given an empty list instead.
        if (!TextUtils.isEmpty(htmlVal)) {
            htmlValues = getHtmlValues(htmlVal);
        }

        String defaultValue = cursor.getString(17);
        HtmlValuesDescriptor htmlValuesDescriptor = new HtmlValuesDescriptor(
                HtmlValuesDescriptor.getElementTypeByName(cursor.getString(13)),
                HtmlValuesDescriptor.getValueTypeByName(cursor.getString(14)),
                htmlValues,
                defaultValue
        );

        String serializedValidators = cursor.getString(8);

        String paramName = cursor.getString(2);
        List<Validator> validators = JsonAPIParser.parseValidatorsList(serializedValidators);

        long parentId = cursor.getLong(16);
        // A stored parent of 0 is handed to the Parameter as -1.
        if (parentId == SYNCED_DATABASE_NULL_PARENT_ID) {
            parentId = -1;
        }

        // fall back to a placeholder name when the stored name is missing
        if (paramName == null) {
            // The message is logged with an exception object so the stack is recorded, and the row
            // is still built instead of failing.
            String message = "Parameter name for " + id + " is null";
            Logger.e(TAG, message, new IllegalArgumentException(message));
            paramName = "unknown";
        }

        // Each integer flag becomes true only when it equals 1; any other value, such as 0 or 2,
        // gives false.
        return new Parameter(id, parentId, cursor.getLong(1),
                paramName,
                cursor.getString(3),
                cursor.getString(4),
                cursor.getString(5),
                cursor.getString(6),
                cursor.getString(12),
                (cursor.getInt(9) == 1),
                (cursor.getInt(10) == 1),
                (cursor.getInt(11)) == 1,
                Parameter.getParameterTypeByName(cursor.getString(7)),
                validators,
                htmlValuesDescriptor
        );
    }

    /**
     * Input that Utils.isEmpty reports as empty yields an empty list. Otherwise JsonAPIParser
     * parses the JSON, and its IOException passes to the caller.
     */
    public static List<HtmlValue> getHtmlValues(String values) throws IOException {
        List<HtmlValue> htmlValues;
        if (!Utils.isEmpty(values)) {
            htmlValues = JsonAPIParser.parseHtmlValues(values);
        } else {
            htmlValues = new ArrayList<>();
        }

        return htmlValues;
    }

    /**
     * Appends "?, " once per name, then replaces the last separator with the closing bracket, so
     * three names give "(?, ?, ?)". Only the count of names is used; the values travel separately
     * in selectionArgs.
     */
    private String getWhereTemplate(List<String> names) {
        if (names.isEmpty()) {
            return EMPTY_STRING;
        }

        StringBuilder builder = new StringBuilder(OPEN_BRACKET);
        for (String name : names) {
            builder.append("?").append(COMMA_SPACE_SIGN);
        }

        int lastComma = builder.lastIndexOf(COMMA_SPACE_SIGN);
        builder.replace(lastComma, builder.length(), CLOSE_BRACKET);
        return builder.toString();
    }

    /**
     * Positions are numbered from 1. Each value is wrapped in double quotes with any inner double
     * quote doubled, so a"b becomes "a""b". The result is used as the ORDER BY clause.
     */
    private String getSortOrderByCase(String attribute, List<String> values) {
        if (values.isEmpty()) {
            return EMPTY_STRING;
        }

        StringBuilder builder = new StringBuilder("CASE " + attribute);
        for (int i = 1; i <= values.size(); i++) {
            builder.append(" WHEN \"")
                    .append(String.valueOf(values.get(i - 1)).replace("\"", "\"\""))
                    .append("\" THEN ")
                    .append(i);
        }

        builder.append(" END");
        return builder.toString();
    }

    /**
     * Columns 0 to 6 map in order to the constructor, then the optional column 7 is read through
     * getCategoryIsPostWebViewValue.
     */
    private static Category getCategory(Cursor cursor) {
        Category category = new Category(cursor.getLong(0),
                cursor.getLong(1),
                cursor.getString(2),
                cursor.getString(3),
                cursor.getString(4),
                cursor.getString(5),
                cursor.getString(6));
        category.setIsPostWebViewValue(getCategoryIsPostWebViewValue(cursor));

        return category;
    }

    // the column is absent when the cursor was built with the fallback projection
    private static long getCategoryIsPostWebViewValue(Cursor cursor) {
        // Starts at 0, which stays the result whenever reading column 7 throws, for any reason.
        long val = 0;
        try {
            val = cursor.getLong(7);
        } catch (Exception ignored) {
        }

        return val;
    }

    /**
     * Uses the same long, long, five-string column layout as a category's first seven columns;
     * section cursors must use Query.SectionQuery.PROJECTION in that order.
     */
    private static Section getSection(Cursor cursor) {
        return new Section(cursor.getLong(0),
                cursor.getLong(1),
                cursor.getString(2),
                cursor.getString(3),
                cursor.getString(4),
                cursor.getString(5),
                cursor.getString(6));
    }

    /**
     * Columns 0 to 2 are read as longs and 3 to 5 as strings, so the query's projection must list
     * them in this order.
     */
    private Modification getModification(Cursor cursor) {
        return new Modification(
                cursor.getLong(0),
                cursor.getLong(1),
                cursor.getLong(2),
                cursor.getString(3),
                cursor.getString(4),
                cursor.getString(5));
    }

    /**
     * Same long, long, long, string, string, string layout as a modification row, read from the
     * option table's projection.
     */
    private ModificationOption getModificationOption(Cursor cursor) {
        return new ModificationOption(
                cursor.getLong(0),
                cursor.getLong(1),
                cursor.getLong(2),
                cursor.getString(3),
                cursor.getString(4),
                cursor.getString(5));
    }

    /**
     * Two long columns followed by three string columns, in projection order.
     */
    private ModelAutocomplete getModelAutocomplete(Cursor cursor) {
        return new ModelAutocomplete(
                cursor.getLong(0),
                cursor.getLong(1),
                cursor.getString(2),
                cursor.getString(3),
                cursor.getString(4));
    }

    /**
     * Tries the projection that includes is_post_webview first. If that query throws, it repeats
     * the query with the plain projection, and a failure of that second query is not caught. All
     * category reads go through here, and getCategoryIsPostWebViewValue copes with either cursor
     * shape.
     */
    private Cursor getCategoryQueryCursor(Uri uri, String selection, String[] selectionArgs, String sortOrder) {
        Cursor cursor;
        try {
            cursor = mContentResolver.query(uri, Query.CategoryQuery.PROJECTION_WITH_IS_POST_WEBVIEW_COLUMN, selection, selectionArgs, sortOrder);
        } catch (Exception e) {
            // retry without the is_post_webview column
            cursor = mContentResolver.query(uri, Query.CategoryQuery.PROJECTION, selection, selectionArgs, sortOrder);
        }

        return cursor;
    }

    public static DatabaseManager getInstance() {
        return sManager;
    }
}
