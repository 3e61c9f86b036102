package uz.avtoelon.postv3.presentation.screen.category

import androidx.lifecycle.viewModelScope
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kz.albevo.network.exception.AuthenticationException
import kz.albevo.network.exception.NoConnectionException
import kz.albevo.network.exception.NotFoundException
import uz.avtoelon.R
import uz.avtoelon.postv3.presentation.model.PostAdvertDraftProceedState

internal fun PostCategoryViewModel.onAdvertDraftDownloadFail(exception: Exception) {
    // Runs in viewModelScope, so any pending user lookup or key clearing is cancelled along with
    // the ViewModel.
    viewModelScope.launch {
        exception.let { e ->
            when (e) {
                is NoConnectionException,
                is UnknownHostException,
                is SocketTimeoutException,
                is ConnectException -> {
                    // All reachability failures share the same no-connection error data.
                    draftDownloadStateLiveData.value =
                        PostAdvertDraftProceedState.DownloadFail(getErrorDataForNoConnection())
                }
                is AuthenticationException -> {
                    // The lookup runs on ioContext, and LiveData is then set back on the launching
                    // context.
                    val anyUser = withContext(ioContext) {
                        userRepository.getCurrentUser(false)
                    }

                    // With a current user, the auth failure is reported as the draft being owned
                    // by another user. Without one, AdvertDraftUserAssigned is posted.
                    if (anyUser != null) {
                        draftDownloadStateLiveData.value =
                            PostAdvertDraftProceedState.AdvertDraftOwnedByOtherUser(getErrorDataForDraftOwnedByOtherUserError())
                    } else {
                        draftDownloadStateLiveData.value = PostAdvertDraftProceedState.AdvertDraftUserAssigned
                    }
                }
                is NotFoundException -> {
                    draftDownloadStateLiveData.value = PostAdvertDraftProceedState.AdvertDraftExpired(
                        R.string.post_error_message_draft_advert_expired
                    )

                    // The expired state is posted before the local key is cleared, so observers
                    // are told even while clearing is still running.
                    withContext(ioContext) { proceedDraftAdvertInteractor.clearDraftAdvertLocalKey() }
                }
                else -> {
                    // Any other exception falls back to the generic error data.
                    draftDownloadStateLiveData.value =
                        PostAdvertDraftProceedState.DownloadFail(getErrorDataForOtherErrors())
                }
            }
        }
    }
}
