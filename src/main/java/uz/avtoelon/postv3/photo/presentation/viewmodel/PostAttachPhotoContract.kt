/*
 * Splits the photo-attachment view model's surface into input and output. Controller takes
 * lifecycle, click, photo-selection and state-saving calls from the view, and LiveDataProvider
 * exposes observable streams for the photo list, loading, messages and navigation. Controller also
 * extends the permission-request, gallery and adapter callback interfaces, so a single
 * implementation receives all of those events.
 */
package uz.avtoelon.postv3.photo.presentation.viewmodel

import androidx.lifecycle.LiveData
import kz.albevo.permissions.dialog.PermissionRequestListener
import uz.avtoelon.post.PostAdvertScreenListener
import uz.avtoelon.postv3.photo.presentation.model.AdvertRemovePhotoErrorData
import uz.avtoelon.postv3.photo.presentation.model.PhotoViewData
import uz.avtoelon.postv3.photo.presentation.model.PostAttachPhotoNavigation
import uz.avtoelon.postv3.photo.presentation.view.adapter.PostAttachPhotoAdapterCallback
import uz.avtoelon.postv3.photo.presentation.view.dialog.AttachPhotoListener
import uz.avtoelon.postv3.presentation.model.PostRegularNavigation

interface PostAttachPhotoContract {

    interface Controller :
        PermissionRequestListener,
        AttachPhotoListener,
        PostAttachPhotoAdapterCallback {

        fun onStart()
        fun onScreenUpdated(screenListener: PostAdvertScreenListener)

        fun onNextClick()
        fun onNextWithoutPhotoClick()

        /**
         * Gallery picks arrive as a list of URI strings, while a camera shot arrives as a single
         * file path string.
         */
        fun onPhotosSelected(uriList: List<String>)
        fun onPhotoTaken(photoPath: String)

        fun onRestoreTemporaryRemovedPhoto(removedPhoto: PhotoViewData)

        fun onSaveInstanceState()
        fun onRestoreInstanceState()
    }

    interface LiveDataProvider {
        val photoListLiveData: LiveData<List<PhotoViewData>>
        val photoRemovedTemporarilyLiveData: LiveData<PhotoViewData>
        val loadingLiveData: LiveData<Boolean>

        val addPhotoErrorMessageLiveData: LiveData<String>
        val snackbarMessageLiveData: LiveData<String>
        /**
         * Unlike the two plain String message streams, this one carries structured
         * AdvertRemovePhotoErrorData.
         */
        val advertRemovePhotoSnackbarMessage: LiveData<AdvertRemovePhotoErrorData>

        val postRegularNavigationLiveData: LiveData<PostRegularNavigation>
        val postAttachPhotoNavigationLiveData: LiveData<PostAttachPhotoNavigation>
    }
}
