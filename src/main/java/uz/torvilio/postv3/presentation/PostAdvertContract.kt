/*
 * Declares the contracts for the post-advert flow. The host's view model is split into a
 * Controller for user and lifecycle events and a LiveDataProvider for navigation, progress,
 * error-dialog closing and send state. A second pair is shared by the screen fragments.
 * SharedController lets a screen report its progress, open other screens, the gallery, an old post
 * or rules, and close or finish. SharedLiveDataProvider publishes the photos chosen in the picker
 * back to those screens.
 */
package uz.torvilio.postv3.presentation

import androidx.lifecycle.LiveData
import uz.torvilio.postv3.domain.model.PostScreenData
import uz.torvilio.postv3.domain.model.PostScreenProgress
import uz.torvilio.postv3.presentation.model.PostAdvertNavigation
import uz.torvilio.postv3.presentation.model.PostScreenProgressState
import uz.torvilio.postv3.presentation.model.PostSendAdvertState

interface PostAdvertContract {
    interface Controller{
        /**
         * Takes the tag of the visible fragment, so the handler can react differently per screen.
         */
        fun onBackPressed(fragmentTag : String)
        fun onPostFinishConfirmed()
        fun onPostSaveAndFinishConfirmed()
        fun onActivityFinish()
        fun onCloseClick(fragmentTag : String)
        fun onCloseErrorDialogClick()
        fun onStart(isFirstStart: Boolean)
        fun onPhotosSelected(photos: List<String>)
        fun onSendErrorRetryClick()
        fun onSendErrorExitClick()
    }

    interface LiveDataProvider{
        val postAdvertNavigationLiveData: LiveData<PostAdvertNavigation>
        val postScreenProgressStateLiveData: LiveData<PostScreenProgressState>
        val closeErrorDialog: LiveData<Unit>
        val sendAdvertStateLiveData: LiveData<PostSendAdvertState>
    }

    interface SharedController {
        fun onPostClose()
        fun onPostFinish()
        fun onOpenScreen(screen: PostScreenData, progress: PostScreenProgress)
        fun onScreenProgress(progress: PostScreenProgress)
        fun onOpenCategoryScreen()

        fun onOpenGallery()

        fun onOpenOldPost(categoryId: Long)

        fun onOpenRules(url: String)

        /**
         * The same call also appears on the host Controller, so selected photos can arrive through
         * either contract.
         */
        fun onPhotosSelected(photos: List<String>)
    }

    interface SharedLiveDataProvider{
        val photoPickerSelectedPhotos: LiveData<List<String>>
    }
}
