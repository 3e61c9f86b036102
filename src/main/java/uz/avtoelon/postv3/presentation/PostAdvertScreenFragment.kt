/*
 * Abstract base for the advert-posting step screens. Each screen's PostScreenData and
 * PostScreenProgress are read lazily from the fragment arguments, so the arguments must be set
 * before the view is created. onViewCreated reports the progress to the activity-wide shared view
 * model, looks up the title view and then binds the toolbar and title text, and subclasses change
 * the title later through setTitle. The shared view model is also exposed through two narrower
 * contract interfaces.
 */
package uz.avtoelon.postv3.presentation

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import kz.albevo.sdk.util.extension.getParcelableNotNull
import kz.albevo.sdk.util.extension.view.gone
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import uz.avtoelon.R
import uz.avtoelon.postv3.domain.model.PostScreenData
import uz.avtoelon.postv3.domain.model.PostScreenProgress
import uz.avtoelon.postv3.hardcoded.PostScreen
import uz.avtoelon.postv3.presentation.title.PostTitleView

abstract class PostAdvertScreenFragment : Fragment() {

    /**
     * Read on first access from the "screen_data" argument, and requireArguments throws if the
     * fragment has no arguments.
     */
    protected val screenData: PostScreenData by lazy { initScreenData() }
    private val postScreenProgress: PostScreenProgress by lazy { initPostScreenProgress() }

    /**
     * Koin's sharedViewModel ties the instance to the host activity, so every step fragment talks
     * to the same object.
     */
    protected val sharedViewModel: PostAdvertSharedViewModel by sharedViewModel()

    // sharedViewModel has type PostAdvertSharedViewModel that implements both SharedController and SharedLiveDataProvider.
    // sharedController and sharedLiveDataProvider give access to only a part of sharedViewModel methods.
    protected val sharedController: PostAdvertContract.SharedController by lazy { sharedViewModel }
    protected val sharedLiveDataProvider: PostAdvertContract.SharedLiveDataProvider by lazy { sharedViewModel }

    /**
     * Set in onViewCreated and cleared in onDestroyView so the fragment does not keep a destroyed
     * view.
     */
    private var titleView: PostTitleView? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The order matters: bindTitle uses titleView, so initViews must look it up first.
        changePostScreenProgress()
        initViews(view)
        bindTitle()
    }

    override fun onDestroyView() {
        titleView = null
        super.onDestroyView()
    }

    /** Call this method to handle back press on toolbar*/
    open fun onBackPressed(): Boolean = false

    /** This method called when user click on retry button on error msg */
    protected open fun onErrorRetryClick() = Unit

    protected fun setTitle(title: String) {
        if (screenData.isSubScreen) {
            // Sub screens show the title in the toolbar instead of the title view
            sharedController.onToolbarTitleChange(title)
            titleView?.gone()
        } else {
            sharedController.onToolbarTitleChange(screenData.toolbarText)
            titleView?.changeCurrentTitle(title)
        }
    }

    private fun changePostScreenProgress() {
        val postScreenProgress =
            if (screenData.name == PostScreen.Contacts) {
                // Contacts reports one step beyond its stored progress; for example, a stored 3 is
                // sent as 4, and copy leaves the stored object unchanged.
                val incrementedProgress = postScreenProgress.progress + 1
                postScreenProgress.copy(progress = incrementedProgress)
            } else {
                postScreenProgress
            }
        sharedController.onScreenProgress(postScreenProgress)
    }

    private fun initViews(view: View) {
        titleView = view.findViewById(R.id.fragment_post_screen_title)
    }

    private fun bindTitle() {
        if (screenData.isSubScreen) {
            sharedController.onToolbarTitleChange(screenData.toolbarText)
            titleView?.gone()
        } else {
            sharedController.onToolbarTitleChange(screenData.toolbarText)
            // With no titles, the title view keeps whatever the layout gave it.
            val title = postScreenProgress.titles.firstOrNull() ?: return
            titleView?.setTitle(title, screenData.titleStyle)
        }
    }

    private fun initPostScreenProgress(): PostScreenProgress {
        return requireArguments().getParcelableNotNull("screen_progress")
    }

    private fun initScreenData(): PostScreenData {
        return requireArguments().getParcelableNotNull("screen_data")
    }
}
