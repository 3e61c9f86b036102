/*
 * Splits the category screen's view model into three roles. Controller receives screen events and
 * also extends ItemClickListener. ItemClickListener alone is what the list adapter gets.
 * LiveDataProvider exposes the state streams the fragment observes.
 */
package uz.avtoelon.postv3.presentation.screen.category

import androidx.lifecycle.LiveData
import uz.avtoelon.postv3.presentation.model.PostAdvertDraftProceedState
import uz.avtoelon.postv3.presentation.model.PostCategoryNavigation
import uz.avtoelon.postv3.presentation.screen.category.model.PostCategoryViewData
import uz.avtoelon.postv3.presentation.screen.category.model.PostSectionViewData
import uz.avtoelon.postv3.presentation.screen.category.model.SectionsState

interface PostCategoryContract {

    interface Controller : ItemClickListener {

        fun onStart()

        fun onRestoreCloseClick()

        fun onRestoreLocalDraftClick()

        fun onRetryClick()

        fun onPostNewAdvertClick()
    }

    interface ItemClickListener {

        fun onCategoryClick(item: PostCategoryViewData)

        fun onSectionClick(item: PostSectionViewData, position: Int)
    }

    interface LiveDataProvider {

        val draftDownloadStateLiveData: LiveData<PostAdvertDraftProceedState>

        val sectionsLiveData: LiveData<SectionsState>

        val navigationLiveData: LiveData<PostCategoryNavigation>

        /**
         * Emits the link that the fragment makes clickable inside the rules text.
         */
        val rulesUrlLiveData: LiveData<String>
    }
}
