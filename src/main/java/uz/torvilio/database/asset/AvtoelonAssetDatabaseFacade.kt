/*
 * Copies a bundled database file from the app's assets into the app's database path, and deletes
 * or replaces it. Replacing deletes first and inserts only when the delete succeeded. Inserting is
 * synchronized so two copies into the same file cannot interleave.
 */
package uz.torvilio.database.asset

import android.content.Context
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import kotlin.io.copyTo
import kz.albevo.sdk.util.Logger

private const val ASSETS_PATH = "databases"
private const val ZIP_FILE_EXTENSION = ".zip"

internal val TAG = Logger.makeLogTag(AvtoelonAssetDatabaseFacade::class.java.simpleName)

internal class AvtoelonAssetDatabaseFacade(private val context: Context) : AssetDatabaseFacade {

    @Synchronized
    override fun insertDatabase(databaseName: String): Boolean {
        try {
            // For databaseName "cars" this opens "databases/cars.zip" and writes to the database
            // path named "cars".
            val inputStream = context.assets.open("$ASSETS_PATH/$databaseName$ZIP_FILE_EXTENSION")
            val file = File(context.getDatabasePath(databaseName).path)
            inputStream.use {
                FileOutputStream(file).use { outputStream -> inputStream.copyTo(outputStream) }
            }
            // True is returned only after both streams have been closed by use.
            return true
        } catch (e: FileNotFoundException) {
            Logger.e(TAG, "The $databaseName database file does not exist", e)
        } catch (e: IOException) {
            Logger.e(TAG, "The $databaseName database could not be inserted.", e)
        }
        return false
    }

    override fun deleteDatabase(databaseName: String): Boolean {
        return context.deleteDatabase(databaseName)
    }

    override fun replaceDatabase(databaseName: String): Boolean {
        // context.deleteDatabase returns false when no such database exists, so a database that
        // was never inserted cannot be replaced, only inserted.
        if (!deleteDatabase(databaseName)) {
            Logger.e(TAG, "Could not delete $databaseName database")
            return false
        }
        return insertDatabase(databaseName)
    }
}
