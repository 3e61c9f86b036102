/*
 * Builds the intents that open advert creation and editing. Both start a post session in
 * PostAdvertInteractor before the intent is returned. Creation goes to the V3 post flow only when
 * the remote flag is on and the category is allowed; otherwise it, and every edit, opens
 * AdvertCreateActivity.
 */
package uz.torvilio.post.create

import android.content.Context
import android.content.Intent

import kotlin.collections.listOf
import kz.albevo.deeplink.model.ScreenData
import kz.albevo.deeplink.model.ScreenType
import kz.albevo.fetcher.Fetcher
import kz.albevo.sdk.api.models.Advertisement
import uz.torvilio.post.domain.PostAdvertInteractor
import uz.torvilio.postv3.presentation.PostAdvertRouter

class AdvertCreateRouter(
    private val postAdvertInteractor: PostAdvertInteractor,
    private val postAdvertV3Router: PostAdvertRouter,
    private val remoteConfig: Fetcher
) {
    /**
     * Category ids that may open the V3 flow; a null category is also accepted.
     */
    private val postV3SupportedCategories = listOf<Long>(2L)

    /**
     * Read from remote config at most once per router instance, on the first create that evaluates
     * it, and then cached.
     */
    private val isPostV3Enabled: Boolean by lazy {
        remoteConfig.getBoolean("is_post_v3_enabled")
    }

    @JvmOverloads
    fun intentForCreate(
        context: Context,
        catId: Long? = null,
        source: String? = null,
        isAdditionalPost: Boolean = false,
        isThreeVersionNewPost: Boolean = false,
    ): Intent {
        // The session is started before the screen is chosen, so either destination finds it
        // already prepared.
        postAdvertInteractor.startAdvertPost(
            catId = catId,
            source = source,
            isAdditional = isAdditionalPost,
            isTariffTreeVersion = isThreeVersionNewPost
        )

        // Example: with the flag on, a catId of null or 2L opens V3, while 5L opens the activity;
        // with the flag off, every catId opens the activity.
        if (shouldOpenPostV3(catId)) {
            return getPostV3Intent(context, source)
        }
        return Intent(context, AdvertCreateActivity::class.java)
    }

    @JvmOverloads
    fun intentForEdit(
        context: Context,
        advert: Advertisement,
        isDraft: Boolean = false,
        source: String,
    ): Intent {
        postAdvertInteractor.startAdvertPost(advert = advert, isDraft = isDraft, source = source)
        return Intent(context, AdvertCreateActivity::class.java)
    }

    fun createScreenData(): ScreenData {
        // Describes the legacy activity screen under the name advert_create.
        return ScreenData(screenType = ScreenType.Activity(), screenName = "advert_create")
    }

    private fun getPostV3Intent(context: Context, source: String?): Intent {
        return postAdvertV3Router.createIntent(context, source)
    }

    private fun shouldOpenPostV3(catId: Long?): Boolean {
        return isPostV3Enabled && isSupportedV3Category(catId)
    }

    private fun isSupportedV3Category(catId: Long?): Boolean {
        return catId == null || catId in postV3SupportedCategories
    }
}
