/*
 * Copies a database bundled in the app assets to the app's database path, and deletes or replaces
 * it there. replaceDatabase deletes first and inserts only if the delete succeeded. Failures are
 * logged and reported as false instead of thrown.
 */
package uz.avtoelon.database.asset

import android.content.Context
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import kotlin.io.copyTo
import kz.albevo.sdk.util.Logger

class AvtoelonAssetDatabaseFacade(private val context: Context) : AssetDatabaseFacade {
    @Synchronized
    override fun insertDatabase(databaseName: String): Boolean {
        return try {
            // For "cars" this opens "databases/cars.zip", and its bytes are copied unchanged with
            // no unzipping.
            val inputStream: InputStream = context.assets.open("$ASSETS_PATH/$databaseName$ZIP_FILE_EXTENSION")
            val outFile = File(context.getDatabasePath(databaseName).path)
            inputStream.use {
                // FileOutputStream truncates any file already at this path.
                val out: OutputStream = FileOutputStream(outFile)
                out.use {
                    inputStream.copyTo(out)
                    out.flush()
                }
            }
            true
        } catch (e: FileNotFoundException) {
            Logger.e(TAG, "The $databaseName database file does not exist", e)
            false
        } catch (e: IOException) {
            Logger.e(TAG, "The $databaseName database could not be inserted.", e)
            false
        }
    }

    override fun deleteDatabase(databaseName: String): Boolean {
        return context.deleteDatabase(databaseName)
    }

    override fun replaceDatabase(databaseName: String): Boolean {
        // If the database file is absent, the delete reports false and nothing is inserted.
        if (!deleteDatabase(databaseName)) {
            Logger.e(TAG, "Could not delete $databaseName database")
            return false
        }
        return insertDatabase(databaseName)
    }
}
