/*
 * Splits the posting web view model into an output side and an input side. The activity reads
 * state, actions, navigation, payment progress and photo error messages from LiveDataProvider. It
 * sends lifecycle, back, photo and refresh events through Controller. Controller also takes
 * permission results, web view client events and JavaScript page events, so one object serves all
 * three sources.
 */
package uz.avtoelon.postwebview.presentation

import androidx.lifecycle.LiveData
import kz.albevo.permissions.dialog.PermissionRequestListener
import uz.avtoelon.postwebview.domain.PostAdvertWebViewController
import uz.avtoelon.postwebview.presentation.model.PostAdvertWebViewAction
import uz.avtoelon.postwebview.presentation.model.PostAdvertWebViewNavigation
import uz.avtoelon.postwebview.presentation.model.PostAdvertWebViewState

interface PostAdvertWebViewContract {

    interface LiveDataProvider {

        val postAdvertWebViewStateLiveData: LiveData<PostAdvertWebViewState>

        val postAdvertWebViewActionLiveData: LiveData<PostAdvertWebViewAction>

        val postAdvertWebViewNavigationLiveData: LiveData<PostAdvertWebViewNavigation>

        val loadPaymentProgressLiveData: LiveData<Boolean>

        val addPhotoErrorMessageLiveData: LiveData<String?>
    }

    interface Controller:
        PermissionRequestListener,
        PostAdvertWebViewController,
        PostAdvertWebViewJsEventListener {
        /**
         * The activity passes true only when there is no saved state.
         */
        fun onStart(isFirstStart: Boolean)
        fun onRefresh()
        fun onPhotosSelected(uriList: List<String>)
        fun onSaveInstanceState()
        fun onRestoreInstanceState()
        fun onBackPressed()
        fun onPhotoPickerBackPressed()
        fun onPhotoTaken(photoPath: String)
        fun onTakePhotoClicked()
    }
}
