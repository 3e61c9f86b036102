/*
 * Turns a network ResponseError into snack bar data for display. Authentication and not-found
 * errors get a grey multi-line bar with a title and description from string resources. A missing
 * connection gets a red single-line bar. Any other error shows its localized message in a grey
 * single-line bar.
 */
package kz.albevo.authentication.mapper

import kz.albevo.custom_snack_bar.R
import kz.albevo.custom_snack_bar.model.MultiLineSnackBarData
import kz.albevo.custom_snack_bar.model.SingleLineSnackBarData
import kz.albevo.custom_snack_bar.model.SnackBarColorTheme
import kz.albevo.custom_snack_bar.model.SnackBarData
import kz.albevo.custom_snack_bar.model.SnackBarDuration
import kz.albevo.network.exception.ResponseError
import kz.albevo.sdk.util.domain.global.application.ResourceManager

class ResponseErrorMapper(
    val resourceManager: ResourceManager
) {
    fun map(error: ResponseError): SnackBarData {
        // Subtypes are checked in order, and anything unmatched falls to the grey single-line
        // case.
        return when (error) {
            is ResponseError.AuthenticationError -> {
                createMultiLineSnackBarData(
                    resourceManager.getString(R.string.snack_bar_auth_error_title),
                    resourceManager.getString(R.string.snack_bar_auth_error_description)
                )
            }
            is ResponseError.NotFoundError -> {
                createMultiLineSnackBarData(
                    resourceManager.getString(R.string.snack_bar_not_found_error_title),
                    resourceManager.getString(R.string.snack_bar_not_found_error_description)
                )
            }
            is ResponseError.NoConnectionError -> {
                createSingleLineSnackBarData(
                    resourceManager.getString(R.string.snack_bar_no_connection_error_title),
                    SnackBarColorTheme.Red
                )
            }
            else -> createSingleLineSnackBarData(
                error.localizedMessage,
                SnackBarColorTheme.Grey
            )
        }
    }

    /**
     * Multi-line bars use the medium duration, the grey theme and the white warning icon; only the
     * title and description vary.
     */
    private fun createMultiLineSnackBarData(title: String, description: String): MultiLineSnackBarData {
        return MultiLineSnackBarData(
            SnackBarDuration.Medium,
            title,
            SnackBarColorTheme.Grey,
            R.drawable.ic_snack_bar_white_warning,
            description
        )
    }

    /**
     * Single-line bars use the short duration and the same warning icon, while the caller picks
     * the colour theme.
     */
    private fun createSingleLineSnackBarData(title: String, theme: SnackBarColorTheme): SingleLineSnackBarData {
        return SingleLineSnackBarData(
            SnackBarDuration.Short,
            title,
            theme,
            R.drawable.ic_snack_bar_white_warning
        )
    }
}
