package kz.albevo.account.remove.domain.repository

import kz.albevo.sdk.util.model.Response

/**
 * Removes the signed-in user's account and keeps the title of the snack bar shown once the app
 * has restarted signed out.
 */
interface AccountRemoveRepository {

    fun removeAccount(): Response<Unit, Exception>

    fun setSnackBarTitle(title: String)

    fun getSnackBarTitle(): Response<String, Exception>

    fun clearSnackBarTitle()
}
