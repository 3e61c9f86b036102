/*
 * A closed set of states for proceeding with an advert draft, so a `when` over it can cover every
 * case. Cases without a payload are singleton objects; the rest are data classes holding dialog
 * error data, a string resource id or a title.
 */
package uz.avtoelon.postv3.presentation.model

import androidx.annotation.StringRes
import kz.albevo.kolesadesign.dialog.bottom_progress_with_errors.BottomProgressWithErrorsDialogData

sealed class PostAdvertDraftProceedState {

    object Progress : PostAdvertDraftProceedState()

    object DownloadSuccess : PostAdvertDraftProceedState()

    data class DownloadFail(val errorData: BottomProgressWithErrorsDialogData.Error) : PostAdvertDraftProceedState()

    object AdvertDraftUserAssigned : PostAdvertDraftProceedState()

    data class AdvertDraftOwnedByOtherUser(
        val errorData: BottomProgressWithErrorsDialogData.Error,
    ) : PostAdvertDraftProceedState()

    /**
     * Holds only a string resource id, unlike DownloadFail and AdvertDraftOwnedByOtherUser, which
     * carry dialog error data.
     */
    data class AdvertDraftExpired(
        @StringRes val messageResId: Int,
    ) : PostAdvertDraftProceedState()

    data class LocalKeyValid(val advertTitle: String) : PostAdvertDraftProceedState()
}
