/*
 * Shows the advert entries held by the shared view model in a vertical list, and lets the user
 * pick one or start creating a new advert. When the view is created, the views are looked up and
 * the adapter gets this fragment as its click listener. The list is then set up and filled once
 * from the view model's current value. A tap on an entry is passed to the shared view model. The
 * post button sends an analytics event and launches advert creation through the container, and the
 * close button calls onCloseClicked.
 */
package uz.avtoelon.comments.useradverts.presentation.advertlist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.LazyThreadSafetyMode
import kz.albevo.sdk.imageload.ImageLoadManager
import org.koin.android.ext.android.inject
import uz.avtoelon.R
import uz.avtoelon.comments.analytics.useradverts.CommentUserAdvertsAnalyticsFacade
import uz.avtoelon.comments.analytics.useradverts.NewAdvertSource
import uz.avtoelon.comments.useradverts.presentation.ContainerCommentBottomViewModel
import uz.avtoelon.comments.useradverts.presentation.ContainerFragmentRequestCode
import uz.avtoelon.comments.useradverts.presentation.ContentCommentBaseFragment
import uz.avtoelon.comments.useradverts.presentation.model.CommentsUserAdvertData
import uz.avtoelon.post.create.AdvertCreateRouter

class CommentAdvertListFragment : ContentCommentBaseFragment(), CommentAdvertListClickListener {

    private lateinit var commentAdvertRecyclerView: RecyclerView
    private lateinit var postAdvertButton: Button
    private lateinit var closeButton: ImageView

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.fragment_comment_advert_list,
            container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        commentAdvertRecyclerView =
            view.findViewById(R.id.fragment_comment_advert_select_car_list)
        postAdvertButton = view.findViewById(R.id.fragment_comment_advert_select_post_advert_button)
        closeButton = view.findViewById(R.id.fragment_comment_advert_select_cancel_button)
        // initAdapter runs before the RecyclerView is set up, so the listener is in place before
        // any holder is created; holders take the listener only when they are created.
        initAdapter()
        initCommentAdvertListRecyclerView()
        initListeners()
        // The list is filled from the shared view model each time the view is created.
        getAdvertList()
    }

    override fun onDestroyView() {
        commentAdvertRecyclerView.adapter = null
        super.onDestroyView()
        // The adapter lives as long as the fragment, not its view. The adapter is detached and the
        // listener is cleared here, and both are set again for the next view.
        commentAdvertListAdapter.setCommentAdvertSelectedListener(null)
    }

    /**
     * Created on first use and kept for the fragment's whole life. It loads images through a
     * loader bound to this fragment.
     */
    private val commentAdvertListAdapter: CommentAdvertListAdapter by lazy {
        CommentAdvertListAdapter(
            ImageLoadManager.with(this)
        )
    }

    private val advertCreateRouter: AdvertCreateRouter by inject(
        mode = LazyThreadSafetyMode.SYNCHRONIZED,
    )

    private val commentUserAdvertsAnalyticsFacade: CommentUserAdvertsAnalyticsFacade by inject(
        mode = LazyThreadSafetyMode.SYNCHRONIZED,
    )

    override fun onCommentAdvertClicked(advert: CommentsUserAdvertData) {
        // Nothing happens when there is no shared view model.
        sharedViewModel?.onAdvertClicked(advert)
    }

    private fun initAdapter() {
        commentAdvertListAdapter.setCommentAdvertSelectedListener(this)
    }

    private fun getAdvertList() {
        // Only the current value is read and no observer is registered, so later changes to the
        // live data do not reach this list while the view exists.
        sharedViewModel?.commentUserAdvertListLiveData?.value?.let {
            updateCommentUserLiveAdvertList(it)
        }
    }

    private fun initListeners() {
        postAdvertButton.setOnClickListener {
            commentUserAdvertsAnalyticsFacade.sendNewAdvertButtonClicked(NewAdvertSource.SignedPopupSource)
            navigateToPostActivity()
        }
        closeButton.setOnClickListener { onCloseClicked() }
    }

    private fun navigateToPostActivity() {
        // Without an attached context nothing is launched.
        context?.let {
            val commentIntent = advertCreateRouter.intentForCreate(
                context = it,
                source = "new_advert_button_exchange_auth_popup",
            )
            startActivityFromContainer(intent = commentIntent, ContainerFragmentRequestCode.COMMENT_POST)
        }
    }

    private fun initCommentAdvertListRecyclerView() = with(commentAdvertRecyclerView) {
        adapter = commentAdvertListAdapter
        layoutManager = LinearLayoutManager(context)
        // A decorator is added on every view creation, but each time it goes onto a newly inflated
        // RecyclerView, so decorators do not pile up.
        addItemDecoration(CommentAdvertListDecorator())
    }

    private fun updateCommentUserLiveAdvertList(userLiveAdvertList: List<CommentsUserAdvertData>) {
        commentAdvertListAdapter.setItems(userLiveAdvertList)
    }
}
