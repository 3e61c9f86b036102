/*
 * Acts as the base for each screen of the post-advert flow. A subclass is created with a Bundle
 * holding "screen_progress" and "screen_data" parcelables, which are read lazily on first use.
 * Screens obtain one view model shared across the host's fragments through Koin and see it through
 * its two shared contracts. On view creation, each screen reports its progress to the shared
 * controller before filling the title view with the progress titles.
 */
package uz.torvilio.postv3.presentation

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import kz.albevo.sdk.util.extension.getParcelableNotNull
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import uz.torvilio.R
import uz.torvilio.postv3.domain.model.PostScreenData
import uz.torvilio.postv3.domain.model.PostScreenProgress
import uz.torvilio.postv3.presentation.title.PostTitleView

abstract class PostAdvertScreenFragment : Fragment() {

    /**
     * Read lazily from the arguments; requireArguments throws if the fragment was created without
     * a Bundle.
     */
    private val postScreenProgress : PostScreenProgress by lazy { initPostScreenProgress() }
    protected val screenData : PostScreenData by lazy { initScreenData() }

    protected val sharedViewModel : PostAdvertSharedViewModel by sharedViewModel()
    /**
     * Both contract views point to the same shared view model instance, narrowed to one interface
     * each.
     */
    protected val sharedController : PostAdvertContract.SharedController by lazy { sharedViewModel }
    protected val sharedLiveDataProvider : PostAdvertContract.SharedLiveDataProvider by lazy { sharedViewModel }

    protected lateinit var titleView : PostTitleView


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Reports progress before the views are bound, and it runs again every time the view is
        // recreated.
        sharedController.onScreenProgress(postScreenProgress)
        initViews(view)
    }

    private fun initViews(view : View){
        titleView = view.findViewById(R.id.fragment_post_screen_title)
        titleView.submitItems(postScreenProgress.titles)
    }

    private fun initPostScreenProgress() : PostScreenProgress{
        return requireArguments().getParcelableNotNull("screen_progress")
    }

    private fun initScreenData() : PostScreenData{
        return requireArguments().getParcelableNotNull("screen_data")
    }

    /**
     * Returning false leaves back handling to the host; subclasses return true to consume it.
     */
    open fun onBackPressed() : Boolean{
        return false
    }

    protected open fun onErrorRetryClick(){}
}
