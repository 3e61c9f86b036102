/*
 * Fetches all settings from the API on a background thread, passes them through AppUtils, and lets
 * the presenter turn the list into a map keyed by string. Every start forces a new load. Network,
 * server and parsing failures come back inside the Response instead of being thrown; any other
 * exception propagates.
 */
package uz.avtoelon.setting.settings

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

import uz.avtoelon.settings.settinglist.presentation.SettingsContract
import uz.avtoelon.util.AppUtils

internal class SettingsLoader(
    context: Context,
    private val presenter: SettingsContract.Presenter,
    private val apiClient: APIClient
) : AsyncTaskLoader<Response<Map<String, List<Setting>>>>(context) {

    override fun onStartLoading() {
        super.onStartLoading()
        // Without forceLoad, starting an AsyncTaskLoader would not run loadInBackground.
        forceLoad()
    }

    override fun loadInBackground(): Response<Map<String, List<Setting>>> {
        try {
            val allSettingsResponse = apiClient.allSettings
            val exception = allSettingsResponse.exception
            return if (exception != null) {
                Response(exception)
            } else {
                // Assumes a response with no exception always carries a result; a null here throws
                // NullPointerException, which the catch below rethrows.
                val settings = allSettingsResponse.result!!

                AppUtils.excludeSettingDisableValues(settings)

                Response(presenter.getHandledSettings(settings))
            }
        } catch (exception: Exception) {
            when (exception) {
                is AuthenticationException,
                is ServerResponseException,
                is NotFoundException,
                is JsonProcessingException -> {
                    // Auth, server, not-found and JSON errors are logged as errors; a lost
                    // connection is only logged as a warning below.
                    Logger.e(TAG, exception.localizedMessage, exception)
                    return Response(exception)
                }
                is NoConnectionException -> {
                    Logger.w(TAG, exception.localizedMessage, exception)
                    return Response(exception)
                }
                else -> throw exception
            }
        }
    }
}
