/*
 * Declares four interfaces in two read/write pairs. LiveDataProvider exposes observable state that
 * Controller's event methods are meant to change. SharedLiveDataProvider and SharedController
 * repeat that split for the photo-picker result, the second-stage signal and screen-flow events.
 * Both controllers declare the same onPhotosSelected(List<String>), so one class implementing both
 * needs only one such method.
 */
package uz.avtoelon.postv3.presentation

import androidx.lifecycle.LiveData
import uz.avtoelon.postv3.domain.model.PostScreenData
import uz.avtoelon.postv3.domain.model.PostScreenProgress
import uz.avtoelon.postv3.presentation.model.PostAdvertNavigation
import uz.avtoelon.postv3.presentation.model.PostPhotoPickerResult
import uz.avtoelon.postv3.presentation.model.PostScreenProgressState
import uz.avtoelon.postv3.presentation.model.PostSendAdvertState

interface PostAdvertContract {
    interface LiveDataProvider {
        val postScreenProgressStateLiveData: LiveData<PostScreenProgressState>
        val sendAdvertStateLiveData: LiveData<PostSendAdvertState>
        val postAdvertNavigationLiveData: LiveData<PostAdvertNavigation>
        val toolbarTitleLiveData: LiveData<String>
        val promoterToolbarTitleLiveData: LiveData<String>
        /**
         * Emits Unit as a bare signal; observers react to the emission itself, not to a value.
         */
        val closeErrorDialog: LiveData<Unit>
    }

    interface Controller {
        fun onStart(isFirstStart: Boolean)
        fun onCloseErrorDialogClick()
        /**
         * The String is the fragment tag of the exit screen, the same argument onCloseClick and
         * onBackPressed take.
         */
        fun onPostSaveAndFinishConfirmed(exitScreenFragmentTag: String)
        fun onCloseClick(exitScreenFragmentTag: String)
        fun onBackPressed(exitScreenFragmentTag: String)

        fun onGalleryMenuOptionsClicked()
        fun onGalleryMenuOpenWithSelectionClicked()
        fun onGalleryMenuClearSelectionClicked()

        fun onPhotoTaken(takePhotoPath: String)
        fun onTakenPhotoError(error: Exception)
        fun onTakePhotoClicked()
        fun onPhotosSelected(photos: List<String>)
        fun onPhotosDoneClick()
        fun onPhotoUnselected()
        fun onPhotoSelected()
        fun onSendErrorRetryClick()
        fun onSendErrorExitClick()
        fun onActivityFinish()

        fun onMotivationClosed()
        fun onMotivationClosedAfterFirstStage()
        fun onSecondStagePostButtonClicked()
        fun onPhotoPickerOpened()
    }

    interface SharedLiveDataProvider {
        val photoPickerResultLiveData: LiveData<PostPhotoPickerResult>
        /**
         * Unit LiveData used as a trigger with no payload.
         */
        val goSecondStagePostLiveData: LiveData<Unit>
    }

    interface SharedController {
        fun onPhotosSelected(photos: List<String>)
        fun onScreenProgress(progress: PostScreenProgress)
        fun onOpenScreen(screen: PostScreenData, progress: PostScreenProgress)
        fun onOpenOldPost(categoryId: Long)
        fun onOpenGallery()
        fun onOpenCategoryScreen()
        fun onToolbarTitleChange(title: String)
        fun onOpenRules(url: String)
        fun openPostAdvertWebView()
        /**
         * exitScreenFragmentTag defaults to null, so callers may close without naming an exit
         * screen; overriding implementations inherit this default and cannot restate it.
         */
        fun onPostClose(exitScreenFragmentTag: String? = null)
        fun onNextButtonOnPhotoScreenClicked()
        fun openConfirmationFinishDialog()
        fun onPostFinish()
        fun onSendAdvertInFirstStage()
        fun onSendAdvertInSecondStage()
    }
}
