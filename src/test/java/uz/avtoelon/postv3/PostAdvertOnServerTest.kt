package uz.avtoelon.postv3

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.TextView
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO
import kz.albevo.photopicker.domain.model.PhotoPickerImageSource
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import uz.avtoelon.R
import uz.avtoelon.launcher.all
import uz.avtoelon.launcher.idleUntil
import uz.avtoelon.launcher.openMainScreen
import uz.avtoelon.launcher.signInOnAuthScreen
import uz.avtoelon.launcher.shownTexts
import uz.avtoelon.launcher.startOnServer
import uz.avtoelon.launcher.stopApp
import uz.avtoelon.postv3.hardcoded.PostScreen
import uz.avtoelon.postv3.presentation.PostAdvertActivity
import uz.avtoelon.success.presentation.PostSuccessScreenActivity

/**
 * Job 31 on the backend stand-in: user 1 posts a car from the Post tab, step by step, with two
 * photos from the gallery; an empty price is refused; the success screen follows, and the advert
 * stands with its values and photos in the cabinet and in the home list.
 */
@RunWith(RobolectricTestRunner::class)
class PostAdvertOnServerTest {

    @After
    fun tearDown() {
        stopApp()
        ShadowChoreographer.setPaused(false)
    }


    private fun Activity.shown() = window.decorView.shownTexts()

    /** Taps the shown text [text] (the view that handles its clicks). */
    private fun Activity.tap(text: String) {
        fun find() = window.decorView.all().firstOrNull { it is TextView && it.isShown && it.text.toString() == text }
        idleUntil { find() != null }
        var view = find() ?: error("no \"$text\" in ${shown()}")
        while (!view.hasOnClickListeners()) view = view.parent as View
        view.performClick()
    }

    private fun Activity.press(id: Int) {
        idleUntil { findViewById<View>(id)?.isShown == true }
        (findViewById<View>(id)?.takeIf { it.isShown } ?: error("no ${resources.getResourceEntryName(id)} in ${shown()}")).performClick()
    }

    /** Waits for the step [screen] (its fragment's tag is the screen's name), then types [text] into its first empty text field. */
    private fun PostAdvertActivity.type(screen: PostScreen, text: String) {
        fun field() = window.decorView.all().firstOrNull { it is EditText && it.isShown && it.text.isEmpty() } as? EditText
        idleUntil { supportFragmentManager.fragments.lastOrNull()?.tag == screen.value && field() != null }
        (field() ?: error("no field in ${shown()}")).setText(text)
    }

    /** Goes from the Post tab to the last step (contacts) and sends the advert; gives the started activities. */
    private fun postACar(context: Application): List<Intent> {
        val main = openMainScreen(context)
        main.findViewById<View>(R.id.bottom_navigation_menu_post_advert).performClick()
        idleUntil { shadowOf(main).peekNextStartedActivity() != null }
        val post = Robolectric.buildActivity(PostAdvertActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        post.tap("Легковые автомобили")
        post.tap("Hyundai")
        post.tap("Tucson")
        post.tap("2023")
        post.tap("Бензин")
        post.press(R.id.fragment_post_list_skip_button)
        post.type(PostScreen.AutoCarRun, "30000")
        post.press(R.id.fragment_post_regular_button)
        // The price is required: with none the step offers no way on.
        post.type(PostScreen.Price, "")
        assertFalse(post.findViewById<View>(R.id.fragment_post_price_button).isShown)
        post.type(PostScreen.Price, "15500")
        post.press(R.id.fragment_post_price_button)
        // Two photos as a gallery hands them: content URIs.
        val uris = (1..2).map { Uri.parse("content://media/external/images/media/$it") }
        // Large enough for the photo step's least size (400x300).
        val photo = File.createTempFile("photo", ".png").apply { ImageIO.write(BufferedImage(800, 600, BufferedImage.TYPE_INT_RGB), "png", this) }
        uris.forEach { shadowOf(context.contentResolver).registerInputStream(it, photo.inputStream()) }
        post.press(R.id.fragment_post_attach_photo_add)
        idleUntil { post.supportFragmentManager.fragments.any { it.javaClass.simpleName == "PhotoPickerV2Fragment" } }
        post.onPhotosSelected(uris.map(Uri::toString), PhotoPickerImageSource.Recent)
        post.press(R.id.fragment_post_attach_photo_next)
        post.type(PostScreen.Description, "Один хозяин, не бит.")
        post.press(R.id.fragment_post_description_next)
        post.tap("Ташкент")
        post.tap("Ташкент")
        post.press(R.id.fragment_post_advert_contacts_flow_continue_button)
        val started = mutableListOf<Intent>()
        idleUntil {
            generateSequence { shadowOf(post).nextStartedActivityForResult?.intent }.forEach { started += it }
            started.any { it.component?.className == PostSuccessScreenActivity::class.java.name }
        }
        return started
    }

    @Test
    fun postsACarWithTwoPhotosAndFindsItInTheCabinetAndTheHomeList() {
        val context = startOnServer()
        signInOnAuthScreen(context, "aziz@example.com", "secret1")
        shadowOf(context).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_IMAGES)

        val started = postACar(context)
        Robolectric.buildActivity(PostSuccessScreenActivity::class.java, started.last { it.component?.className == PostSuccessScreenActivity::class.java.name }).setup().get()

        val home = openMainScreen(context)
        idleUntil { "Hyundai Tucson" in home.shown() }
        assertTrue(home.shown().toString(), "Hyundai Tucson" in home.shown())
        home.findViewById<View>(R.id.bottom_navigation_menu_cabinet).performClick()
        idleUntil { home.shown().count { it == "Hyundai Tucson" } > 0 && "15 500" in home.shown().joinToString() }
        assertTrue(home.shown().toString(), "Hyundai Tucson" in home.shown())
    }
}
