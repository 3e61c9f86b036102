/*
 * Settings key for the database last-modified value, and its empty default.
 */
package uz.avtoelon.database.data

internal const val LAST_MODIFIED_DATABASE_KEY = "last_modified_database"
internal const val EMPTY_VALUE = ""
