package uz.avtoelon.dealer

import android.content.Intent
import android.net.Uri
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import server.Server
import uz.avtoelon.advert.details.presentation.component.ContactViewPro
import uz.avtoelon.dealer.presentation.DealerPageActivity
import uz.avtoelon.dealer.presentation.DealerPageRouter
import uz.avtoelon.deeplink.presentation.AvtoelonDeeplinkDispatchActivity
import uz.avtoelon.deeplink.presentation.AvtoelonDeeplinkPreprocessActivity
import uz.avtoelon.firstlaunch.domain.FirstLaunchRepository
import uz.avtoelon.launcher.all
import uz.avtoelon.launcher.composeFrame
import uz.avtoelon.launcher.idleUntil
import uz.avtoelon.launcher.startApp
import uz.avtoelon.launcher.stopApp
import uz.avtoelon.launcher.texts
import uz.avtoelon.main.MainActivity

/** A link to a dealer on the site opens, on the stand-in, the dealer page with the dealer's cars, each card with its parameters. */
@RunWith(RobolectricTestRunner::class)
class DealerPageLinkTest {

    @After
    fun tearDown() {
        stopApp()
        ShadowChoreographer.setPaused(false)
    }

    @Test
    fun siteLinkOpensTheDealersCars() {
        ShadowChoreographer.setPaused(true)
        Server.startIfFree()
        val context = startApp("http://127.0.0.1:${Server.port}")
        GlobalContext.get().get<FirstLaunchRepository>().setNotFirstRun()
        // The link screen hands the link to the dispatch screen, which starts the main screen with the parsed screens.
        Robolectric.buildActivity(AvtoelonDeeplinkPreprocessActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("https://avtoelon.uz/dealer/2"))).setup()
        Robolectric.buildActivity(AvtoelonDeeplinkDispatchActivity::class.java, shadowOf(context).nextStartedActivity).setup()
        var next: Intent? = null
        idleUntil { shadowOf(context).nextStartedActivity?.takeIf { it.component?.className == MainActivity::class.java.name }?.also { next = it } != null }
        Robolectric.buildActivity(MainActivity::class.java, next).setup()
        // The main screen asks for the notification permission first; the link's dealer page comes next.
        idleUntil { shadowOf(context).nextStartedActivity?.takeIf { it.component?.className == DealerPageActivity::class.java.name }?.also { next = it } != null }

        val page = Robolectric.buildActivity(DealerPageActivity::class.java, next).setup().get().window.decorView
        // Advert 102 of the seed, a 2019 Chevrolet Malibu: its year is the card's first parameter.
        idleUntil { page.texts().any { it.startsWith("2019") } }
        assertTrue(page.texts().toString(), page.texts().any { it.startsWith("2019") })
    }

    /** With the dealer's header in view, showing the name and the contact buttons, the toolbar repeats no name and no buttons float over it. */
    @Test
    fun theHeaderInViewShowsTheOnlyNameAndContactButtons() {
        ShadowChoreographer.setPaused(true)
        Server.startIfFree()
        val context = startApp("http://127.0.0.1:${Server.port}")
        val page = Robolectric.buildActivity(DealerPageActivity::class.java, DealerPageRouter().createIntent(context, 2, "")).setup().get().window.decorView
        idleUntil { composeFrame(); page.texts().any { it.startsWith("2019") } }
        composeFrame()

        assertEquals(listOf(1, 1), listOf(page.texts().count { it == "Auto Center Samarkand" }, page.all().count { it is ContactViewPro }))
    }
}
