package uz.avtoelon.postv3

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.graphics.Rect
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.chip.Chip
import java.awt.image.BufferedImage
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean
import javax.imageio.ImageIO
import kotlin.math.abs
import kz.albevo.photopicker.presentation.PhotoPickerV2Fragment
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
import org.robolectric.shadows.ShadowContentResolver
import org.robolectric.shadows.ShadowDialog
import server.Server
import uz.avtoelon.R
import uz.avtoelon.launcher.all
import uz.avtoelon.launcher.idleUntil
import uz.avtoelon.launcher.openMainScreen
import uz.avtoelon.launcher.relayHost
import uz.avtoelon.launcher.seen
import uz.avtoelon.launcher.serverRequest
import uz.avtoelon.launcher.serverToken
import uz.avtoelon.launcher.shownTexts
import uz.avtoelon.launcher.signInOnAuthScreen
import uz.avtoelon.launcher.startApp
import uz.avtoelon.launcher.startOnServer
import uz.avtoelon.launcher.stopApp
import uz.avtoelon.launcher.tap
import uz.avtoelon.launcher.tapDrawn
import uz.avtoelon.post.create.AdvertCreateActivity
import uz.avtoelon.post.domain.model.ProgressState
import uz.avtoelon.post.selectparam.price.PostStepSelectPriceViewModel
import uz.avtoelon.postv3.hardcoded.PostScreen
import uz.avtoelon.postv3.presentation.PostAdvertActivity
import uz.avtoelon.success.presentation.PostSuccessScreenActivity

/**
 * On the backend stand-in: user 1 posts a car from the Post tab, step by step, with two
 * photos picked in the gallery (one viewed large first); an empty price is refused, a price guidance chip fills
 * it; the success screen follows, and the advert stands live on the server with its values and photos, in the
 * home list and in the cabinet. A truck goes through the older wizard. Closing the flow half-way saves its draft
 * on "Yes" only. Each step is tapped as a finger does, where it shows with a size: the year's period, one Next on the
 * mileage step, the list steps' rows (make, model, year, region, city, colour and the others) of a finger's height with
 * their labels inset and their icons, arrows and marks beside them, the photo step's add control, the picker's
 * square tiles and marks under its toolbar, the rows of the attached photos, the contacts under their title; a send held
 * past 500 ms shows its progress sheet, which is gone over the second stage.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp") // a phone's screen, where a tap reaches only a view shown with a size
class PostAdvertOnServerTest {

    /** While set, the requests on their way to the stand-in wait, as on a slow connection. */
    private val held = AtomicBoolean()

    /** The app's host before the stand-in: its requests wait while [held] is set, as on a slow connection. */
    private val slowHost = lazy { relayHost(held = { held.get() }) }

    @After
    fun tearDown() {
        if (slowHost.isInitialized()) slowHost.value.stop(0)
        stopApp()
        ShadowChoreographer.setPaused(false)
    }


    private fun Activity.shown() = window.decorView.shownTexts()

    /** Taps the shown text [text] (the view that handles its clicks). */
    private fun Activity.tap(text: String) {
        fun find() = window.decorView.all().firstOrNull { it is TextView && it.isShown && it.text.toString() == text }
        idleUntil { find() != null }
        var view = find() ?: error("no \"$text\" in ${shown()}")
        while (!view.hasOnClickListeners()) view = view.parent as? View ?: error("\"$text\" is in nothing to tap")
        view.tapDrawn()
    }

    /**
     * Taps the row of [text] on a list step (make, model, year and its period, fuel, paint, region, city, colour, body, volume,
     * gearbox, drive): a finger's height, its label inset and each image it shows (icon, arrow, mark) beside the label.
     */
    private fun Activity.tapRow(text: String) {
        fun label() = window.decorView.all().firstOrNull { it is TextView && it.seen() && it.text.toString() == text }
        idleUntil { label() != null }
        val label = label() ?: error("no row \"$text\" in ${shown()}")
        val row = label.parent as View
        val images = row.all().filter { it is ImageView && it.isShown }
        assertTrue(text, row.height >= 48 * resources.displayMetrics.density && label.left > 0 &&
            images.all { it.seen() && (it.right <= label.left || it.left >= label.right) && it.bottom > label.top && it.top < label.bottom })
        tap(text)
    }

    private fun Activity.press(id: Int) {
        idleUntil { findViewById<View>(id)?.isShown == true }
        (findViewById<View>(id)?.takeIf { it.isShown } ?: error("no ${resources.getResourceEntryName(id)} in ${shown()}")).tapDrawn()
    }

    /** Waits for the step [screen] (its fragment's tag is the screen's name), then types [text] into its first empty text field. */
    private fun PostAdvertActivity.type(screen: PostScreen, text: String) {
        fun field() = window.decorView.all().firstOrNull { it is EditText && it.isShown && it.text.isEmpty() } as? EditText
        idleUntil { supportFragmentManager.fragments.lastOrNull()?.tag == screen.value && field() != null }
        (field() ?: error("no field in ${shown()}")).setText(text)
    }

    /** Opens the Post tab's flow. */
    private fun openPosting(context: Application): PostAdvertActivity {
        val main = openMainScreen(context)
        main.findViewById<View>(R.id.bottom_navigation_menu_post_advert).tapDrawn()
        idleUntil { shadowOf(main).peekNextStartedActivity() != null }
        return Robolectric.buildActivity(PostAdvertActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
    }

    /**
     * Opens the Post tab and goes with a Hyundai Tucson of 2020 (user 2's advert 106 is one, live at 24 500 y.e.), or another car
     * (a year before 2020 after its period), up to the price step, its paint condition [paint] or skipped; the car's mileage
     * step shows one Next, the upped one.
     */
    private fun openPostingUpToThePrice(context: Application, car: List<String> = listOf("Hyundai", "Tucson", "2020"), paint: String? = null): PostAdvertActivity {
        val post = openPosting(context)
        post.tap("Легковые автомобили")
        car.forEach { post.tapRow(it) }
        post.tapRow("Бензин")
        if (paint == null) post.press(R.id.fragment_post_list_skip_button) else post.tapRow(paint)
        post.type(PostScreen.AutoCarRun, "30000")
        post.press(R.id.fragment_post_regular_button_upped)
        assertFalse(post.findViewById<View>(R.id.fragment_post_regular_button).isShown)
        return post
    }

    /** The gallery's two photos (MediaStore's images), readable as a gallery hands them (content URIs). */
    private class Gallery : ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, arguments: Array<out String>?, order: String?): Cursor =
            MatrixCursor(arrayOf(MediaStore.Images.Media._ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME)).apply { addRow(arrayOf(2, "Camera")); addRow(arrayOf(1, "Camera")) }
        override fun getType(uri: Uri): String = "image/png"
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, arguments: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, arguments: Array<out String>?) = 0
    }

    /**
     * Goes from the Post tab to the last step (contacts) and sends the advert, the send held on [slowHost]; gives the flow and
     * its success screen.
     */
    private fun postACar(context: Application): Pair<PostAdvertActivity, Intent> {
        val post = openPostingUpToThePrice(context, paint = "Частично окрашен")
        // The price is required: with none the step offers no way on. A tapped guidance chip, the price of the
        // live Tucson of that year, fills it.
        post.type(PostScreen.Price, "")
        assertFalse(post.findViewById<View>(R.id.fragment_post_price_button).isShown)
        fun chip() = post.window.decorView.all().firstOrNull { it is Chip && it.isShown && it.text.matches(Regex("24.500 \\$")) }
        idleUntil { chip() != null }
        (chip() ?: error("no price chip in ${post.shown()}")).tapDrawn()
        idleUntil { post.findViewById<View>(R.id.fragment_post_price_button).isShown }
        assertTrue(post.shown().toString(), post.window.decorView.all().any { it is EditText && it.text.toString().filter(Char::isDigit) == "24500" })
        post.press(R.id.fragment_post_price_button)
        // Large enough for the photo step's least size (400x300).
        val photo = File.createTempFile("photo", ".png").apply { ImageIO.write(BufferedImage(800, 600, BufferedImage.TYPE_INT_RGB), "png", this) }
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, Gallery())
        (1..2).forEach { shadowOf(context.contentResolver).registerInputStreamSupplier(Uri.parse("content://media/external/images/media/$it")) { photo.inputStream() } }
        post.press(R.id.fragment_post_attach_photo_add)
        fun picker() = post.supportFragmentManager.fragments.firstOrNull { it is PhotoPickerV2Fragment } as PhotoPickerV2Fragment?
        fun photos() = picker()?.view?.findViewById<RecyclerView>(R.id.fragment_photo_picker_photo_list)?.let { list -> (1 until list.childCount).map(list::getChildAt) }.orEmpty()
        idleUntil { photos().size == 2 && photos().all { it.height > 0 } }
        // The picker covers the step, its toolbar on top, its tiles square.
        assertEquals(0, picker()!!.requireView().findViewById<View>(R.id.fragment_photo_picker_toolbar).top)
        assertEquals(photos().map { it.width }, photos().map { it.height })
        // A photo tapped opens it large; its toolbar's back closes it.
        photos().first().tap()
        idleUntil { picker()!!.childFragmentManager.fragments.any { (it as? DialogFragment)?.dialog?.isShowing == true } }
        val viewer = picker()!!.childFragmentManager.fragments.filterIsInstance<DialogFragment>().single()
        viewer.requireView().findViewById<Toolbar>(R.id.fragment_photo_viewer_toolbar).all().first { it is ImageButton }.tapDrawn()
        photos().forEach { it.findViewById<View>(R.id.item_photo_picker_selection).tap() }
        post.press(R.id.fragment_photo_picker_done_container)
        // Both photos are attached to the step under its "add more" item, the first on the screen and each within it: a
        // photo is as high as 3/4 of its width, whatever its pixels.
        fun rows() = post.findViewById<RecyclerView>(R.id.fragment_post_attach_photo_list)?.let { list -> (0 until list.childCount).map(list::getChildAt) }.orEmpty()
        idleUntil { rows().size == 3 && rows().all { it.height > 0 } }
        assertTrue(rows()[1].getGlobalVisibleRect(Rect()))
        assertEquals(3, rows().count { it.height in 1..post.window.decorView.height })
        val photos = rows().drop(1).map { it.findViewById<View>(R.id.item_post_attach_photo_content_photo) }
        assertTrue(photos.all { abs(it.height - it.width * 3 / 4) <= 1 })
        post.press(R.id.fragment_post_attach_photo_next)
        post.type(PostScreen.Description, "Один хозяин, не бит.")
        post.press(R.id.fragment_post_description_next)
        repeat(2) { post.tapRow("Ташкент") }
        // The user's phone, read from the account, is shown before the advert is sent, under the step's title.
        idleUntil { "+998 90 123 45 67" in post.shown() }
        val contacts = post.findViewById<View>(R.id.fragment_post_advert_contacts_flow_container)
        assertTrue((contacts.parent as View).findViewById<View>(R.id.fragment_post_screen_title).bottom <= contacts.top)
        // The send, held past 500 ms, shows its progress sheet.
        held.set(true)
        post.press(R.id.fragment_post_advert_contacts_flow_continue_button)
        idleUntil { post.sendSheetShown() }
        assertTrue(post.sendSheetShown())
        held.set(false)
        val started = mutableListOf<Intent>()
        repeat(3) {
            idleUntil {
                generateSequence { shadowOf(post).nextStartedActivityForResult?.intent }.forEach { started += it }
                started.any { it.component?.className == PostSuccessScreenActivity::class.java.name }
            }
        }
        return post to started.last { it.component?.className == PostSuccessScreenActivity::class.java.name }
    }

    /** User 1's adverts that the stand-in gives, as its JSON, from those posted in this run (after the seed's). */
    private fun postedAdverts() = generateSequence(502L) { it + 1 }
        .map { id -> runCatching { serverRequest("GET", "/v1/adverts/getOne.json?id=$id") }.getOrNull() }
        .takeWhile { it != null }.filterNotNull().toList()

    /** The send's progress sheet shows over the flow. */
    private fun PostAdvertActivity.sendSheetShown() = supportFragmentManager.fragments.any { it is DialogFragment && it.dialog?.isShowing == true }

    /** Starts the app on the stand-in, reached through [slowHost] when [slow], and signs user 1 in. */
    private fun signIn(slow: Boolean = false): Application {
        val context = if (!slow) startOnServer() else {
            ShadowChoreographer.setPaused(true)
            Server.startIfFree()
            startApp("http://127.0.0.1:${slowHost.value.address.port}")
        }
        signInOnAuthScreen(context, "aziz@example.com", "secret1")
        return context
    }

    @Test
    fun postsACarWithTwoPhotosAndFindsItInTheCabinetAndTheHomeList() {
        val context = signIn(slow = true)
        shadowOf(context).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_IMAGES)

        val (post, done) = postACar(context)
        // "Continue" on the success screen opens the second stage: colour, body, engine volume, gearbox and drive, each tapped,
        // with no send sheet left over them.
        val success = Robolectric.buildActivity(PostSuccessScreenActivity::class.java, done).setup().get()
        success.press(R.id.activity_post_success_screen_second_stage_post_button)
        shadowOf(post).receiveResult(done, shadowOf(success).resultCode, null)
        assertFalse(post.sendSheetShown())
        listOf("Белый", "Седан", "1.5", "Автомат", "Передний").forEach { post.tapRow(it) }
        idleUntil { generateSequence { shadowOf(post).nextStartedActivityForResult?.intent }.any { it.component?.className == PostSuccessScreenActivity::class.java.name } }

        // On the server: live, with its values of both stages and the two photos.
        val posted = postedAdverts().last()
        listOf("\"storage_id\":\"live\"", "\"auto.car.mm\":[\"3\",\"32\"]", "\"year\":\"2020\"", "\"price\":\"24500\"", "\"auto.run\":\"30000\"",
            "\"paint-condition\":\"2\"", "\"auto.car.body\":\"1\"", "\"auto.car.volume\":\"1.5\"", "\"car.dwheel\":\"1\"")
            .forEach { assertTrue(posted, it in posted) }
        // The parameters that its details list, each labelled.
        listOf("Состояние краски" to "Частично окрашен", "Кузов" to "Седан", "Объем двигателя" to "1.5", "Привод" to "Передний")
            .forEach { (label, value) -> assertTrue(posted, "{\"label\":\"$label\",\"value\":\"$value\"}" in posted) }
        assertEquals(posted, 2, Regex("\"mime-type\"").findAll(posted).count())
        val home = openMainScreen(context)
        idleUntil { "Hyundai Tucson" in home.shown() }
        assertTrue(home.shown().toString(), "Hyundai Tucson" in home.shown())
        // The cabinet (Profile tab) lists it among the user's adverts, with its edit action.
        home.findViewById<View>(R.id.bottom_navigation_menu_cabinet).tapDrawn()
        idleUntil { "Редактировать" in home.shown() && "Hyundai Tucson" in home.shown() }
        assertTrue(home.shown().toString(), "Редактировать" in home.shown() && "Hyundai Tucson" in home.shown())
    }

    /** With the camera allowed, the picker's first tile opens the camera for a new photo. */
    @Test
    fun thePickersCameraTileOpensTheCamera() {
        val context = signIn()
        shadowOf(context).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.CAMERA)
        val post = openPostingUpToThePrice(context)
        post.type(PostScreen.Price, "24500")
        post.press(R.id.fragment_post_price_button)
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, Gallery())
        post.press(R.id.fragment_post_attach_photo_add)
        fun camera() = (post.supportFragmentManager.fragments.firstOrNull { it is PhotoPickerV2Fragment } as PhotoPickerV2Fragment?)
            ?.view?.findViewById<RecyclerView>(R.id.fragment_photo_picker_photo_list)?.getChildAt(0)
        idleUntil { camera()?.seen() == true }
        camera()!!.tap()
        val started = mutableListOf<String?>()
        idleUntil { generateSequence { shadowOf(post).nextStartedActivityForResult }.mapTo(started) { it.intent.action }; MediaStore.ACTION_IMAGE_CAPTURE in started }
        assertTrue(started.toString(), MediaStore.ACTION_IMAGE_CAPTURE in started)
    }

    /**
     * For a category that the flow leaves to the older wizard: a truck, its title and price typed and its region
     * and city picked in the wizard's list, sent without photos, stands live on the server with them.
     */
    @Test
    fun postsATruckInTheOlderWizard() {
        val post = openPosting(signIn())
        post.tap("Грузовики")
        var started: Intent? = null
        idleUntil {
            started = generateSequence { shadowOf(post).nextStartedActivity }.firstOrNull { it.component?.className == AdvertCreateActivity::class.java.name }
            started != null
        }
        val wizard = Robolectric.buildActivity(AdvertCreateActivity::class.java, started).setup().get()
        idleUntil { wizard.findViewById<View>(R.id.layout_advert_post_input_price_edit_text)?.isShown == true }
        wizard.findViewById<EditText>(R.id.layout_search_input_edittext).setText("Isuzu NQR, бортовой 2018")
        wizard.findViewById<EditText>(R.id.layout_advert_post_input_price_edit_text).setText("18500")
        wizard.findViewById<RecyclerView>(R.id.fragment_advert_post_content).run { scrollToPosition(adapter!!.itemCount - 1) }
        wizard.tap("Регион *")
        wizard.tap("Ташкент")
        idleUntil { wizard.findViewById<View>(R.id.fragment_select_city_all_city_recycler_view)?.isShown == true }
        wizard.tap("Ташкент")
        wizard.press(R.id.fragment_advert_post_button_next)
        wizard.press(R.id.fragment_contacts_post_next_button)
        wizard.press(R.id.fragment_photo_attach_next_button)
        val shown = mutableListOf<String?>()
        repeat(3) { idleUntil { generateSequence { shadowOf(wizard).nextStartedActivity }.mapTo(shown) { it.component?.className }; PostSuccessScreenActivity::class.java.name in shown } }
        val posted = postedAdverts().last()
        listOf("\"storage_id\":\"live\"", "\"cat_id\":41", "\"title\":\"Isuzu NQR, бортовой 2018\"", "\"region\":\"101\"", "\"price\":\"18500\"")
            .forEach { assertTrue(posted, it in posted) }
    }

    /** The older wizard's price step, whose parameters fail to load (the post holds no category), stops its progress. */
    @Test
    fun thePriceStepOfTheOlderWizardStopsItsProgressWhenItsParametersFailToLoad() {
        startOnServer()
        val price = GlobalContext.get().get<PostStepSelectPriceViewModel>()

        val load = price.onLoadParameters()
        idleUntil { load.isCompleted }
        assertEquals(ProgressState.Done, price.getProgressStateLiveData().value)
    }

    /** With a second Kia K5 of 2022 live, tapping its price chips 1, 3 and 2 leaves chip 2 alone checked, its price in the field. */
    @Test
    fun onlyTheChipOfThePriceShowsChecked() {
        val context = signIn()
        // Beside user 2's K5 at 27 900 y.e. (advert 103), user 1 has one live at 26 500, as another client posts it.
        val token = serverToken("login=aziz@example.com&password=secret1")
        fun form(path: String, body: String) = serverRequest("POST", path, body.toByteArray(), "application/x-www-form-urlencoded", token)
        val id = Regex("\"id\":(\\d+)").find(form("/v1/adverts/new.json", "category=2"))!!.groupValues[1]
        form("/v1/adverts/save.json", "id=$id&data[auto.car.mm][0]=2&data[auto.car.mm][1]=21&data[year]=2022&data[price-user]=26500&data[price.currency]=1" +
            "&data[region.list]=2&data[region]=201&data[auto.run]=40000&data[auto.fuel]=1&data[auto.car.transm]=2&data[auto.color]=3&data[text]=Kia")
        form("/v1/adverts/setStatus.json", "id=$id&name=moder")
        try {
            val post = openPostingUpToThePrice(context, listOf("Kia", "K5", "2022"))
            fun chips() = post.window.decorView.all().filter { it is Chip && it.isShown }.map { it as Chip }
            idleUntil { chips().size == 3 }
            assertEquals(listOf("26500", "27200", "27900"), chips().map { it.text.filter(Char::isDigit).toString() })
            fun price() = post.window.decorView.all().filterIsInstance<EditText>().first { it.isShown }.text.filter(Char::isDigit).toString()
            listOf(0, 2, 1).forEach { chip -> chips()[chip].tapDrawn(); idleUntil { price() == chips()[chip].text.filter(Char::isDigit).toString() } }
            assertEquals("27200", price())
            assertEquals(post.shown().toString(), listOf(false, true, false), chips().map { it.isChecked })
        } finally {
            form("/v1/user/deleteAdvert.json", "id=$id")
        }
    }

    /**
     * Closing the flow on the price step asks whether to save the draft; "No" stays on the step, "Yes" saves it
     * on the server as a draft and, once the survey that follows is closed, closes the flow. The car is a Tucson of 2015,
     * chosen in its period on the year step.
     */
    @Test
    fun closingHalfWayKeepsTheFlowOnNoAndSavesTheDraftOnYes() {
        val post = openPostingUpToThePrice(signIn(), listOf("Hyundai", "Tucson", "2010 — 2019", "2015"))
        post.type(PostScreen.Price, "14000")
        fun answer(button: Int) {
            shadowOf(post).clickMenuItem(R.id.activity_post_advert_close)
            idleUntil { ShadowDialog.getLatestDialog()?.findViewById<View>(button)?.isShown == true }
            ShadowDialog.getLatestDialog().findViewById<View>(button).tapDrawn()
        }
        answer(R.id.dialog_vertical_buttons_first_button)
        idleUntil { ShadowDialog.getLatestDialog()?.isShowing != true }
        assertFalse(post.isFinishing)
        assertEquals(PostScreen.Price.value, post.supportFragmentManager.findFragmentById(R.id.activity_post_advert_content)?.tag)

        answer(R.id.dialog_vertical_buttons_second_button)
        repeat(2) { idleUntil { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.layout_nps_feedback_close)?.isShown == true } }
        val draft = postedAdverts().lastOrNull().orEmpty()
        listOf("\"storage_id\":\"temp\"", "\"auto.car.mm\":[\"3\",\"32\"]", "\"year\":\"2015\"").forEach { assertTrue(draft, it in draft) }
        // Skip passed the paint condition, which the draft does not hold.
        assertFalse(draft, "paint-condition" in draft)
        assertFalse(post.isFinishing)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.layout_nps_feedback_close).tapDrawn()
        idleUntil { post.isFinishing }
        assertTrue(post.isFinishing)
    }
}
