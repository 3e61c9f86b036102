/*
 * Turns parsed deep link screen descriptions into Android intents or fragments for this app.
 * createFragmentActivity wraps any ScreenData for DeeplinkOpenFragmentActivity. createActivity
 * maps a screen key to the matching router, and createFragment does the same for fragment screens.
 * Both of these methods log and return null when the ScreenType does not match or the key is
 * unknown, so callers must handle null. The context and all routers arrive through the constructor
 * and are only read.
 */
package uz.avtoelon.deeplink.presentation

import android.content.Context
import android.content.Intent

import kz.albevo.deeplink.model.ScreenData
import kz.albevo.deeplink.model.ScreenType
import kz.albevo.deeplink.navigation.ScreenFactory
import kz.albevo.sdk.util.Logger

import uz.avtoelon.advert.details.AdvertDetailsActivityRouter
import uz.avtoelon.advertlist.creditcalculator.presentation.CreditCalculatorWebViewRouter
import uz.avtoelon.balancetopup.presentation.BalanceTopUpRouter
import uz.avtoelon.cabinet.domain.model.CabinetSource
import uz.avtoelon.cabinet.domain.model.UserAdvertsTab
import uz.avtoelon.dealer.presentation.DealerPageRouter
import uz.avtoelon.dynamicwebview.presentation.DynamicWebViewRouter
import uz.avtoelon.favorite.presentation.model.FavoriteTabType
import uz.avtoelon.main.MainRouter
import uz.avtoelon.main.presentation.ScreenDataType
import uz.avtoelon.main.presentation.ScreenDataViewData
import uz.avtoelon.motivation.presentation.router.MotivationRouter
import uz.avtoelon.navigation.navigation.Favorites
import uz.avtoelon.navigation.navigation.Profile
import uz.avtoelon.news.presentation.webview.NewsWebViewRouter
import uz.avtoelon.post.create.AdvertCreateRouter
import uz.avtoelon.promoter.presentation.PromoterKeyActivationRouter
import uz.avtoelon.ui.fragment.BaseFragment
import uz.avtoelon.web.WebRouter

/**
 * Source label passed to routers for screens opened from a link. It is also the fallback when
 * advert_create carries no source string.
 */
private const val DEEPLINK_SOURCE_KEY = "deeplink"
private val TAG: String = "AvtoelonScreenFactory"

/**
 * A key is found only by the method that matches its ScreenType. For example, advert arriving as
 * ScreenType.Fragment is rejected by createFragment before its key is looked at.
 */
class AvtoelonScreenFactory(
    private val content: Context,
    private val mainRouter: MainRouter,
    private val advertDetailsActivityRouter: AdvertDetailsActivityRouter,
    private val advertCreateRouter: AdvertCreateRouter,
    private val webRouter: WebRouter,
    private val motivation: MotivationRouter,
    private val balanceTopUpRouter: BalanceTopUpRouter,
    private val promoterKeyActivationRouter: PromoterKeyActivationRouter,
    private val creditCalculatorWebViewRouter: CreditCalculatorWebViewRouter,
    private val dynamicWebViewRouter: DynamicWebViewRouter,
    private val newsWebViewRouter: NewsWebViewRouter,
    private val dealerPageRouter: DealerPageRouter
) : ScreenFactory<Intent, BaseFragment> {

    override fun createFragmentActivity(screenData: ScreenData): Intent {
        // There is no type check here, so any ScreenData is wrapped as it is.
        return DeeplinkOpenFragmentActivity.createIntent(content, screenData)
    }

    override fun createActivity(screenData: ScreenData): Intent? {
        // Fragment-typed data is refused here even when its key appears below.
        if (screenData.type !is ScreenType.Activity) {
            Logger.e(TAG, "Current ScreenData.type is not ScreenType.Activity data = $screenData")
            return null
        }

        // advert_create reads data["source"] only when it is a String, and a missing or non-string
        // value falls back to deeplink. advert_edit always reports deeplink.
        return when (screenData.key) {
            "advert_create" -> advertCreateRouter.intentForCreate(
                context = content,
                catId = null,
                source = screenData.data["source"] as? String ?: DEEPLINK_SOURCE_KEY
            )
            "advert_edit" -> advertCreateRouter.intentForEdit(
                context = content,
                screenData = screenData,
                source = DEEPLINK_SOURCE_KEY
            )
            "advert" -> advertDetailsActivityRouter.createIntent(
                context = content,
                screenData = screenData
            )
            "credit_calculator_screen" -> creditCalculatorWebViewRouter.createIntent(
                context = content,
                screenData = screenData
            )
            "dynamic_web_view_screen" -> dynamicWebViewRouter.createIntent(
                context = content,
                screenData = screenData
            )
            "dealer_page_screen" -> dealerPageRouter.createIntent(
                context = content,
                screenData = screenData
            )
            "main" -> mainRouter.createIntent(
                context = content
            )
            "favorites" -> {
                // This is a plain cast, so the data map must hold a FavoriteTabType under
                // favorite_tab_type. An absent or differently typed value throws instead of
                // returning null.
                val favoriteTabType = screenData.data["favorite_tab_type"] as FavoriteTabType
                mainRouter.createIntent(Favorites(favoriteTabType))
            }
            "personal_account" -> {
                // personal_account and cabinet build the same Profile target from the same two
                // keys. Both values must be present with exactly these types, or the casts throw.
                val userAdvertTab: UserAdvertsTab =
                    screenData.data["user_adverts_tab"] as UserAdvertsTab
                val cabinetSource: CabinetSource = screenData.data["cabinet_source"] as CabinetSource
                mainRouter.createIntent(Profile(userAdvertsTab = userAdvertTab, cabinetSource = cabinetSource))
            }
            "cabinet" -> {
                val userAdvertTab: UserAdvertsTab =
                    screenData.data["user_adverts_tab"] as UserAdvertsTab
                val cabinetSource: CabinetSource = screenData.data["cabinet_source"] as CabinetSource
                mainRouter.createIntent(Profile(userAdvertsTab = userAdvertTab, cabinetSource = cabinetSource))
            }
            "motivation" -> motivation.createIntent(
                context = content,
                screenData = screenData
            )
            "news_web_view_screen" -> newsWebViewRouter.createIntent(
                context = content,
                screenData = screenData
            )
            "search_filter",
            "search_result" -> {
                // Both search keys open the main screen with the whole ScreenData under
                // ADVERT_LIST. The key stays inside screenData, so the receiver can still tell
                // them apart.
                mainRouter.createIntent(
                    ScreenDataViewData(
                        screenData = screenData,
                        screenDataType = ScreenDataType.ADVERT_LIST
                    )
                )
            }
            "user_conversations" -> {
                // Conversations also open inside the main screen, tagged USER_CONVERSATIONS, with
                // the full ScreenData passed along.
                mainRouter.createIntent(
                    ScreenDataViewData(
                        screenData = screenData,
                        screenDataType = ScreenDataType.USER_CONVERSATIONS
                    )
                )
            }
            "web_view" -> webRouter.createIntent(
                context = content,
                screenData = screenData
            )
            else -> {
                Logger.e(
                    TAG,
                    "Current ScreenData with key ${screenData.key} is not support by this Fabric data = $screenData"
                )
                // An unknown key gives null rather than a fallback screen.
                null
            }
        }
    }

    override fun createFragment(screenData: ScreenData): BaseFragment? {
        // Only Fragment screens are built here. balance_top_up ignores screenData and always
        // passes the deeplink source, while promoter_key_activation receives the whole ScreenData.
        if (screenData.type !is ScreenType.Fragment) {
            Logger.e(TAG, "Current ScreenData.type is not ScreenType.Fragment data = $screenData")
            return null
        }

        return when (screenData.key) {
            "balance_top_up" -> balanceTopUpRouter.createFragment(
                source = DEEPLINK_SOURCE_KEY
            )
            "promoter_key_activation" -> promoterKeyActivationRouter.createInstance(
                screenData = screenData
            )
            else -> {
                Logger.e(
                    TAG,
                    "Current ScreenData with key ${screenData.key} is not support by this Fabric data = $screenData"
                )
                // As in createActivity, an unsupported key yields null after it is logged.
                null
            }
        }
    }
}
