/*
 * Downloads a database file from the server through APIClient and installs it through
 * DatabaseManager, reporting the outcome as a SyncProcessResult. syncDatabase fetches the file,
 * replaces the local database, then reads the Last-Modified response header, which becomes the
 * Success payload. A failed request, an empty header or a refused replacement each produce a
 * Failure carrying an exception. Two helpers derive paths from the database name: a fixed
 * server-side path and a temp file in the app's database directory.
 */
package kz.albevo.sdk.sync;

import android.content.Context;

import java.util.Locale;
import java.util.Map;

import kz.albevo.network.exception.ServerResponseException;
import kz.albevo.network.model.Response;
import kz.albevo.network.request.models.FileWithHeadersData;
import kz.albevo.sdk.api.APIClient;
import kz.albevo.sdk.database.DatabaseManager;
import kz.albevo.sdk.util.Utils;

/**
 * Sync database with server helper
 */

public class DatabaseSyncManager {

    private static final String FILE_PATH = "/data/mobile/";
    private static final String TEMP = "temp_";
    private static final String LAST_MODIFIED_KEY = "Last-Modified";

    private final Context mContext;

    private final APIClient mApiClient;
    private final DatabaseManager mDatabaseManager;

    public DatabaseSyncManager(final Context context, final APIClient apiClient,
                               final DatabaseManager databaseManager) {
        this.mContext = context;
        this.mApiClient = apiClient;
        this.mDatabaseManager = databaseManager;
    }

    public SyncProcessResult syncDatabase(final String key, final String osVersion, final String appVersion) {
        final Response<FileWithHeadersData> response = mApiClient.getFileFromServer(key, osVersion, appVersion);
        if (!response.isSuccess()) {
            // A failed request is passed on with the exception held by the response, before
            // anything local is touched.
            return new SyncProcessResult.Failure(response.exception);
        }
        final FileWithHeadersData fileWithHeaders = response.result;
        // The file is replaced before the header is checked, so an empty Last-Modified yields
        // Failure even though the new database is already in place.
        final boolean createdDatabaseResult = mDatabaseManager.replaceDatabaseFile(mContext, fileWithHeaders.getFile());
        final String lastModified = getLastModified(fileWithHeaders.getHeaders());
        if (Utils.isEmpty(lastModified)) {
            return new SyncProcessResult.Failure(new ServerResponseException("Last modified is empty"));
        }
        // Success requires both a successful replacement and a non-empty Last-Modified value.
        if (createdDatabaseResult) {
            return new SyncProcessResult.Success(lastModified);
        } else {
            return new SyncProcessResult.Failure(new IllegalStateException("Cannot replace database, unknown exception"));
        }
    }

    public String getServerFilePath() {
        // For a database named "main.db" this gives "/data/mobile/main.db".
        return FILE_PATH + mDatabaseManager.getDatabaseName();
    }

    public String getTempFilePath() {
        final String fileName = TEMP + mDatabaseManager.getDatabaseName();
        // For "main.db" the name becomes "temp_main.db", which Context.getDatabasePath resolves to
        // an absolute path in the app's databases directory.
        return mContext.getDatabasePath(fileName).getAbsolutePath();
    }

    private String getLastModified(final Map<String, String> headers) {
        final String fieldName = LAST_MODIFIED_KEY;
        // Map lookups are case-sensitive, so the header is tried in its canonical form and then
        // all lowercase; any other casing gives null.
        final String value = headers.get(fieldName);
        if (value != null) {
            return value;
        }
        return headers.get(fieldName.toLowerCase(Locale.ROOT));
    }
}
