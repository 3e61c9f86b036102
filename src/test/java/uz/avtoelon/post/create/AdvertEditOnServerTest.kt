package uz.avtoelon.post.create

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO
import kotlinx.coroutines.job
import kz.albevo.permissions.worker.PermissionReceiverActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import uz.avtoelon.R
import uz.avtoelon.launcher.all
import uz.avtoelon.launcher.idleUntil
import uz.avtoelon.launcher.openMainScreen
import uz.avtoelon.launcher.seen
import uz.avtoelon.launcher.serverRequest
import uz.avtoelon.launcher.shownTexts
import uz.avtoelon.launcher.signInOnAuthScreen
import uz.avtoelon.launcher.smsCode
import uz.avtoelon.launcher.startOnServer
import uz.avtoelon.launcher.stopApp
import uz.avtoelon.launcher.tap
import uz.avtoelon.launcher.tapDrawn
import uz.avtoelon.post.domain.model.DependentHtmlValue
import uz.avtoelon.post.params.adapter.AutoRunViewHolder
import uz.avtoelon.post.selectparam.carbrands.CarBrandsViewModel
import uz.avtoelon.post.selectparam.carmodels.CarModelsViewModel
import uz.avtoelon.success.presentation.PostSuccessScreenActivity

/**
 * On the backend stand-in: user 1 edits advert 108 from the Profile tab in the older
 * wizard, its values filled in, and changes its year, its price and its mileage, typed in miles; made a duplicate of advert 101, it is warned
 * with that advert and goes on; on the contacts step a phone typed, added and confirmed by SMS joins the list;
 * on the photo step its photo shows above CAMERA; deleted, it is gone on the server and the step reads that none is added,
 * and one picked in the gallery takes its place; the save reaches the server with it and the success screen follows. The
 * wizard's mileage and price fields follow their titles, as its make and region follow theirs, and the phone sheet shows
 * its title, as a finger taps them on a phone's screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp") // a phone's screen, where a tap reaches only a view shown with a size
class AdvertEditOnServerTest {

    @After
    fun tearDown() {
        stopApp()
        ShadowChoreographer.setPaused(false)
    }


    private fun advert108() = serverRequest("GET", "/v1/adverts/getOne.json?id=108")

    private fun version(advert: String) = Regex("\"version\":(\\d+)").find(advert)!!.groupValues[1].toInt()

    @Test
    fun editsAnAdvertWithAnAddedPhoneThroughToItsSave() {
        val context = startOnServer()
        signInOnAuthScreen(context, "aziz@example.com", "secret1")
        val main = openMainScreen(context)
        main.findViewById<View>(R.id.bottom_navigation_menu_cabinet).tapDrawn()
        idleUntil { "2017" in main.window.decorView.shownTexts() }
        var edit = main.window.decorView.all().first { it is TextView && it.isShown && it.text.toString() == "Редактировать" }
        while (!edit.hasOnClickListeners()) edit = edit.parent as View
        edit.tapDrawn()
        var started: Intent? = null
        idleUntil {
            started = generateSequence { shadowOf(main).nextStartedActivity }.firstOrNull { it.component?.className == AdvertCreateActivity::class.java.name }
            started != null
        }
        val wizard = Robolectric.buildActivity(AdvertCreateActivity::class.java, started).setup().get()
        repeat(4) { idleUntil { "Cobalt" in wizard.window.decorView.shownTexts().joinToString() } }
        val values = wizard.window.decorView.shownTexts().joinToString()
        assertTrue(values, listOf("Chevrolet", "Cobalt", "2017").all { it in values })
        // A field follows its title: the mileage here, the price further down.
        fun titleAboveField(title: Int, field: Int) = wizard.findViewById<View>(title).bottom <= wizard.findViewById<View>(field).top
        assertTrue(titleAboveField(R.id.layout_advert_post_input_auto_run_tv_title, R.id.layout_advert_post_input_auto_run_text_input_layout))
        // Its 135 000 km read in miles once miles are chosen; typed in miles, the mileage reaches the server in km.
        val run = wizard.findViewById<EditText>(R.id.layout_advert_post_input_auto_run_edit_text)
        wizard.findViewById<Spinner>(R.id.layout_advert_post_input_auto_run_spinner).setSelection(AutoRunViewHolder.MILES_SELECTED)
        idleUntil { run.text.toString() != "135000" }
        assertEquals("83885", run.text.toString())
        run.setText("10000")
        // A select's title stands above its value: the make's here, the region's further down.
        fun titleAboveValue(value: String) = wizard.window.decorView.all().first { it.id == R.id.layout_advert_post_select_dependent_value && it.isShown && (it as TextView).text.toString() == value }
            .let { it.top >= (it.parent as View).findViewById<View>(R.id.layout_advert_post_select_dependent_title).bottom }
        assertTrue(titleAboveValue("Chevrolet, Cobalt"))
        // The year of the user's live advert 101 (the same make, model and region) makes this one its duplicate:
        // the save warns with advert 101, and the user goes on with this one.
        (wizard.window.decorView.all().first { it is EditText && it.text.toString() == "2017" } as EditText).setText("2021")
        // Further down, its price (8 900 y.e.), which the user changes.
        wizard.findViewById<RecyclerView>(R.id.fragment_advert_post_content).run { scrollToPosition(adapter!!.itemCount - 1) }
        idleUntil { wizard.findViewById<View>(R.id.layout_advert_post_input_price_edit_text)?.isShown == true }
        val price = wizard.findViewById<EditText>(R.id.layout_advert_post_input_price_edit_text)
        assertEquals("8 900", price.text.toString())
        assertTrue(titleAboveField(R.id.layout_advert_post_input_price_tv_title, R.id.layout_advert_post_input_price_text_input_layout))
        assertTrue(titleAboveValue("Ташкент, Ташкент"))
        price.setText("9500")
        wizard.findViewById<View>(R.id.fragment_advert_post_button_next).tapDrawn()
        val goOn = R.id.fragment_duplicated_advert_bottom_sheet_advert_post_button
        repeat(2) { idleUntil { ShadowDialog.getLatestDialog()?.findViewById<View>(goOn)?.isShown == true } }
        val warning = ShadowDialog.getLatestDialog().window!!.decorView.shownTexts()
        assertTrue(warning.toString(), "Chevrolet Cobalt" in warning && "160 000 000 UZS" in warning)
        ShadowDialog.getLatestDialog().findViewById<View>(goOn).tapDrawn()

        // The contacts step: a second phone, confirmed by the code sent to it, joins the list.
        repeat(3) { idleUntil { wizard.findViewById<RecyclerView>(R.id.fragment_contacts_post_phones_recycler_view)?.childCount == 1 } }
        val phones = wizard.findViewById<RecyclerView>(R.id.fragment_contacts_post_phones_recycler_view)
        wizard.findViewById<View>(R.id.fragment_contacts_post_contact_button_add).tapDrawn()
        idleUntil { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.bottom_sheet_input_phone_number)?.isShown == true }
        val input = ShadowDialog.getLatestDialog()
        val number = input.findViewById<EditText>(R.id.bottom_sheet_input_phone_number)
        // The sheet shows its title above the number, and no error before one.
        idleUntil { number.height > 0 }
        val title = input.findViewById<TextView>(R.id.bottom_sheet_input_phone_title)
        assertTrue(title.text.isNotEmpty() && title.isShown && title.height > 0 && title.bottom <= number.top)
        assertFalse(input.findViewById<View>(R.id.bottom_sheet_input_phone_error).isShown)
        "907654321".forEach { number.text.append(it) }
        assertEquals("+998 90 765 43 21", number.text.toString())
        val code = smsCode {
            input.findViewById<View>(R.id.bottom_sheet_input_phone_continue).tapDrawn()
            idleUntil { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.bottom_sheet_confirm_sms_input) != null }
        }
        ShadowDialog.getLatestDialog().findViewById<EditText>(R.id.bottom_sheet_confirm_sms_input).setText(code)
        idleUntil { phones.childCount == 2 }
        assertEquals(2, phones.childCount)

        wizard.findViewById<View>(R.id.fragment_contacts_post_next_button).tapDrawn()
        idleUntil { wizard.findViewById<View>(R.id.fragment_photo_attach_next_button)?.isShown == true }
        // The photo step: the advert's photo on the screen, its grid above CAMERA.
        val grid = wizard.findViewById<View>(R.id.fragment_photo_attach_recycler_view)
        fun photos() = grid.all().filter { it.id == R.id.layout_item_photo_attach_image_view && it.seen() && it.getGlobalVisibleRect(Rect()) }
        idleUntil { photos().size == 1 }
        assertTrue(photos().size == 1 && grid.bottom <= wizard.findViewById<View>(R.id.fragment_photo_attach_button_camera).top)
        // Its seeded photo deleted: gone on the server once the undo snackbar has timed out, the empty step reads so.
        grid.all().first { it.id == R.id.layout_item_photo_attach_button_delete && it.seen() }.tap()
        idleUntil { "mime-type" !in advert108() }
        val empty = wizard.findViewById<TextView>(R.id.fragment_photo_attach_view_empty)
        assertEquals(context.getString(R.string.fragment_photo_attach_view_empty), empty.takeIf { it.seen() }?.text.toString())
        // The system's part: the camera permission is granted, and the prompt's host answers the step's request.
        shadowOf(context).grantPermissions(Manifest.permission.CAMERA)
        generateSequence { shadowOf(wizard).nextStartedActivity }.filter { it.component?.className == PermissionReceiverActivity::class.java.name }
            .forEach { Robolectric.buildActivity(PermissionReceiverActivity::class.java, it).setup() }
        wizard.findViewById<View>(R.id.fragment_photo_attach_button_gallery).tapDrawn()
        val picked = Uri.parse("content://media/external/images/media/1")
        val photo = File.createTempFile("photo", ".png").apply { ImageIO.write(BufferedImage(800, 600, BufferedImage.TYPE_INT_RGB), "png", this) }
        shadowOf(context.contentResolver).registerInputStreamSupplier(picked) { photo.inputStream() }
        shadowOf(wizard).receiveResult(shadowOf(wizard).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(picked))
        idleUntil { photos().size == 1 }
        assertEquals(1, photos().size)
        wizard.findViewById<View>(R.id.fragment_photo_attach_next_button).tapDrawn()
        // Other screens (a permission request) may start on the way; the success screen is among them.
        val shown = mutableListOf<String?>()
        repeat(3) { idleUntil { generateSequence { shadowOf(wizard).nextStartedActivity }.mapTo(shown) { it.component?.className }; PostSuccessScreenActivity::class.java.name in shown } }
        assertTrue(shown.toString(), PostSuccessScreenActivity::class.java.name in shown)
        val after = advert108()
        assertTrue(after, version(after) > 1)
        assertTrue(after, "\"region\":\"101\"" in after && "\"year\":\"2021\"" in after && "\"price\":\"9500\"" in after && "\"auto.run\":\"16093\"" in after)
        assertEquals(after, 1, Regex("\"mime-type\"").findAll(after).count())
    }

    /**
     * The wizard's make list, its screen made again while the first load runs (a recreated view asks for the makes
     * again), shows its progress while it loads, and a typed and cleared search gives back the list as it loaded, each make once.
     */
    @Test
    fun aMakeListAskedTwiceWhileLoadingShowsItsProgressAndEachMakeOnce() {
        startOnServer()
        val makes = GlobalContext.get().get<CarBrandsViewModel>()
        repeat(2) { makes.onLoadMakes("auto.car.mm") }
        assertEquals(true, makes.isLoadingLiveData.value)
        idleUntil { makes.coroutineContext.job.children.none() }
        val loaded = makes.brandsLiveData.value

        makes.onQueryTextChanged("Chev")
        makes.onQueryTextChanged("")
        assertEquals(loaded, makes.brandsLiveData.value)
    }

    /**
     * The wizard's model list of a Chevrolet, its screen made again while the first load runs, gives back the list as
     * it loaded, each model once, when a typed search is cleared.
     */
    @Test
    fun aModelListLoadedTwiceGivesBackEachModelOnceWhenItsSearchIsCleared() {
        startOnServer()
        val models = GlobalContext.get().get<CarModelsViewModel>()
        repeat(2) { models.onLoadModels("auto.car.mm", DependentHtmlValue("1", "Chevrolet")) }
        idleUntil { models.coroutineContext.job.children.none() }
        val loaded = models.modelsLiveData.value

        models.onQueryTextChanged("Cob")
        models.onQueryTextChanged("")
        assertEquals(loaded, models.modelsLiveData.value)
    }
}
