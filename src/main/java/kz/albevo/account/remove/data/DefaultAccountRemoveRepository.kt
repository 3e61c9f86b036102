/*
 * Calls the removal API synchronously on the caller's thread and maps the outcome to Response. It
 * also holds the snack bar title in a field until it is cleared.
 */
package kz.albevo.account.remove.data

import kz.albevo.account.remove.data.api.AccountRemoveApiClient
import kz.albevo.account.remove.domain.repository.AccountRemoveRepository
import kz.albevo.sdk.util.model.Response

/**
 * The snack bar title lives in memory: the log-out restarts the main screen in the same process.
 */
internal class DefaultAccountRemoveRepository(
    private val apiClient: AccountRemoveApiClient
) : AccountRemoveRepository {

    private var snackBarTitle: String? = null

    /**
     * Success requires both a successful HTTP status and status "ok" in the body. Otherwise the
     * error carries the body's message, or the HTTP message if there is none.
     */
    override fun removeAccount(): Response<Unit, Exception> = try {
        val response = apiClient.removeAccount().execute()
        val body = response.body()
        if (response.isSuccessful && body?.status == "ok") {
            Response.Success(Unit)
        } else {
            Response.Error(IllegalStateException(body?.message ?: response.message()))
        }
    } catch (exception: Exception) {
        // Network and parsing exceptions from execute() become an Error too.
        Response.Error(exception)
    }

    override fun setSnackBarTitle(title: String) {
        snackBarTitle = title
    }

    /**
     * Error when no title was set or after it was cleared.
     */
    override fun getSnackBarTitle(): Response<String, Exception> =
        snackBarTitle?.let { Response.Success(it) } ?: Response.Error(NoSuchElementException("No snack bar title"))

    override fun clearSnackBarTitle() {
        snackBarTitle = null
    }
}
