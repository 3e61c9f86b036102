/*
 * Builds the entry points into the comment list. It creates intents that open CommentsActivity
 * with either an advert id and its metadata or a whole Parcelable advertisement. It also creates
 * CommentListFragment instances whose argument bundle carries the type, id, storage id, comment
 * permission, ownership flag, category, scroll flag, optional advert and source. Both public
 * fragment factories go through one private builder, so every fragment gets the same set of keys.
 */
package uz.avtoelon.comments.list.presentation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import kz.albevo.sdk.api.models.Advertisement
import kz.albevo.sdk.api.models.User

class CommentListRouter {
    fun createIntent(context: Context, advertId: Long, storageId: String, shouldScrollToEnd: Boolean, advertOwnerId: Long): Intent {
        val intent = Intent(context, CommentsActivity::class.java)
        intent.putExtra(ADVERT_ID_KEY, advertId)
        intent.putExtra(STORAGE_ID_KEY, storageId)
        intent.putExtra(SHOULD_SCROLL_TO_END_KEY, shouldScrollToEnd)
        intent.putExtra(ADVERT_OWNER_ID, advertOwnerId)
        return intent
    }

    fun createIntent(context: Context, advertisement: Advertisement): Intent {
        val intent = Intent(context, CommentsActivity::class.java)
        // The explicit Parcelable cast selects the Parcelable overload of putExtra;
        // CommentsActivity reads it back under the same key.
        intent.putExtra(ADVERT_KEY, advertisement as Parcelable)
        return intent
    }

    /**
     * With only an id, the fragment gets permission 1, category -1, and no advert or source.
     */
    fun newInstance(advertId: Long, storageId: String?, shouldScrollToEnd: Boolean, isAdvertOwner: Boolean): CommentListFragment {
        return newInstance(TYPE_ADV,
                advertId,
                1,
                storageId,
                isAdvertOwner,
                -1L,
                shouldScrollToEnd,
                null,
                null
        )
    }

    /**
     * Permission comes from commentsAllowedFor, defaulting to 1 when absent; the scroll flag is
     * always false and ownership is checked against the current user.
     */
    fun newInstance(advertisement: Advertisement, source: String?): CommentListFragment {
        return newInstance(TYPE_ADV,
            advertisement.getId(),
            advertisement.advertisementV2?.commentsAllowedFor?.toInt() ?: 1,
            advertisement.storageId.nameLowerCased(),
            advertisement.isOwnAdvert(User.getCurrentUser()),
            advertisement.getCategory(),
            false,
            advertisement,
            source
        )
    }

    private fun newInstance(
        type: String,
        objectId: Long,
        commentPermission: Int,
        storageId: String?,
        isAdvertOwner: Boolean,
        categoryId: Long,
        shouldScrollToEnd: Boolean,
        advert: Advertisement?,
        source: String?
    ): CommentListFragment {
        return CommentListFragment().apply {
            arguments = Bundle().apply {
                putString(TYPE_KEY, type)
                putLong(OBJECT_ID_KEY, objectId)
                putString(STORAGE_ID_KEY, storageId)
                putInt(COMMENT_PERMISSION_KEY, commentPermission)
                putBoolean(IS_OWN_ADVERT_KEY, isAdvertOwner)
                putLong(CATEGORY_ID_KEY, categoryId)
                putBoolean(SHOULD_SCROLL_TO_END_KEY, shouldScrollToEnd)
                putParcelable(ADVERT_KEY, advert)
                putString(SOURCE_KEY, source)
            }
        }
    }


}
