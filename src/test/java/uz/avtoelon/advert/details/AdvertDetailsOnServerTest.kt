package uz.avtoelon.advert.details

import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.EditText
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
import org.robolectric.shadows.ShadowChoreographer
import uz.avtoelon.R
import uz.avtoelon.advert.details.presentation.model.AdvertType
import uz.avtoelon.dealer.presentation.DealerPageActivity
import uz.avtoelon.launcher.all
import uz.avtoelon.launcher.idleUntil
import uz.avtoelon.launcher.openMainScreen
import uz.avtoelon.launcher.shownTexts
import uz.avtoelon.launcher.signInOnAuthScreen
import uz.avtoelon.launcher.startOnServer
import uz.avtoelon.launcher.stopApp
import uz.avtoelon.launcher.texts

/**
 * Jobs 21, 22, 23, 25, 27 and 28, the started app's advert details on the backend stand-in: a call
 * starts with the seller's number, the average price's sheet lists what it was computed over, a
 * dealer's advert sends the PRO form, shows its dealer block in the old design alone and leads to
 * the dealer's page, a car's credit block shows, and an own draft opens its page.
 */
@RunWith(RobolectricTestRunner::class)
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
        idleUntil { details.findViewById<View>(ready)?.isShown == true }
        return details
    }

    /** The button [id] of the shown contact view [contact] (a car's, a PRO advert's). */
    private fun AdvertDetailsActivity.contact(contact: Int, id: Int) = findViewById<View>(contact).findViewById<View>(id)

    private fun AdvertDetailsActivity.sheet(tag: String) = supportFragmentManager.findFragmentByTag(tag)?.view

    @Test
    fun callStartsWithTheSellersNumber() {
        val details = open(101, R.id.fragment_advert_content_ad_contact_auto_car)

        details.contact(R.id.fragment_advert_content_ad_contact_auto_car, R.id.layout_contact_ad_owner_call_wrapper).performClick()
        var dial: Intent? = null
        idleUntil { shadowOf(context).nextStartedActivity?.takeIf { it.action == Intent.ACTION_DIAL }?.also { dial = it } != null }

        assertEquals("tel:+998901234567", dial?.data.toString())
    }

    @Test
    fun averagePriceSheetListsWhatTheAverageWasComputedOver() {
        val details = open(101, R.id.layout_item_advert_details_average_price_details_button)

        details.findViewById<View>(R.id.layout_item_advert_details_average_price_details_button).performClick()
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
        idleUntil { form() != null || details.contact(R.id.fragment_advert_content_ad_contact_pro, R.id.layout_contact_ad_owner_send_message_wrapper).performClick() && false }
        form()!!.findViewById<EditText>(R.id.fragment_feedback_advert_pro_bottom_sheet_form_edit_text).setText("+998 90 111 22 33")
        form()!!.findViewById<View>(R.id.fragment_feedback_advert_pro_bottom_sheet_send_button).performClick()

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
    }

    @Test
    fun dealersAdvertLeadsToTheDealersPage() {
        // Another seller's similar adverts offer no dealer page.
        val other = open(104, R.id.fragment_advert_content_similar_title)
        assertFalse(other.findViewById<View>(R.id.fragment_advert_content_similar_dealer_page_button).isShown)

        open(102, R.id.fragment_advert_content_similar_dealer_page_button).findViewById<View>(R.id.fragment_advert_content_similar_dealer_page_button).performClick()
        var next: Intent? = null
        idleUntil { shadowOf(context).nextStartedActivity?.takeIf { it.component?.className == DealerPageActivity::class.java.name }?.also { next = it } != null }
        val page = Robolectric.buildActivity(DealerPageActivity::class.java, next).setup().get().window.decorView
        idleUntil { "Auto Center Samarkand" in page.texts() }
        assertTrue(page.texts().toString(), "Auto Center Samarkand" in page.texts())
    }

    @Test
    fun carCreditBlockShowsTheCreditDetails() {
        // The experiments answer, which the main screen asks for, turns the block on.
        openMainScreen(context)
        idleUntil { GlobalContext.get().get<Experiments>().getBoolean("is_advert_credit_enabled_v2") }
        val details = open(101, R.id.fragment_advert_content_auto_car_credit_details)

        val texts = details.findViewById<View>(R.id.fragment_advert_content_auto_car_credit_details).shownTexts()
        assertTrue(texts.toString(), listOf("Платёж в месяц", "Первоначальный взнос", "53 333 333 сум", "Рассчитать кредит").all { it in texts })
    }

    @Test
    fun ownDraftOpensItsPage() {
        signInOnAuthScreen(context, "aziz@example.com", "secret1")
        val details = open(109, R.id.fragment_advert_statistics_id, "temp", AdvertType.OwnCabinet)

        assertTrue(details.window.decorView.shownTexts().toString(), "Chevrolet Malibu" in details.window.decorView.shownTexts())
    }
}
