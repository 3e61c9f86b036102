/*
 * Splits the attach-photo screen's view model into two faces. Controller receives input from the
 * view: lifecycle and saved-state hooks, dialog and camera or gallery results, removal undo, and
 * next-step clicks. Through its parents it also handles permission-request results, the bottom
 * sheet's two choices and the photo adapter's callbacks, so one object can be handed to each of
 * those places. LiveDataProvider exposes read-only streams for loading, the photo list, messages,
 * a temporarily removed photo and two navigation kinds, which the view observes.
 */
package uz.torvilio.postv3.photo.presentation.viewmodel

import androidx.lifecycle.LiveData
import kz.albevo.permissions.dialog.PermissionRequestListener
import uz.torvilio.post.PostAdvertScreenListener
import uz.torvilio.postv3.photo.presentation.model.AdvertRemovePhotoErrorData
import uz.torvilio.postv3.photo.presentation.model.PhotoViewData
import uz.torvilio.postv3.photo.presentation.model.PostAttachPhotoNavigation
import uz.torvilio.postv3.photo.presentation.view.adapter.PostAttachPhotoAdapterCallback
import uz.torvilio.postv3.photo.presentation.view.dialog.AttachPhotoDialogListener
import uz.torvilio.postv3.presentation.model.PostRegularNavigation

interface PostAttachPhotoContract {
    interface Controller :
        PermissionRequestListener,
        AttachPhotoDialogListener,
        PostAttachPhotoAdapterCallback {
        fun onStart()
        fun onSaveInstanceState()
        fun onRestoreInstanceState()

        fun onTakePhotoDialogClick()
        fun onTakePhotoResult()
        fun onGalleryResult(uriList: List<String>)
        /**
         * Takes back the photo published earlier on photoRemovedTemporarilyLiveData.
         */
        fun onRestoreTemporaryRemovedPhoto(removedPhoto: PhotoViewData)
        fun onScreenUpdated(screenListener: PostAdvertScreenListener?)
        fun onNextClick()
        fun onNextWithoutPhotoClick()
    }

    interface LiveDataProvider {
        val loadingLiveData: LiveData<Boolean>
        val photoListLiveData: LiveData<List<PhotoViewData>>
        val addPhotoErrorMessageLiveData: LiveData<String>
        val snackbarMessageLiveData: LiveData<String>
        val photoRemovedTemporarilyLiveData: LiveData<PhotoViewData>
        val postAttachPhotoNavigationLiveData: LiveData<PostAttachPhotoNavigation>
        val postRegularNavigationLiveData: LiveData<PostRegularNavigation>
        val advertRemovePhotoSnackbarMessage: LiveData<AdvertRemovePhotoErrorData>
    }
}
