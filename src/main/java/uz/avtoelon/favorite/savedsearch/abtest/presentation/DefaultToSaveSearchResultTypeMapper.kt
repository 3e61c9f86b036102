/*
 * Turns the outcome of a favorite-search request, or an exception thrown while making it, into a
 * SaveSearchResultType for the result delegate to render. map splits server results into success
 * and failure. createSuccessResult picks the subtype from SuccessResultType and the
 * isFromNotificationOn flag, attaching the old and new ids and any snack-bar data. mapException
 * picks the message text and colour theme from the exception class. The oldSearchId passed in is
 * carried unchanged into the result, so the delegate can find the row to update.
 */
package uz.avtoelon.favorite.savedsearch.abtest.presentation

import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import kz.albevo.custom_snack_bar.R as SnackBarR
import kz.albevo.custom_snack_bar.model.MultiLineSnackBarData
import kz.albevo.custom_snack_bar.model.SingleLineSnackBarData
import kz.albevo.custom_snack_bar.model.SnackBarColorTheme
import kz.albevo.custom_snack_bar.model.SnackBarData
import kz.albevo.custom_snack_bar.model.SnackBarDuration
import kz.albevo.kolesadesign.R as DesignR
import kz.albevo.network.exception.NoConnectionException
import kz.albevo.sdk.util.domain.global.application.ResourceManager
import uz.avtoelon.R
import uz.avtoelon.favorite.savedsearch.abtest.domain.model.FavoriteSearchRequestResult
import uz.avtoelon.favorite.savedsearch.abtest.domain.model.FavoriteSearchResponseMessage
import uz.avtoelon.favorite.savedsearch.abtest.domain.model.SuccessResultType
import uz.avtoelon.favorite.savedsearch.abtest.presentation.model.SaveSearchResultType
import uz.avtoelon.favorite.savedsearch.abtest.presentation.model.SaveSearchViewData

class DefaultToSaveSearchResultTypeMapper(
    private val resourceManager: ResourceManager
) : ToSaveSearchResultTypeMapper {

    override fun mapException(exception: Exception, oldSearchId: Int?): SaveSearchResultType {
        // Only UnknownHostException shows its own message, which is empty if null; every other
        // exception shows the generic localized error string.
        val message = if (exception is UnknownHostException) {
            exception.message.orEmpty()
        } else {
            resourceManager.getString(R.string.error_occurred_try_again_later)
        }
        // Example: a SocketTimeoutException gives the generic string on a red bar, while an
        // IllegalStateException gives the same string on a grey bar.
        val snackBarData = SingleLineSnackBarData(
            SnackBarDuration.Short,
            message,
            getSnackBarColorTheme(exception),
            SnackBarR.drawable.ic_snack_bar_white_warning
        )
        // The response message keeps the raw exception text, whatever the snack bar shows.
        val responseMessage = FavoriteSearchResponseMessage(text = exception.message.orEmpty())
        return SaveSearchResultType.Failed(responseMessage, snackBarData, oldSearchId)
    }

    override fun map(
        result: FavoriteSearchRequestResult,
        oldSearchId: Int?,
        isFromNotificationOn: Boolean
    ): SaveSearchResultType {
        return when (result) {
            is FavoriteSearchRequestResult.SuccessResult -> {
                // newSearchId comes from the server result; oldSearchId names the row that existed
                // before the request.
                createSuccessResult(result, oldSearchId, result.newSearchId, isFromNotificationOn)
            }
            is FavoriteSearchRequestResult.FailedResult -> {
                createFailedResult(result, oldSearchId)
            }
        }
    }

    private fun createSuccessResult(
        result: FavoriteSearchRequestResult.SuccessResult,
        oldSearchId: Int?,
        newSearchId: Int?,
        isFromNotificationOn: Boolean
    ): SaveSearchResultType {
        // Button data and the message are bundled once and shared by every success subtype that
        // carries view data.
        val viewData = SaveSearchViewData(result.buttonData, result.message)
        // Any SuccessResultType not listed below maps to Undefined.
        return when (result.type) {
            SuccessResultType.SuccessAuto -> {
                // One server type yields two subtypes: with the flag set it also carries a
                // notification snack bar, so the delegate also turns notifications on for the row.
                if (isFromNotificationOn) {
                    SaveSearchResultType.SuccessAutoFromNotificationOn(
                        viewData,
                        oldSearchId,
                        newSearchId,
                        createNotificationSnackBarData(result)
                    )
                } else {
                    SaveSearchResultType.SuccessAuto(viewData, oldSearchId, newSearchId)
                }
            }
            SuccessResultType.SuccessRestCategory -> {
                SaveSearchResultType.SuccessRestCategory(viewData, oldSearchId, newSearchId)
            }
            SuccessResultType.LimitReached -> {
                // LimitReached carries no ids, so the delegate can only show a dialog for it.
                SaveSearchResultType.LimitReached(viewData)
            }
            SuccessResultType.WideSearch -> {
                // WideSearch is the only subtype that also takes the server's searchQB.
                SaveSearchResultType.WideSearch(viewData, oldSearchId, newSearchId, result.searchQB)
            }
            SuccessResultType.NotificationOn -> {
                SaveSearchResultType.NotificationOn(createNotificationSnackBarData(result), oldSearchId)
            }
            SuccessResultType.NotificationOff -> {
                SaveSearchResultType.NotificationOff(createNotificationSnackBarData(result), oldSearchId)
            }
            SuccessResultType.SearchDeleted -> {
                // Only the old id is kept, which is all the delegate needs to unmark the row.
                SaveSearchResultType.SearchDeleted(oldSearchId)
            }
            else -> SaveSearchResultType.Undefined
        }
    }

    /**
     * Server failures always use a grey single-line bar with the server message text, whereas
     * mapException may use red.
     */
    private fun createFailedResult(
        result: FavoriteSearchRequestResult.FailedResult,
        searchId: Int? = null
    ): SaveSearchResultType = SaveSearchResultType.Failed(
        result.message,
        SingleLineSnackBarData(
            SnackBarDuration.Short,
            result.message.text,
            SnackBarColorTheme.Grey,
            SnackBarR.drawable.ic_snack_bar_white_warning
        ),
        searchId
    )

    private fun createNotificationSnackBarData(
        result: FavoriteSearchRequestResult.SuccessResult
    ): SnackBarData {
        val title = result.message.title
        val text = result.message.text
        // Only NotificationOn gets the green plug icon. Every other type, including
        // NotificationOff and a SuccessAuto from the notification flow, gets the blue alert icon.
        val iconRes = if (result.type == SuccessResultType.NotificationOn) {
            SnackBarR.drawable.ic_success_green_plug
        } else {
            DesignR.drawable.ic_alert_blue
        }
        // The notification bar is multi-line and medium length on a white theme, with its title
        // and body taken from the server message.
        return MultiLineSnackBarData(
            SnackBarDuration.Medium,
            title,
            SnackBarColorTheme.White,
            iconRes,
            text
        )
    }

    private fun getSnackBarColorTheme(exception: Exception): SnackBarColorTheme {
        // These four network-related exception classes get a red bar; anything else gets grey.
        return when (exception) {
            is UnknownHostException,
            is NoConnectionException,
            is SocketTimeoutException,
            is ConnectException -> SnackBarColorTheme.Red
            else -> SnackBarColorTheme.Grey
        }
    }
}
