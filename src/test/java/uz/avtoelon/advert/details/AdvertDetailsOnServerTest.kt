package uz.avtoelon.advert.details

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import kz.albevo.experiments.domain.Experiments
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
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
import uz.avtoelon.advert.details.presentation.model.AdvertType
import uz.avtoelon.claims.list.presentation.ClaimsListActivity
import uz.avtoelon.claims.post.PostClaimActivity
import uz.avtoelon.dealer.presentation.DealerPageActivity
import uz.avtoelon.launcher.all
import uz.avtoelon.launcher.idleUntil
import uz.avtoelon.launcher.openMainScreen
import uz.avtoelon.launcher.seen
import uz.avtoelon.launcher.shownTexts
import uz.avtoelon.launcher.signInOnAuthScreen
import uz.avtoelon.launcher.startOnServer
import uz.avtoelon.launcher.stopApp
import uz.avtoelon.launcher.tap
import uz.avtoelon.launcher.texts

/**
 * The started app's advert details on the backend stand-in, on a
 * phone's screen, tapped where a user taps: a call starts with the seller's number, the average
 * price's sheet lists what it was computed over, a dealer's advert sends the PRO form, shows its
 * dealer block in the old design alone and leads to the dealer's page, the complaint entry lists
 * the reasons and sends one with its comment, a car's and another category's blocks show their labels beside their
 * values, a title reads the advert's year or none, and an own draft opens its page and a live advert its paid service.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AdvertDetailsOnServerTest {

    private val context = ApplicationProvider.getApplicationContext<android.app.Application>()

    @Before
    fun start() {
        startOnServer()
    }

    @After
    fun tearDown() {
        stopApp()
        ShadowChoreographer.setPaused(false)
    }

    /** The details of [id], opened as a list (or the cabinet, for [type] OwnCabinet) opens them, once [ready] shows. */
    private fun open(id: Long, ready: Int, storage: String = "live", type: AdvertType = AdvertType.Default): AdvertDetailsActivity {
        val intent = AdvertDetailsActivityRouter().createIntent(context, id, storage, type)
        val details = Robolectric.buildActivity(AdvertDetailsActivity::class.java, intent).setup().get()
        idleUntil { details.findViewById<View>(ready)?.run { isShown && isLaidOut } == true }
        return details
    }

    /** The button [id] of the shown contact view [contact] (a car's, a PRO advert's). */
    private fun AdvertDetailsActivity.contact(contact: Int, id: Int) = findViewById<View>(contact).findViewById<View>(id)

    private fun AdvertDetailsActivity.sheet(tag: String) = supportFragmentManager.findFragmentByTag(tag)?.view

    /** The shown text view under this view that reads [text]. */
    private fun View.shownText(text: String) = all().single { it is TextView && it.isShown && it.text.toString() == text }

    /** [label] and [value], views of one row, lie side by side on one line. */
    private fun assertBeside(label: View, value: View) = assertTrue(
        "${(label as TextView).text} ${label.left}-${label.right} ${label.top}-${label.bottom}, value ${value.left}-${value.right} ${value.top}-${value.bottom}",
        label.right <= value.left && label.top < value.bottom && value.top < label.bottom,
    )

    @Test
    fun callStartsWithTheSellersNumber() {
        val details = open(101, R.id.fragment_advert_content_ad_contact_auto_car)
        val call = details.contact(R.id.fragment_advert_content_ad_contact_auto_car, R.id.layout_contact_ad_owner_call_wrapper)

        // The button that the user taps shows the masked number.
        assertEquals(listOf("Call +998901 ***"), call.shownTexts())
        call.tap()
        var dial: Intent? = null
        idleUntil { shadowOf(context).nextStartedActivity?.takeIf { it.action == Intent.ACTION_DIAL }?.also { dial = it } != null }

        assertEquals("tel:+998901234567", dial?.data.toString())
    }

    @Test
    fun averagePriceSheetListsWhatTheAverageWasComputedOver() {
        val details = open(101, R.id.layout_item_advert_details_average_price_details_button)
        val button = details.findViewById<View>(R.id.layout_item_advert_details_average_price_details_button)

        // The button follows the block's texts, none of which lies under it.
        assertTrue(button.top >= details.findViewById<View>(R.id.layout_item_advert_details_average_price_average_price_text_view).bottom)
        button.tap()
        idleUntil { details.sheet("average_price_info_dialog_tag") != null }

        val columns = listOf(R.id.fragment_dialog_average_price_description_parameters_column_1_text_view, R.id.fragment_dialog_average_price_description_parameters_column_2_text_view)
            .map { details.sheet("average_price_info_dialog_tag")!!.findViewById<TextView>(it).text.toString() }
        assertTrue(columns.toString(), "Легковые автомобили" in columns[0] && "Chevrolet" in columns[0] && "Cobalt" in columns[1])
    }

    @Test
    fun dealersAdvertSendsTheProForm() {
        val details = open(102, R.id.fragment_advert_content_ad_contact_pro)
        val form = { details.sheet("feedback_pro_bottom_sheeet_fragment_tag") }

        // The form opens once the details and their additional information have loaded.
        val callback = details.contact(R.id.fragment_advert_content_ad_contact_pro, R.id.layout_contact_ad_owner_send_message_wrapper)
        idleUntil { form() != null || run { callback.tap(); false } }
        // No spinner lies over the phone field before anything is sent.
        assertFalse(form()!!.findViewById<View>(R.id.fragment_feedback_advert_pro_bottom_sheet_progress_bar).isShown)
        form()!!.findViewById<EditText>(R.id.fragment_feedback_advert_pro_bottom_sheet_form_edit_text).setText("+998 90 111 22 33")
        val send = form()!!.findViewById<View>(R.id.fragment_feedback_advert_pro_bottom_sheet_send_button)
        idleUntil { send.isLaidOut }
        send.tap()

        // The server's "ok" opens the success sheet.
        idleUntil { details.sheet("feedback_pro_success_bottom_sheet_fragment_tag") != null }
        assertTrue(details.sheet("feedback_pro_success_bottom_sheet_fragment_tag") != null)
    }

    @Test
    fun dealersBlockShowsTheOldDesignAlone() {
        val details = open(102, R.id.fragment_advert_content_dealer_view)
        val block = details.findViewById<View>(R.id.fragment_advert_content_dealer_view)

        // The stand-in's experiments give the old design: the dealer's name and kind, none of the new design's rows or its button.
        assertEquals(listOf("Auto Center Samarkand", "dealer"), block.shownTexts())
        assertTrue(block.all().none { it is Button && it.isShown })
        // Nor do the owner's PROMOTE or a review question that nothing asked show.
        assertTrue(listOf(R.id.fragment_advert_content_promote, R.id.fragment_advert_content_show_review).none { details.findViewById<View>(it).isShown })
    }

    @Test
    fun dealersAdvertLeadsToTheDealersPage() {
        // Another seller's similar adverts offer no dealer page.
        val other = open(104, R.id.fragment_advert_content_similar_title)
        assertFalse(other.findViewById<View>(R.id.fragment_advert_content_similar_dealer_page_button).isShown)
        // The block's title comes before its cards, each of which fits on the screen with its photo.
        val cards = other.findViewById<ViewGroup>(R.id.fragment_advert_content_similar_rc)
        val card = { cards.getChildAt(0) }
        idleUntil { card()?.findViewById<ImageView>(R.id.layout_item_advert_similar_image_view_thumbnail)?.drawable != null && !card().isLayoutRequested }
        assertTrue(other.findViewById<View>(R.id.fragment_advert_content_similar_title).bottom <= cards.top)
        assertTrue(card().height < other.window.decorView.height)

        open(102, R.id.fragment_advert_content_similar_dealer_page_button).findViewById<View>(R.id.fragment_advert_content_similar_dealer_page_button).tap()
        var next: Intent? = null
        idleUntil { shadowOf(context).nextStartedActivity?.takeIf { it.component?.className == DealerPageActivity::class.java.name }?.also { next = it } != null }
        val page = Robolectric.buildActivity(DealerPageActivity::class.java, next).setup().get().window.decorView
        idleUntil { "Auto Center Samarkand" in page.texts() }
        assertTrue(page.texts().toString(), "Auto Center Samarkand" in page.texts())
    }

    @Test
    fun carBlocksShowTheirLabelsBesideTheirValues() {
        // The experiments answer, which the main screen asks for, turns the credit block on.
        openMainScreen(context)
        idleUntil { GlobalContext.get().get<Experiments>().getBoolean("is_advert_credit_enabled_v2") }
        val details = open(101, R.id.fragment_advert_content_auto_car_credit_details)
        val credit = details.findViewById<View>(R.id.fragment_advert_content_auto_car_credit_details)

        val texts = credit.shownTexts()
        assertTrue(texts.toString(), listOf("Платёж в месяц", "Первоначальный взнос", "53 333 333 сум", "Рассчитать кредит").all { it in texts })
        assertBeside(credit.shownText("Первоначальный взнос"), credit.shownText("53 333 333 сум"))
        val parameters = details.findViewById<View>(R.id.fragment_advert_content_auto_car_parameters_auto_car)
        assertBeside(parameters.shownText("Пробег"), parameters.shownText("41000"))
        // The footer's ID stands over its date.
        val footer = details.findViewById<View>(R.id.fragment_advert_content_footer)
        assertTrue(footer.shownText("Advert details ID: 101").bottom <= footer.findViewById<View>(R.id.layout_advert_details_footer_component_date).top)
        // Other categories' parameters (102's, of a dealer) read label beside value too.
        val other = open(102, R.id.layout_item_advert_details_parameter_label)
        assertBeside(other.findViewById(R.id.layout_item_advert_details_parameter_label), other.findViewById(R.id.layout_item_advert_details_parameter_value))
    }

    /** The title of an advert with no year (301's motorcycle) reads no year, where a car's (102's) reads its year. */
    @Test
    fun aTitleReadsTheAdvertsYearOrNone() {
        val titles = listOf(301L, 102L).map { id ->
            open(id, R.id.fragment_advert_details_text_view_model).findViewById<TextView>(R.id.fragment_advert_details_text_view_model).text.toString().trim()
        }

        assertEquals(listOf("Мотоцикл Yamaha YBR 125", "Chevrolet Malibu 2019 yr"), titles)
    }

    @Test
    fun complaintEntryListsTheReasonsAndAReasonIsSentWithItsComment() {
        open(101, R.id.fragment_advert_content_complain).findViewById<View>(R.id.fragment_advert_content_complain).tap()
        var next: Intent? = null
        idleUntil { shadowOf(context).nextStartedActivity?.takeIf { it.component?.className == ClaimsListActivity::class.java.name }?.also { next = it } != null }
        val claims = Robolectric.buildActivity(ClaimsListActivity::class.java, next).setup().get()
        idleUntil { "Продавец" in claims.window.decorView.shownTexts() }

        // The reasons, and no error or Retry, as nothing failed.
        assertTrue(claims.window.decorView.shownTexts().toString(), "Продавец" in claims.window.decorView.shownTexts())
        assertFalse(claims.findViewById<View>(R.id.activity_claims_list_retry_button).isShown)
        // Each reason is a row that a finger hits; its form has the comment above SEND, which sends the reason with it.
        val row = claims.window.decorView.all().first { it is TextView && it.text.toString() == "Содержание" }.parent as View
        assertTrue(row.height >= 48 * row.resources.displayMetrics.density)
        row.tap()
        idleUntil { shadowOf(context).nextStartedActivity?.takeIf { it.component?.className == PostClaimActivity::class.java.name }?.also { next = it } != null }
        val form = Robolectric.buildActivity(PostClaimActivity::class.java, next).setup().get()
        val send = form.findViewById<View>(R.id.activity_post_claim_send)
        idleUntil { form.window.decorView.all().any { it is RadioButton && it.seen() } }
        assertTrue(form.findViewById<View>(R.id.activity_post_claim_wrapper).bottom <= send.top)
        form.window.decorView.all().first { it is RadioButton && it.text.toString() == "Объявление-дубликат" }.tap()
        form.findViewById<EditText>(R.id.activity_post_claim_edittext).setText("Seen as advert 102")
        send.tap()
        idleUntil { form.isFinishing }
        assertTrue(form.isFinishing)
    }

    @Test
    fun ownDraftOpensItsPage() {
        signInOnAuthScreen(context, "aziz@example.com", "secret1")
        val details = open(109, R.id.fragment_advert_statistics_id, "temp", AdvertType.OwnCabinet)

        val texts = details.window.decorView.shownTexts()
        // The description joins the draft's year, fuel, run, colour and gearbox with their units and commas.
        assertTrue(texts.toString(), "Chevrolet Malibu" in texts && "2020 year, Бензин, 52000 km, Чёрный, Автомат" in texts)
        // A live advert's paid service reads its title whole beside its price button.
        val live = open(101, R.id.layout_advert_details_paid_service_view_title, type = AdvertType.OwnCabinet)
        assertEquals(1, live.findViewById<TextView>(R.id.layout_advert_details_paid_service_view_title).lineCount)
    }
}
