package uz.avtoelon.advert.details

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.time.Duration
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kz.albevo.koinextensions.TorvilioSharedViewModelCompat
import kz.albevo.sdk.api.models.files.Photo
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
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer
import uz.avtoelon.R
import uz.avtoelon.ads.banner.BannerTargetingParams
import uz.avtoelon.advert.details.presentation.model.AdvertType
import uz.avtoelon.image.gallery.GalleryFragment
import uz.avtoelon.image.gallery.GalleryRouter
import uz.avtoelon.launcher.all
import uz.avtoelon.launcher.idleUntil
import uz.avtoelon.launcher.startApp
import uz.avtoelon.launcher.startOnServer
import uz.avtoelon.launcher.stopApp
import uz.avtoelon.launcher.tap
import uz.avtoelon.ui.widget.ExtendedViewPager

/** A photo tapped in the details opens the full-screen gallery at that photo. */
@RunWith(RobolectricTestRunner::class)
class GalleryTest {
    private val cdnRequests = LinkedBlockingQueue<String>()
    private val cdn = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { cdnRequests += it.requestURI.path; it.sendResponseHeaders(404, -1); it.close() }
        start()
    }

    @After
    fun tearDown() {
        cdn.stop(0)
        stopApp()
        ShadowChoreographer.setPaused(false)
    }

    /** The details screen from its router, then the gallery added over it as AdvertContentFragment.openFullGallery does. */
    private fun openGallery(position: Int): GalleryFragment {
        // As in AdvertDetailsScreenTest: frames run only as far as the test moves the clock.
        ShadowChoreographer.setPaused(true)
        val context = startApp()
        val intent = AdvertDetailsActivityRouter().createIntent(context, 42L, "live", AdvertType.values().first())
        val details = Robolectric.buildActivity(AdvertDetailsActivity::class.java, intent).setup().get()
        val photos = (1..5).map { Photo(it.toLong(), "image/jpeg", "http://127.0.0.1:${cdn.address.port}/$it-full.jpg", 1, 800, 600).apply { isModerated = true } }
        val gallery = GlobalContext.get().get<GalleryRouter>().createFragment(photos, position, false, true, false, 42L, BannerTargetingParams())
        details.addContent(gallery, true)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // Laid out as a user sees it, frame by frame.
        idleUntil { gallery.view?.isLaidOut == true }
        return gallery
    }

    private fun GalleryFragment.pager() = requireView().findViewById<ExtendedViewPager>(R.id.fragment_gallery_extended_view_pager)
    private fun GalleryFragment.counter() = requireView().findViewById<TextView>(R.id.fragment_gallery_text_view_photo_count).text.toString()

    /** Whether this view draws, over [background], pixels that an eye tells from it (a text, an icon). */
    private fun View.standsOutFrom(background: Int): Boolean {
        val picture = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).also { draw(Canvas(it).apply { drawColor(background) }) }
        val pixels = IntArray(width * height).also { picture.getPixels(it, 0, width, 0, 0, width, height) }
        return pixels.any { listOf(Color::red, Color::green, Color::blue).sumOf { part -> Math.abs(part(it) - part(background)) } > 192 }
    }

    /** On the stand-in and a phone's screen: 101's details show its photo, which a tap opens in the gallery. */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aPhotoTappedInTheDetailsOpensTheGalleryAtIt() {
        val context = startOnServer()
        val intent = AdvertDetailsActivityRouter().createIntent(context, 101L, "live", AdvertType.Default)
        val details = Robolectric.buildActivity(AdvertDetailsActivity::class.java, intent).setup().get()
        val pager = { details.findViewById<ViewPager>(R.id.layout_item_advert_details_gallery_view_pager) }
        // The details load, then their gallery lays out its first photo.
        idleUntil { details.findViewById<View>(R.id.fragment_advert_content_gallery)?.isShown == true }
        idleUntil { pager()?.getChildAt(0)?.isLaidOut == true }

        pager().getChildAt(0).findViewById<View>(R.id.layout_item_photo_image_view).tap()
        idleUntil { details.supportFragmentManager.all().any { it is GalleryFragment && it.view?.isLaidOut == true } }

        val gallery = details.supportFragmentManager.all().filterIsInstance<GalleryFragment>().single()
        assertEquals("1/3", gallery.counter())
        // The counter and the back icon can be seen on the gallery's dark background.
        val dark = details.getColor(R.color.app_black)
        listOf(R.id.fragment_gallery_text_view_photo_count, R.id.fragment_gallery_back_button)
            .forEach { assertTrue(gallery.requireView().findViewById<View>(it).standsOutFrom(dark)) }
        // They sit at the gallery's top, the counter beside the icon, above the photos; the icon leaves the gallery.
        val (counter, back) = listOf(R.id.fragment_gallery_text_view_photo_count, R.id.fragment_gallery_back_button).map { gallery.requireView().findViewById<View>(it) }
        assertTrue(back.right <= counter.left && maxOf(back.bottom, counter.bottom) <= gallery.pager().top)
        back.tap()
        idleUntil { !gallery.isAdded }
        assertFalse(gallery.isAdded)
    }

    @Test
    fun galleryOpensAtTheTappedPhoto() {
        val gallery = openGallery(2)

        assertEquals(5, gallery.pager().adapter!!.count)
        assertEquals(2, gallery.pager().currentItem)
        assertEquals("3/5", gallery.counter())
        // Every page (three kept on each side) asks the CDN for its full-size photo.
        val full = (1..5).map { "/$it-full.jpg" }.toSet()
        val asked = mutableSetOf<String>()
        while (!asked.containsAll(full)) asked += cdnRequests.poll(10, TimeUnit.SECONDS) ?: break
        assertEquals(full, asked.filter { it.endsWith("-full.jpg") }.toSet())
    }

    @Test
    fun aSwipeMovesTheCounterAndTheDetailsAreToldTheLastPhotoWhenTheGalleryCloses() {
        val gallery = openGallery(0)
        val viewModel = TorvilioSharedViewModelCompat.getSharedViewModel(gallery, AdvertDetailsViewModel::class.java)
        assertEquals(FullImageState.OPENED, viewModel.fullImageStateLiveData.value)

        gallery.pager().currentItem = 3
        assertEquals("4/5", gallery.counter())
        gallery.requireView().findViewById<View>(R.id.fragment_gallery_back_button).tap()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        assertFalse(gallery.isAdded)
        assertEquals(FullImageState.CLOSED, viewModel.fullImageStateLiveData.value)
        // AdvertContentFragment turns its own pager to this position.
        assertEquals(3, viewModel.selectedImagePositionLiveData.value)
    }
}
