/*
 * Drives the real app under Robolectric on a 411x891 dp screen to check the Profile tab both
 * signed in and signed out. A LocalApiHost answers the user, advert states and active adverts
 * paths. Signed-in tests write a credential into the app's Koin storage before the main screen
 * opens. They then open the Profile tab, wait until the advert title is shown, and check texts,
 * view positions and the activities started from taps. The last test follows the delete-as-sold
 * flow through three bottom sheets and checks the price analytics request the host receives. Every
 * test pauses the shadow choreographer first; tearDown resets it, stops the app and closes the
 * host.
 */
package uz.avtoelon.cabinet

import android.graphics.Rect
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.Fragment
import kz.albevo.authentication.data.storage.CredentialStorage
import kz.albevo.authentication.domain.model.Credential
import kz.albevo.authentication.presentation.AuthActivity
import kz.albevo.message.conversation.presentation.ConversationActivity
import kz.albevo.message.conversation.presentation.LoadCareServiceActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer
import uz.avtoelon.R
import uz.avtoelon.cabinet.presentation.AdvertDeleteBottomSheetFragment
import uz.avtoelon.cabinet.presentation.AdvertSoldPriceBottomSheetFragment
import uz.avtoelon.cabinet.domain.CabinetUserPriceFormatter
import uz.avtoelon.cabinet.presentation.CABINET_UNAUTHORIZED_LOGIN_BUTTON_TEST_TAG
import uz.avtoelon.launcher.all
import uz.avtoelon.launcher.composeNodes
import uz.avtoelon.launcher.idleUntil
import uz.avtoelon.launcher.seen
import uz.avtoelon.launcher.openMainScreen
import uz.avtoelon.launcher.shownTexts
import uz.avtoelon.launcher.startApp
import uz.avtoelon.launcher.stopApp
import uz.avtoelon.launcher.tap
import uz.avtoelon.launcher.tapDrawn
import uz.avtoelon.main.MainActivity
import uz.avtoelon.settings.settinglist.presentation.SettingsFragment
import uz.avtoelon.useradverts.archive.presentation.ArchiveReasonsBottomSheetFragment

/**
 * On a phone-sized screen: signed in, the started app's Profile tab shows the user, their balance
 * apart from the support chat row, and their adverts; signed out, it shows Login and Settings.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class CabinetScreenTest {

    /**
     * Picks the body by request path only. Method and query don't matter, and any other path gets
     * "{}".
     */
    private val host = LocalApiHost().apply {
        answer = { path ->
            when {
                // User id 7 matches the credential the signed-in tests write. The balance 5000 and
                // the main phone are what the first test looks for on screen.
                path == "/v1/user/getOneByIdWithAuth.json" -> """{"id":7,"localProjectId":1,"email":"me@site.uz","name":"Me",
                    "createdAt":"2024-01-02T10:00:00+05:00","region":"","regionId":"","isActivated":true,"activatedAt":"",
                    "verifiedPhones":["998901234567"],"mainPhone":"998901234567","balance":5000}"""
                path.endsWith("/cabinet/states") -> """{"active":{"label":"Active","count":1},"inactive":{"label":"Archive","count":0}}"""
                // One active advert titled "Cobalt". Its text appearing is the sign that the tab
                // has loaded.
                path.endsWith("/cabinet/states/active/adverts") -> """{"limit":20,"offset":0,"nbTotal":1,"adverts":[
                    {"id":9,"storage":"live","status":"active","title":"Cobalt","price":{"usd":9000},"soldWithAvtoelon":false}]}"""
                else -> "{}"
            }
        }
    }

    @After
    fun tearDown() {
        stopApp()
        host.close()
        // The pause is set through a static call, so without this reset it would carry into the
        // next test.
        ShadowChoreographer.setPaused(false)
    }

    /** Taps the Profile tab once the main screen is laid out. */
    private fun MainActivity.openProfile() = findViewById<View>(R.id.bottom_navigation_menu_cabinet).tapDrawn()

    /** The view of the last sheet of type [T] over the main screen, once it shows [id]. */
    private inline fun <reified T : Fragment> MainActivity.sheet(id: Int): View {
        // Waits until some fragment of type T has a shown view with [id], so a sheet still being
        // added or already hidden doesn't count.
        idleUntil { supportFragmentManager.all().any { it is T && it.view?.findViewById<View>(id)?.isShown == true } }
        // Takes the last T, so if an older sheet of the same type remains, the newest is used.
        // requireView throws if that fragment has no view.
        return supportFragmentManager.all().filterIsInstance<T>().last().requireView()
    }

    /** Where [id] is drawn on the screen. */
    private fun MainActivity.rect(id: Int) = Rect().also { findViewById<View>(id).getGlobalVisibleRect(it) }

    @Test
    fun signedInProfileTabShowsTheUserAndTheirAdverts() {
        ShadowChoreographer.setPaused(true)
        val context = startApp(host.url)
        // Signs in as user 7 by writing a credential before the main screen opens, so the Profile
        // tab loads in its signed-in state.
        GlobalContext.get().get<CredentialStorage>().write(Credential(7, "tok7"))
        val main = openMainScreen(context)

        main.openProfile()
        idleUntil { "Cobalt" in main.window.decorView.shownTexts() }

        val shown = main.window.decorView.shownTexts()
        // The expected balance text comes from the app's own formatter. It is matched as part of
        // any shown text, not as a whole text.
        val balance = GlobalContext.get().get<CabinetUserPriceFormatter>().getFormattedPrice(5000)
        assertTrue(shown.toString(), "+998 90 123 45 67" in shown && "Cobalt" in shown && shown.any { balance in it })
        // The balance, its Top up and the support chat row each have their own place.
        val rows = listOf(R.id.layout_cabinet_balance_and_chat_amount_money, R.id.layout_cabinet_balance_and_chat_refill, R.id.layout_cabinet_balance_and_chat_admin_title)
            .map { main.rect(it) }
        // Each row must have a visible area, and no row may overlap the next one in the list. Only
        // neighbouring pairs are compared: the amount with Top up, and Top up with the chat title.
        assertTrue(rows.toString(), rows.none { it.isEmpty } && rows.zipWithNext().none { (a, b) -> Rect.intersects(a, b) })
        main.findViewById<View>(R.id.layout_cabinet_balance_and_chat_admin_view).tap()
        // Tapping the support row starts LoadCareServiceActivity for a result, not a chat
        // directly.
        assertEquals(LoadCareServiceActivity::class.java.name, shadowOf(main).nextStartedActivityForResult.intent.component!!.className)
    }

    /** The support chat row, when the host has no support thread for the user, opens no chat (none with thread 0). */
    @Test
    fun aFailedSupportChatLookupOpensNoChat() {
        ShadowChoreographer.setPaused(true)
        val context = startApp(host.url)
        GlobalContext.get().get<CredentialStorage>().write(Credential(7, "tok7"))
        val main = openMainScreen(context)
        main.openProfile()
        idleUntil { "Cobalt" in main.window.decorView.shownTexts() }

        main.findViewById<View>(R.id.layout_cabinet_balance_and_chat_admin_view).tap()
        // Takes the intent the tap started for a result and runs that activity with it through
        // setup, against the local host.
        val lookup = shadowOf(main).nextStartedActivityForResult.intent
        val care = Robolectric.buildActivity(LoadCareServiceActivity::class.java, lookup).setup().get()
        // The lookup activity finishes itself. Its result code and intent are then handed back to
        // the main screen as the result for that intent.
        idleUntil { care.isFinishing }
        shadowOf(main).receiveResult(lookup, shadowOf(care).resultCode, shadowOf(care).resultIntent)

        // nextStartedActivity removes one intent from Robolectric's queue per call and returns
        // null when the queue is empty, which ends the sequence. The list therefore holds every
        // activity still queued as started.
        val started = generateSequence { shadowOf(main).nextStartedActivity }.map { it.component?.className }.toList()
        assertTrue(started.toString(), ConversationActivity::class.java.name !in started)
    }

    @Test
    fun signedOutProfileTabShowsLoginAndSettings() {
        ShadowChoreographer.setPaused(true)
        // No credential is written, so the tab opens signed out.
        val main = openMainScreen(startApp(host.url))

        main.openProfile()
        // The node is looked up again on each call, since a Compose node found earlier may be
        // replaced.
        fun login() = main.window.decorView.composeNodes().firstOrNull { it.config.getOrNull(SemanticsProperties.TestTag) == CABINET_UNAUTHORIZED_LOGIN_BUTTON_TEST_TAG }
        idleUntil { login() != null }
        // A finger reaches Login only where it is drawn on the screen, above the bottom tabs.
        val screen = Rect(0, 0, main.window.decorView.width, main.rect(R.id.activity_main_bottom_navigation_view).top)
        val bounds = login()!!.boundsInWindow
        // The button must have height, and its whole box must lie inside that area, not under the
        // tabs.
        assertTrue("$bounds in $screen", bounds.height > 0 && screen.contains(bounds.left.toInt(), bounds.top.toInt(), bounds.right.toInt(), bounds.bottom.toInt()))
        // Runs the node's click semantics action directly instead of a touch.
        login()!!.config[SemanticsActions.OnClick].action!!.invoke()
        idleUntil { shadowOf(main).peekNextStartedActivityForResult() != null }
        // Login is expected to open AuthActivity for a result.
        assertEquals(AuthActivity::class.java.name, shadowOf(main).nextStartedActivityForResult.intent.component!!.className)

        main.findViewById<View>(R.id.layout_cabinet_phone_and_settings_setting_button).tap()
        // Settings must open as a visible SettingsFragment somewhere in the main screen's fragment
        // tree.
        idleUntil { main.supportFragmentManager.all().any { it is SettingsFragment && it.isVisible } }
        assertTrue(main.supportFragmentManager.all().any { it is SettingsFragment && it.isVisible })
    }

    /**
     * From the Profile tab: a car's advert (category 2) deleted as sold on Avtoelon, the price it was sold for is
     * saved for the advert's category id.
     */
    @Test
    fun theSoldPriceOfADeletedAdvertIsSavedForItsCategoryId() {
        ShadowChoreographer.setPaused(true)
        // Keeps the first answer so the user and states paths still get their bodies. Only the
        // advert list and the move call are replaced.
        val cabinet = host.answer
        host.answer = { path ->
            when {
                // This advert has category 2 and a "delete" control button. The test taps that
                // advert's delete button next.
                path.endsWith("/cabinet/states/active/adverts") -> """{"limit":20,"offset":0,"nbTotal":1,"adverts":[
                    {"id":9,"storage":"live","status":"live","categoryId":2,"title":"Cobalt","price":{"usd":9000},"soldWithAvtoelon":false,
                     "controlButtons":[{"key":"delete","label":"Удалить"}],"analytics":{"section":"auto","category":"auto.car"}}]}"""
                // The move call answers with the advert in archive storage, again with category 2.
                path == "/v1/adverts/move.json" -> """{"id":9,"storage_id":"archive","service_data":{"cat_id":2}}"""
                else -> cabinet(path)
            }
        }
        val context = startApp(host.url)
        GlobalContext.get().get<CredentialStorage>().write(Credential(7, "tok7"))
        val main = openMainScreen(context)
        main.openProfile()
        idleUntil { "Cobalt" in main.window.decorView.shownTexts() }

        main.findViewById<View>(R.id.item_user_adverts_buttons_default_decorator_delete_button).tapDrawn()
        // A progress button takes taps on the button inside it.
        val press = { button: View -> button.all().first { it.hasOnClickListeners() }.tapDrawn() }
        press(main.sheet<AdvertDeleteBottomSheetFragment>(R.id.fragment_advert_delete_button).findViewById(R.id.fragment_advert_delete_button))
        // The reason's label is taken from the app's strings, so the match follows the current
        // locale.
        val sold = main.getString(R.string.archive_reason_sold_on_avtoelon)
        val reasons = main.sheet<ArchiveReasonsBottomSheetFragment>(R.id.fragment_archive_reason_recycler_view)
        idleUntil { reasons.all().any { it is TextView && it.text.toString() == sold && it.seen() } }
        // Starts at the label and climbs its parents to the first view with a click listener,
        // since the label itself may not take the tap.
        generateSequence(reasons.all().first { it is TextView && it.text.toString() == sold }) { it.parent as? View }.first { it.hasOnClickListeners() }.tap()
        val price = main.sheet<AdvertSoldPriceBottomSheetFragment>(R.id.fragment_advert_sold_price_delete_button)
        // The price typed into the sold-price sheet. It must reach the request unchanged.
        price.findViewById<EditText>(R.id.fragment_advert_sold_price_edit_text).setText("95000000")
        press(price.findViewById(R.id.fragment_advert_sold_price_delete_button))
        // The request is sent off the test thread, so the test waits until the host has recorded
        // it.
        idleUntil { host.requests.any { it.startsWith("POST /priceAnalytics/save") } }

        // Exactly one save request is expected. Its query holds the app id and key. Its form body
        // holds category 2, advert 9, the typed price, a currency and the sold-reason key.
        assertEquals(
            listOf("POST /priceAnalytics/save?appId=avtoelon-android&appKey=avtoelon-app-key categoryId=2&advertId=9&price=95000000&currency=2&archiveReason=sold_on_avtoelon"),
            host.requests.filter { it.startsWith("POST /priceAnalytics/save") }
        )
    }
}
