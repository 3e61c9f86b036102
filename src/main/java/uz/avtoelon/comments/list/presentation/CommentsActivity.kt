/*
 * Hosts the comment list. It reads the extras written by CommentListRouter.createIntent and places
 * the matching CommentListFragment in its container. A Parcelable advert takes precedence when
 * present. Otherwise the fragment is built from the id, storage id, scroll flag and owner id
 * extras.
 */
package uz.avtoelon.comments.list.presentation

import android.os.Bundle
import kz.albevo.sdk.api.models.Advertisement
import kz.albevo.sdk.api.models.User
import org.koin.android.ext.android.inject
import uz.avtoelon.R
import uz.avtoelon.ui.BaseActivity

class CommentsActivity : BaseActivity() {
    private val commentListRouter: CommentListRouter by inject<CommentListRouter>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_comments)

        val advert: Advertisement? = intent.getParcelableExtra(ADVERT_KEY)
        if (advert != null) {
            // No source is known on this path, so null is passed.
            replaceContent(commentListRouter.newInstance(advert, null), false)
        } else {
            val advertId: Long = intent.getLongExtra(ADVERT_ID_KEY, -1)
            val storageId: String? = intent.getStringExtra(STORAGE_ID_KEY)
            val shouldScrollToEnd: Boolean = intent.getBooleanExtra(SHOULD_SCROLL_TO_END_KEY, false)
            val advertOwnerId: Long = intent.getLongExtra(ADVERT_OWNER_ID, -1)
            val currentUser = User.getCurrentUser()
            // Ownership requires a signed-in user whose id equals the owner id narrowed to Int; a
            // missing owner extra defaults to -1.
            val isAdvertOwner = currentUser != null && currentUser.id == advertOwnerId.toInt()
            replaceContent(commentListRouter.newInstance(advertId, storageId, shouldScrollToEnd, isAdvertOwner), false)
        }
    }

    override fun getDefaultContentContainerResId(): Int {
        return R.id.activity_comments_container
    }
}
