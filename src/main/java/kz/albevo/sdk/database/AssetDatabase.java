/*
 * Opens a SQLite database supplied by SQLiteAssetHelper, named and versioned by a
 * DatabaseCredentials. Package-private helpers delete a database by name or rename one file over
 * another, and each helper logs its outcome.
 */
package kz.albevo.sdk.database;

import android.content.Context;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

import java.io.File;

import kz.albevo.sdk.auth.DatabaseCredentials;
import kz.albevo.sdk.util.Logger;

public class AssetDatabase extends SQLiteAssetHelper {
  private static final String TAG = Logger.makeLogTag("AssetDatabase", "kt-sdk_");

  /**
   * Creates a new instance on every call; use the constructor instead.
   */
  @Deprecated
  public static AssetDatabase getInstance(final Context context,
                                          final DatabaseCredentials databaseCredentials) {
    return new AssetDatabase(context, databaseCredentials);
  }

  public AssetDatabase(final Context context, final DatabaseCredentials databaseCredentials) {
    super(context, databaseCredentials.getDatabaseName(), null, databaseCredentials.getDatabaseVersion());
  }

  void removeDatabase(final Context context, final String databaseName) {
    // The boolean result of deleteDatabase is not checked, so the log line below is written
    // whether or not anything was deleted.
    context.deleteDatabase(databaseName);

    Logger.d(TAG, databaseName + " has been deleted");
  }

  void replaceDatabase(final File oldDb, final File newDb) {
    final boolean renamed = oldDb.renameTo(newDb);

    if (renamed) {
      Logger.d(TAG, "Database " + oldDb.getName() + " is successfully replaced to " + newDb.getName());
    } else {
      String message = "Could not replace database " + oldDb.getName() + " to " + newDb.getName();

      // The exception is built only to carry a stack trace into the error log; it is not thrown,
      // so the method returns normally either way.
      final Throwable throwable = new IllegalStateException(message);

      Logger.e(TAG, message, throwable);
    }
  }
}
