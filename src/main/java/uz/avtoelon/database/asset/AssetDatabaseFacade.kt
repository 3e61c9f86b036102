/*
 * Installs, removes or reinstalls a bundled database by name, reporting success.
 */
package uz.avtoelon.database.asset

interface AssetDatabaseFacade {
    fun insertDatabase(databaseName: String): Boolean
    fun deleteDatabase(databaseName: String): Boolean
    fun replaceDatabase(databaseName: String): Boolean
}
