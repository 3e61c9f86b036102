/*
 * Builds the intents that open the advert posting screens, and the deeplink ScreenData that points
 * at them. intentForCreate sends callers either to AdvertCreateActivity or to the V3 flow,
 * depending on shouldOpenOldPost. The V3 path first calls PostAdvertInteractor.startAdvertPost and
 * only then asks PostAdvertRouter for its intent. Both edit entry points always target
 * AdvertCreateActivity, carrying an AdvertCreateLaunchType variant as an extra under one shared
 * key.
 */
package uz.avtoelon.post.create

import android.content.Context
import android.content.Intent
import kz.albevo.deeplink.model.ScreenData
import kz.albevo.deeplink.model.ScreenType
import kz.albevo.sdk.api.models.Advertisement
import uz.avtoelon.extensions.filterNotNullValues
import uz.avtoelon.post.domain.PostAdvertInteractor
import uz.avtoelon.post.domain.model.AdvertCreateLaunchType
import uz.avtoelon.postv3.presentation.PostAdvertRouter

/**
 * Every intent built here for AdvertCreateActivity stores its AdvertCreateLaunchType under this
 * extra key, whether for create, edit or edit by id.
 */
const val ADVERT_CREATE_LAUNCH_TYPE_KEY = "launch_type"
/**
 * Shared by createScreenDataForEdit, which writes the id, and intentForEdit(ScreenData), which
 * reads it, so the two stay matched.
 */
const val ADVERT_EDIT_ADVERT_ID_KEY = "advert_id"
private const val CATEGORY_ID_KEY = "category_id"

class AdvertCreateRouter(
    private val postAdvertInteractor: PostAdvertInteractor,
    private val postAdvertV3Router: PostAdvertRouter
) {

    @JvmOverloads
    fun intentForCreate(
        context: Context,
        catId: Long? = null,
        source: String? = null,
        shouldOpenOldPost: Boolean = false,
        advertId: Long? = null
    ): Intent {
        // Only an explicit true reaches the AdvertCreateActivity flow, and advertId is not passed
        // on that path.
        if (shouldOpenOldPost) {
            return getOldPostIntent(context, catId, source, shouldOpenOldPost)
        }
        return getPostV3Intent(context, catId, source, shouldOpenOldPost, advertId)
    }

    /**
     * Java overloads can omit isRejected, then isDraft, but source has no default and is always
     * required.
     */
    @JvmOverloads
    fun intentForEdit(
        context: Context,
        advert: Advertisement,
        isDraft: Boolean = false,
        isRejected: Boolean = false,
        source: String
    ) = Intent(context, AdvertCreateActivity::class.java).apply {
        val launchType = AdvertCreateLaunchType.AdvertEdit(
            advert,
            isDraft,
            isRejected,
            source
        )
        putExtra(ADVERT_CREATE_LAUNCH_TYPE_KEY, launchType)
    }

    fun intentForEdit(
        context: Context,
        screenData: ScreenData,
        source: String
    ): Intent
    {
        // A missing key or a value that is not a Long, an Int included, fails the safe cast and
        // throws here. For example, data from createScreenDataForEdit(42, null) holds 42L and
        // passes.
        val advertId = screenData.data[ADVERT_EDIT_ADVERT_ID_KEY] as? Long
                ?: throw NullPointerException("advertId cannot be null")

        return Intent(context, AdvertCreateActivity::class.java).apply {
            val launchType = AdvertCreateLaunchType.AdvertEditById(
                advertId,
                source
            )
            putExtra(ADVERT_CREATE_LAUNCH_TYPE_KEY, launchType)
        }
    }

    private fun getOldPostIntent(
        context: Context,
        catId: Long?,
        source: String?,
        shouldOpenOldPost: Boolean,
    ) = Intent(context, AdvertCreateActivity::class.java).apply {
        val launchType = AdvertCreateLaunchType.AdvertCreate(catId, source, shouldOpenOldPost)
        putExtra(ADVERT_CREATE_LAUNCH_TYPE_KEY, launchType)
    }

    private fun getPostV3Intent(
        context: Context,
        catId: Long?,
        source: String?,
        shouldOpenOldPost: Boolean,
        advertId: Long?
    ): Intent {
        // The interactor is started on every V3 create request, before the intent exists, even if
        // the caller never launches it.
        postAdvertInteractor.startAdvertPost(
            catId = catId,
            source = source,
            shouldOpenOldPost = shouldOpenOldPost
        )
        // advertId is forwarded only on this V3 path.
        return postAdvertV3Router.createIntent(context, source, advertId)
    }

    fun createScreenData(source: String): ScreenData =
        ScreenData(
            type = ScreenType.Activity(),
            key = "advert_create",
            data = mapOf(Pair("source", source))
        )

    /**
     * For (42, null), the data keeps only advert_id = 42, and intentForEdit(ScreenData) reads
     * exactly that key.
     */
    fun createScreenDataForEdit(advertId: Long, categoryId: Long?): ScreenData =
        ScreenData(
            type = ScreenType.Activity(),
            key = "advert_edit",
            data = mapOf(
                Pair(ADVERT_EDIT_ADVERT_ID_KEY, advertId),
                Pair(CATEGORY_ID_KEY, categoryId)
            ).filterNotNullValues()
        )
}
