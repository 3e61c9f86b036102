/*
 * Turns a ScreenData from the deeplink navigation layer into something the app can show: an Intent
 * for an activity screen, a fragment, or an Intent that hosts the data in
 * DeeplinkOpenFragmentActivity. createActivity handles only ScreenType.Activity and createFragment
 * handles only ScreenType.Fragment. A type mismatch or an unknown key is logged and returns null,
 * so the caller must handle null. Most activity keys go through the injected routers. The screen
 * and the advert details activity build their intents from the given Context directly.
 */
package uz.torvilio.deeplink.presentation

import android.content.Context
import android.content.Intent

import kz.albevo.deeplink.model.ScreenData
import kz.albevo.deeplink.model.ScreenType
import kz.albevo.deeplink.navigation.ScreenFactory
import kz.albevo.sdk.util.Logger

import uz.torvilio.account.PersonalAccountActivity
import uz.torvilio.advert.details.AdvertDetailsActivity
import uz.torvilio.favorite.FavoriteTabType
import uz.torvilio.main.MainRouter
import uz.torvilio.main.presentation.ScreenDataType
import uz.torvilio.main.presentation.ScreenDataViewData
import uz.torvilio.navigation.navigation.BottomTabScreen
import uz.torvilio.navigation.navigation.Favorites
import uz.torvilio.navigation.navigation.Profile
import uz.torvilio.payment.PaymentRouter
import uz.torvilio.payment.topuplist.TopUpListFragment
import uz.torvilio.post.create.AdvertCreateRouter
import uz.torvilio.ui.fragment.BaseFragment
import uz.torvilio.web.WebRouter

private val TAG = TorvilioScreenFactory::class.java.simpleName

private const val SCREEN_PERSONAL_ACCOUNT = "personal_account"
private const val SCREEN_FAVORITE = "favorites"
private const val SCREEN_SEARCH_RESULT = "search_result"
private const val SCREEN_CABINET = "cabinet"
private const val SCREEN_ADVERT = "advert"
private const val SCREEN_ADVERT_CREATE = "advert_create"
private const val SCREEN_MAIN = "main"
private const val SCREEN_PAYMENT = "payment"
private const val SCREEN_WEB_VIEW = "web_view"
private const val SCREEN_TORVILIO_REFILL_ACCOUNT = "torvilio_refill_account"
private const val FAVORITE_TAB_TYPE = "favorite_tab_type"

class TorvilioScreenFactory(
    private val content: Context,
    private val mainRouter: MainRouter,
    private val paymentRouter: PaymentRouter,
    private val advertCreateRouter: AdvertCreateRouter,
    private val webRouter: WebRouter
) : ScreenFactory<Intent, BaseFragment> {

    /**
     * Does no type or key check; any ScreenData is wrapped as given.
     */
    override fun createFragmentActivity(screenData: ScreenData): Intent =
        DeeplinkOpenFragmentActivity.createIntent(content, screenData)

    override fun createActivity(screenData: ScreenData): Intent? {
        return if (screenData.type is ScreenType.Activity) {
            when (screenData.key) {
                SCREEN_PERSONAL_ACCOUNT -> PersonalAccountActivity.createIntent(
                    content,
                    screenData
                )
                SCREEN_FAVORITE -> {
                    // Precondition: data must hold a FavoriteTabType under this key. A missing
                    // value or one of another type makes the cast throw instead of returning null.
                    val favorite: BottomTabScreen = Favorites(screenData.data[FAVORITE_TAB_TYPE] as FavoriteTabType)
                    mainRouter.createIntent(favorite)
                }
                SCREEN_SEARCH_RESULT -> {
                    // Search results pass the whole ScreenData through to the main screen, marked
                    // as an advert list.
                    val screenDataViewData = ScreenDataViewData(screenData, ScreenDataType.ADVERT_LIST)
                    mainRouter.createIntent(screenDataViewData)
                }
                SCREEN_CABINET -> {
                    // Opens the main screen on its profile tab. No data from the link is used.
                    val profile: BottomTabScreen = Profile()
                    mainRouter.createIntent(profile)
                }
                SCREEN_ADVERT -> AdvertDetailsActivity.createIntent(content, screenData)
                // Starts advert creation with both optional arguments empty, ignoring the link's
                // data.
                SCREEN_ADVERT_CREATE -> advertCreateRouter.intentForCreate(content, null, null)
                SCREEN_MAIN -> mainRouter.createIntent(content)
                SCREEN_PAYMENT -> paymentRouter.createIntent(content, screenData)
                SCREEN_WEB_VIEW -> webRouter.createIntent(content, screenData)
                else -> {
                    // Reached for keys not listed above, even though the type is Activity.
                    Logger.e(
                        TAG,
                        "Current ScreenData with key ${screenData.key} is not support by this Fabric data = $screenData"
                    )
                    null
                }
            }

        } else {
            Logger.e(TAG, "Current ScreenData.type is not ScreenType.Activity data = $screenData")
            null
        }
    }

    override fun createFragment(screenData: ScreenData): BaseFragment? {
        return if (screenData.type is ScreenType.Fragment) {
            when (screenData.key) {
                // Only the refill account key produces a fragment. Every other Fragment-type key
                // is logged and yields null.
                SCREEN_TORVILIO_REFILL_ACCOUNT -> TopUpListFragment.createInstance(screenData) as BaseFragment
                else -> {
                    Logger.e(
                        TAG,
                        "Current ScreenData with key ${screenData.key} is not support by this Fabric data = $screenData"
                    )
                    null
                }
            }
        } else {
            // Activity-type data sent here ends up as null. Such data belongs to createActivity or
            // createFragmentActivity.
            Logger.e(TAG, "Current ScreenData.type is not ScreenType.Fragment data = $screenData")
            null
        }
    }
}
