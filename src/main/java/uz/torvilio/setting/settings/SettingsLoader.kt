/*
 * Loads all settings from the API on a background thread, strips disabled values, lets the
 * presenter reshape the map and wraps the outcome in a Response. Loading begins as soon as the
 * loader starts. Known network and parsing failures come back as a Response holding the exception
 * instead of being thrown.
 */
package uz.torvilio.setting.settings

import android.content.Context

import androidx.loader.content.AsyncTaskLoader

import com.fasterxml.jackson.core.JsonProcessingException

import kz.albevo.network.exception.AuthenticationException
import kz.albevo.network.exception.NoConnectionException
import kz.albevo.network.exception.NotFoundException
import kz.albevo.network.exception.ServerResponseException
import kz.albevo.network.model.Response
import kz.albevo.sdk.api.APIClient
import kz.albevo.sdk.api.models.Setting
import kz.albevo.sdk.util.Logger

import uz.torvilio.settings.settinglist.SettingsContract
import uz.torvilio.util.AppUtils

private val TAG = SettingsLoader::class.java.simpleName

class SettingsLoader(
    context: Context,
    private val presenter: SettingsContract.Presenter,
    private val apiClient: APIClient
) : AsyncTaskLoader<Response<Map<String, List<Setting>>>>(context) {

    override fun onStartLoading() {
        super.onStartLoading()
        // Forced on every start, so each start fetches from the API again.
        forceLoad()
    }


    override fun loadInBackground(): Response<Map<String, List<Setting>>> {
        try {
            val response = apiClient.getAllSettings()
            val exception = response.exception
            if (exception != null) {
                return Response(exception)
            }
            // A result is assumed whenever no exception is set; a null here throws a
            // NullPointerException, which the catch below rethrows.
            val settings = response.result!!
            // The return value is ignored, so any effect must be made on settings itself.
            AppUtils.excludeSettingDisableValues(settings)
            val handledSettings = presenter.getHandledSettings(settings)
            return Response(handledSettings)
        } catch (e: Exception) {
            return when (e) {
                is AuthenticationException,
                is ServerResponseException,
                is NotFoundException,
                is JsonProcessingException -> {
                    Logger.e(TAG, e.localizedMessage, e)
                    Response(e)
                }
                is NoConnectionException -> {
                    // A missing connection is only logged as a warning, while the other listed
                    // failures are logged as errors.
                    Logger.w(TAG, e.localizedMessage, e)
                    Response(e)
                }
                else -> {
                    throw e
                }
            }
        }
    }
}
