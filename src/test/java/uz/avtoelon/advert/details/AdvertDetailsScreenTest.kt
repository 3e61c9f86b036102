package uz.avtoelon.advert.details

import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowChoreographer
import uz.avtoelon.advert.details.presentation.AdvertContentFragment
import uz.avtoelon.advert.details.presentation.model.AdvertType
import uz.avtoelon.cabinet.LocalApiHost
import uz.avtoelon.launcher.idleUntil
import uz.avtoelon.launcher.startApp
import uz.avtoelon.launcher.stopApp

/** Signed out, the details screen opens from its router's intent in the started app and shows the loaded advert. */
@RunWith(RobolectricTestRunner::class)
class AdvertDetailsScreenTest {

    private val host = LocalApiHost().apply {
        answer = { path ->
            if (path == "/v1/adverts/getOne.json") """{"id":42,"storage_id":"live","service_data":{"cat_id":3}}""" else "{}"
        }
    }

    @After
    fun tearDown() {
        stopApp()
        host.close()
        ShadowChoreographer.setPaused(false)
    }

    @Test
    fun detailsScreenOpensSignedOutAndShowsTheAdvert() {
        // As in AppStartTest: the loading screen's endless progress animation would keep an idle
        // looper busy for ever; paused, frames run only as far as the test moves the clock.
        ShadowChoreographer.setPaused(true)
        val context = startApp(host.url)
        val intent = AdvertDetailsActivityRouter().createIntent(context, 42L, "live", AdvertType.values().first())

        val details = Robolectric.buildActivity(AdvertDetailsActivity::class.java, intent).setup().get()
        idleUntil { details.supportFragmentManager.findFragmentByTag("advert_content_tag")?.isResumed == true }

        val content = details.supportFragmentManager.findFragmentByTag("advert_content_tag")
        assertTrue(host.requests.toString(), content is AdvertContentFragment && content.requireView().isShown)
    }
}
