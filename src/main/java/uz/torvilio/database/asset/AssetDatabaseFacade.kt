/*
 * Contract for inserting, deleting and replacing a named database, each reporting success as a
 * Boolean.
 */
package uz.torvilio.database.asset

interface AssetDatabaseFacade {
    fun insertDatabase(databaseName: String): Boolean

    fun deleteDatabase(databaseName: String): Boolean

    fun replaceDatabase(databaseName: String): Boolean
}
