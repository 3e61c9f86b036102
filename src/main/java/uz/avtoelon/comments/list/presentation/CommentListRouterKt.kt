/*
 * Keys for the extras and fragment arguments that CommentListRouter writes and CommentsActivity
 * reads, plus the type value stored under TYPE_KEY.
 */
@file:JvmName("CommentListRouterKt")

package uz.avtoelon.comments.list.presentation

const val TYPE_ADV = "adv"

const val ADVERT_ID_KEY = "advert_id"

const val STORAGE_ID_KEY = "storage_id"

const val COMMENT_PERMISSION_KEY = "comment_permission"

const val SHOULD_SCROLL_TO_END_KEY = "should_scroll_to_end"

const val ADVERT_OWNER_ID = "advert_owner_id"

const val TYPE_KEY = "type"

const val ADVERT_KEY = "advert_key"

const val OBJECT_ID_KEY = "object_id"

const val IS_OWN_ADVERT_KEY = "is_own_advert"

const val CATEGORY_ID_KEY = "category"

const val SOURCE_KEY = "source"
