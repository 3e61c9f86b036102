/*
 * Describes how the advert creation flow is started, as a parcelable sealed type that can travel
 * in an Android bundle. It covers a new advert with an optional category, an edit of a given
 * advertisement, or an edit by id.
 */
package uz.avtoelon.post.domain.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kz.albevo.sdk.api.models.Advertisement

sealed class AdvertCreateLaunchType : Parcelable {

    @Parcelize
    data class AdvertCreate(
        val catId: Long? = null,
        val source: String? = null,
        val shouldOpenOldPost: Boolean = false,
    ) : AdvertCreateLaunchType()

    /**
     * Unlike AdvertCreate, source is required here and has no null default.
     */
    @Parcelize
    data class AdvertEdit(
        val advert: Advertisement,
        val isDraft: Boolean = false,
        val isRejected: Boolean = false,
        val source: String,
    ) : AdvertCreateLaunchType()

    @Parcelize
    data class AdvertEditById(
        val advertId: Long,
        val source: String
    ) : AdvertCreateLaunchType()
}
