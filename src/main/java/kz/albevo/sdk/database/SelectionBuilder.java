/*
 * Collects a table, where clauses with their arguments, column mappings and a grouping through
 * chained calls, then runs one query, update or delete with them. Clauses only accumulate, so each
 * statement needs a new builder. Every run first checks that a table was set.
 */
package kz.albevo.sdk.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds one SQL statement of a content provider: its table (or join), the AND of every where
 * clause with their arguments, the table that projected columns belong to, and a grouping.
 */
public class SelectionBuilder {

    private String mTable;
    private String mGroupBy;
    private final StringBuilder mSelection = new StringBuilder();
    private final List<String> mSelectionArgs = new ArrayList<>();
    /**
     * Maps a bare column name to "table.column AS column"; a later mapToTable for the same column
     * replaces the entry.
     */
    private final Map<String, String> mProjectionMap = new HashMap<>();

    public SelectionBuilder table(String table) {
        mTable = table;
        return this;
    }

    /**
     * Adds a clause, joined to the former ones with AND; an empty clause adds nothing.
     */
    public SelectionBuilder where(String selection, String... selectionArgs) {
        // An empty clause also drops any arguments passed with it.
        if (TextUtils.isEmpty(selection)) {
            return this;
        }
        if (mSelection.length() > 0) {
            mSelection.append(" AND ");
        }
        // Each clause is parenthesised so an OR inside it stays contained: where("a=? OR b=?",
        // "1", "2").where("c=?", "3") gives "(a=? OR b=?) AND (c=?)" with arguments 1, 2, 3.
        mSelection.append('(').append(selection).append(')');
        if (selectionArgs != null) {
            mSelectionArgs.addAll(Arrays.asList(selectionArgs));
        }
        return this;
    }

    /**
     * Reads the given columns from [table], so that a join does not make them ambiguous.
     */
    public SelectionBuilder mapToTable(String[] projection, String table) {
        if (projection != null) {
            for (String column : projection) {
                // Qualified names such as "adverts.id" and null entries are left unmapped; column
                // "title" with table "adverts" becomes "adverts.title AS title".
                if (column != null && !column.contains(".")) {
                    mProjectionMap.put(column, table + "." + column + " AS " + column);
                }
            }
        }
        return this;
    }

    public SelectionBuilder groupBy(String groupBy) {
        mGroupBy = groupBy;
        return this;
    }

    public String getSelection() {
        return mSelection.toString();
    }

    public String[] getSelectionArgs() {
        return mSelectionArgs.toArray(new String[0]);
    }

    public Cursor query(SQLiteDatabase db, String[] columns, String orderBy) {
        checkTable();
        // With no clause added the selection is empty, which SQLiteDatabase treats as no WHERE, so
        // an update or delete then touches every row.
        return db.query(mTable, mapColumns(columns), getSelection(), getSelectionArgs(), mGroupBy, null, orderBy);
    }

    public int update(SQLiteDatabase db, ContentValues values) {
        checkTable();
        return db.update(mTable, values, getSelection(), getSelectionArgs());
    }

    public int delete(SQLiteDatabase db) {
        checkTable();
        return db.delete(mTable, getSelection(), getSelectionArgs());
    }

    private String[] mapColumns(String[] columns) {
        // Null columns pass through, which SQLiteDatabase.query reads as all columns; names
        // without a mapping are used as given.
        if (columns == null) {
            return null;
        }
        String[] mapped = new String[columns.length];
        for (int i = 0; i < columns.length; i++) {
            String target = mProjectionMap.get(columns[i]);
            mapped[i] = target != null ? target : columns[i];
        }
        return mapped;
    }

    private void checkTable() {
        if (mTable == null) {
            throw new IllegalStateException("Table not specified");
        }
    }

    @Override
    public String toString() {
        return "SelectionBuilder[table=" + mTable + ", selection=" + getSelection()
                + ", selectionArgs=" + mSelectionArgs + "]";
    }
}
