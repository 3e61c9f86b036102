package uz.avtoelon.cabinet

import android.graphics.Rect
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.chip.Chip
import kz.albevo.authentication.data.storage.CredentialStorage
import kz.albevo.authentication.domain.model.Credential
import kz.albevo.npsavtoelon.presentation.bottomdialog.NpsBottomSheetDialogFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import uz.avtoelon.R
import uz.avtoelon.launcher.all
import uz.avtoelon.launcher.idleUntil
import uz.avtoelon.launcher.openMainScreen
import uz.avtoelon.launcher.seen
import uz.avtoelon.launcher.serverToken
import uz.avtoelon.launcher.startOnServer
import uz.avtoelon.launcher.stopApp
import uz.avtoelon.launcher.tap
import uz.avtoelon.main.MainActivity
import uz.avtoelon.payment.inapp.TopUpInAppFragment
import uz.avtoelon.paymentmethods.presentation.PaymentMethodsBottomSheetDialogFragment

/**
 * The started app's Profile tab on the backend stand-in, user 1 signed in, on a
 * phone-sized screen, tapped as a finger does: the archive's reasons under their title, its sold-price question and other reason,
 * an advert's card and Google Play from its payment sheet, drawn over the cabinet, a top-up's empty amount refused with the
 * error's icon and a preset in a bare amount field, and one satisfaction survey at a time.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class ProfileSheetsTest {

    private lateinit var main: MainActivity

    @After
    fun tearDown() {
        stopApp()
        ShadowChoreographer.setPaused(false)
    }

    /** Starts the app on the stand-in with user 1 signed in, and opens the Profile tab. */
    private fun openProfile() {
        val context = startOnServer()
        GlobalContext.get().get<CredentialStorage>().write(Credential(1, serverToken("login=aziz@example.com&password=secret1")!!))
        main = openMainScreen(context)
        tap(R.id.bottom_navigation_menu_cabinet)
    }

    /** The shown views of the main screen and of every open sheet. */
    private fun shown() = (listOf(main.window.decorView) + ShadowDialog.getShownDialogs().filter { it.isShowing }.map { it.window!!.decorView })
        .flatMap { it.all() }.filter { it.isShown }

    /** Taps the first shown view that [matches], once there is one laid out. */
    private fun tap(matches: (View) -> Boolean) {
        idleUntil { shown().any { matches(it) && it.width > 0 } }
        shown().first(matches).tap()
    }

    private fun tap(id: Int) = tap { it.id == id }

    /** Taps the shown [text] as a finger does: on the view around it that listens for taps. */
    private fun tap(text: String) {
        // Scrolls the shown lists on, as a finger does, until the text shows.
        idleUntil { shown().any { (it as? TextView)?.text?.toString() == text }.also { found -> if (!found) shown().filterIsInstance<RecyclerView>().forEach { it.scrollBy(0, it.height / 3) } } }
        generateSequence(shown().first { (it as? TextView)?.text?.toString() == text }) { it.parent as? View }.first { it.hasOnClickListeners() }.tap()
    }


    /** Opens the Profile tab, deletes its first advert and gives [reason] of the archive's reasons, rows a finger hits under their title. */
    private fun archiveFirstAdvert(reason: Int) {
        openProfile()
        tap("Удалить")
        tap(R.id.layout_progress_button_button)
        idleUntil { shown().any { it.id == R.id.fragment_archive_reason_list_title && it.seen() } }
        val title = shown().first { it.id == R.id.fragment_archive_reason_list_title } as TextView
        val row = shown().first { (it as? TextView)?.text?.toString() == main.getString(reason) }.parent as View
        assertEquals(listOf(main.getString(R.string.fragment_archive_reason_list_title), true),
            listOf(title.text.toString(), row.height >= 48 * row.resources.displayMetrics.density))
        tap(main.getString(reason))
    }

    @Test
    fun soldOnMarketAsksTheSoldPriceAndConfirmsTheSale() {
        archiveFirstAdvert(R.string.archive_reason_sold_on_market)

        idleUntil { shown().any { it.id == R.id.fragment_advert_sold_price_edit_text } }
        (shown().first { it.id == R.id.fragment_advert_sold_price_edit_text } as EditText).setText("12000")
        tap(R.id.fragment_advert_sold_price_delete_button)
        val sold = main.getString(R.string.fragment_cabinet_advert_success_sale_toast)
        idleUntil { shown().any { (it as? TextView)?.text == sold } }

        assertTrue(shown().any { (it as? TextView)?.text == sold })
    }

    @Test
    fun anotherReasonIsTypedUnderItsTitleAndSent() {
        archiveFirstAdvert(R.string.archive_reason_other_reason)

        // The sheet's title shows, and its field has no empty title of its own.
        idleUntil { shown().any { it.id == R.id.fragment_archive_other_reason_title && it.width > 0 } }
        val title = shown().first { it.id == R.id.fragment_archive_other_reason_title } as TextView
        assertTrue(title.seen() && title.text.toString() == main.getString(R.string.fragment_archive_other_reason_title))
        assertFalse(shown().any { it.id == R.id.layout_input_view_title })
        (shown().first { it.id == R.id.layout_input_view_edit_text } as EditText).setText("Передумал продавать")
        tap(R.id.fragment_archive_other_reason_send_button)
        val deleted = main.getString(R.string.fragment_cabinet_advert_success_delete_toast)
        idleUntil { shown().any { (it as? TextView)?.text == deleted } }

        assertTrue(shown().any { (it as? TextView)?.text == deleted })
    }

    /** A finger's tap on the main screen at the middle of the shown view [id], whatever lies over it. */
    private fun tapAt(id: Int) {
        val place = Rect().also { shown().first { it.id == id }.getGlobalVisibleRect(it) }
        val time = SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach {
            main.window.decorView.dispatchTouchEvent(MotionEvent.obtain(time, time, it, place.exactCenterX(), place.exactCenterY(), 0))
        }
        idleUntil { false }
    }

    @Test
    fun googlePlayFromAnAdvertsPaymentSheetOpensItsTopUp() {
        openProfile()

        // The card shows its photo, price and buttons within the screen.
        idleUntil { shown().any { it.id == R.id.item_user_adverts_buttons_default_decorator_re_button_container && it.height > 0 } }
        val card = listOf(R.id.item_user_adverts_component_photo, R.id.item_user_adverts_component_price, R.id.item_user_adverts_buttons_default_decorator_re_button_container)
            .map { id -> shown().first { it.id == id } }
        assertTrue(card.all { it.getGlobalVisibleRect(Rect()) })
        tap(R.id.item_user_adverts_buttons_default_decorator_re_button_container)
        tap("Google Play")
        idleUntil { main.supportFragmentManager.all().any { it is TopUpInAppFragment && it.isVisible } }

        assertTrue(main.supportFragmentManager.all().any { it is TopUpInAppFragment && it.isVisible })
        // The top-up covers the cabinet: a tap where the card's button was does not reach it.
        tapAt(R.id.item_user_adverts_buttons_default_decorator_re_button_container)
        assertFalse(main.supportFragmentManager.all().any { it is PaymentMethodsBottomSheetDialogFragment })
    }

    @Test
    fun aTopUpPresetFillsTheAmount() {
        openProfile()

        tap(R.id.layout_cabinet_balance_and_chat_refill)
        // The amount's field shows no title, error, description, count, warning, clear or average price of its own, and
        // the currency at its end.
        idleUntil { shown().any { it.id == R.id.layout_input_view_icon && it.width > 0 } }
        val field = Rect().also { shown().first { it.id == R.id.layout_input_view_edit_text }.getGlobalVisibleRect(it) }
        val currency = Rect().also { shown().first { it.id == R.id.layout_input_view_icon }.getGlobalVisibleRect(it) }
        assertTrue("$currency in $field", field.contains(currency) && currency.centerX() > field.centerX())
        val unasked = listOf(R.id.layout_input_view_title, R.id.layout_input_view_edit_text_error, R.id.layout_input_view_description_text, R.id.layout_input_view_count_text,
            R.id.layout_input_view_max_count_text, R.id.layout_input_view_edit_text_warning, R.id.layout_input_view_clear, R.id.layout_input_price_text_view)
        assertEquals(emptyList<String>(), shown().filter { it.id in unasked }.map { main.resources.getResourceEntryName(it.id) })
        // An empty amount shows the error with its icon, in the currency's place.
        tap(R.id.fragment_balance_top_up_button)
        idleUntil { shown().any { it.id == R.id.layout_input_view_error_icon && it.seen() } }
        val errorIcon = shown().first { it.id == R.id.layout_input_view_error_icon } as ImageView
        assertTrue(Rect().also(errorIcon::getGlobalVisibleRect).let { field.contains(it) && it.width() > 0 } && errorIcon.drawable?.intrinsicWidth ?: 0 > 0)
        tap { it is Chip }
        val preset = shown().first { it is Chip } as Chip
        idleUntil { shown().any { it is EditText && it.text.isNotEmpty() } }

        assertEquals(preset.text.filter(Char::isDigit).toString(), shown().filterIsInstance<EditText>().single().text.filter(Char::isDigit).toString())
    }

    @Test
    fun theMessagesTabShowsOnlyItsOwnSurvey() {
        openProfile()

        // To Messages before the Profile tab's survey has come.
        tap(R.id.bottom_navigation_menu_messages)
        fun surveys() = main.supportFragmentManager.all().filter { it is NpsBottomSheetDialogFragment && it.dialog?.isShowing == true }
        idleUntil { surveys().isNotEmpty() }
        val end = System.currentTimeMillis() + 3000
        idleUntil { System.currentTimeMillis() > end }

        assertEquals(listOf("UserConversationsFragment"), surveys().map { it.parentFragment!!.javaClass.simpleName })
    }
}
