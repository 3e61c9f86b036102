/*
 * Runs links through the app's deeplink path under Robolectric, and also through its presenter and
 * parsers directly. The upper tests build the preprocess and dispatch activities by hand, as the
 * system would, and read the screens that the resulting main-screen intent carries; they cover
 * app-scheme and website links, encoded query values, the post-advert shortcut and a reminder
 * notification's tap. The lower tests skip the activities: load runs DeeplinkParseLoader on the
 * test thread, and the presenter gets a recording view and screen factory, so each of its choices
 * lands as a string in opened. Every test starts the app in start and stops it in tearDown.
 */
package uz.avtoelon.deeplink

import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.work.workDataOf
import java.net.URI
import kz.albevo.deeplink.model.ScreenData
import kz.albevo.deeplink.model.ScreenDataResponse
import kz.albevo.deeplink.model.ScreenType
import kz.albevo.deeplink.parser.ScreenChainUriParser
import kz.albevo.deeplink.presentation.DeeplinkContract
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import server.Server
import uz.avtoelon.advertlist.data.AdvertsSearchApiDataSource
import uz.avtoelon.deeplink.presentation.AvtoelonDeeplinkDispatchActivity
import uz.avtoelon.deeplink.presentation.AvtoelonDeeplinkPreprocessActivity
import uz.avtoelon.deeplink.presentation.AvtoelonDeeplinkPresenter
import uz.avtoelon.deeplink.presentation.DeeplinkParseLoader
import uz.avtoelon.deeplink.utility.AdvertParser
import uz.avtoelon.eventNames
import uz.avtoelon.launcher.connectNetwork
import uz.avtoelon.launcher.idleUntil
import uz.avtoelon.launcher.startApp
import uz.avtoelon.launcher.stopApp
import uz.avtoelon.localnotifications.data.repositories.datasource.HardcodedReactivationLocalNotificationDataSource
import uz.avtoelon.localnotifications.data.workmanagers.SendLocalNotificationDelegate
import uz.avtoelon.main.MainActivity
import uz.avtoelon.main.presentation.ScreenDataViewData
import uz.avtoelon.search.domain.SearchQueryBuilderRepository
import uz.avtoelon.shortcuts.domain.usecase.AddDynamicAppShortcutsUseCase

/**
 * Links, launcher shortcuts and reminder taps reach the manifest's link screen, whose
 * dispatch screen opens what the app's parsers make of the link.
 */
@RunWith(RobolectricTestRunner::class)
class DeeplinkTest {

    /**
     * Set in start before each test; open, load and the notification test all need it.
     */
    private lateinit var context: Application

    @Before
    fun start() {
        // The screens' progress animations would keep an idle looper busy (see AppStartTest).
        ShadowChoreographer.setPaused(true)
        context = startApp()
    }

    @After
    fun tearDown() {
        // setPaused is a static switch on the shadow, so it is turned back off here whatever the
        // test did.
        stopApp()
        ShadowChoreographer.setPaused(false)
    }

    /**
     * As the system does: [intent] goes to the activity that the manifest gives it, the link screen,
     * which hands the link to the dispatch screen; returns the main screen that one starts, with
     * the parsed screens.
     */
    private fun open(intent: Intent): Intent {
        // Fails at once if the manifest routes the intent to another activity, before any activity
        // is built.
        assertEquals(
            AvtoelonDeeplinkPreprocessActivity::class.java.name,
            context.packageManager.resolveActivity(intent, 0)?.activityInfo?.name
        )
        Robolectric.buildActivity(AvtoelonDeeplinkPreprocessActivity::class.java, intent).setup()
        // nextStartedActivity takes the oldest recorded start off the queue, so this is the intent
        // the preprocess screen started, and it is no longer seen by later reads.
        val dispatch = shadowOf(context).nextStartedActivity
        assertEquals(AvtoelonDeeplinkDispatchActivity::class.java.name, dispatch.component!!.className)
        Robolectric.buildActivity(AvtoelonDeeplinkDispatchActivity::class.java, dispatch).setup()
        var started: Intent? = null
        // The dispatch screen starts the main screen only once its parse is done, so the test
        // idles until some start is recorded and keeps that intent through the closure.
        idleUntil { shadowOf(context).nextStartedActivity?.also { started = it } != null }
        assertEquals(MainActivity::class.java.name, started!!.component!!.className)
        return started!!
    }

    /** The screens that the main screen [opened] shows: its tab's, then those it opens next. */
    private fun shownScreens(opened: Intent): List<ScreenData> =
        listOfNotNull(opened.getParcelableExtra<ScreenDataViewData>("screen_view_data")?.screenData) +
            opened.getParcelableArrayListExtra<ScreenData>("navigator_screens_array_data")!!

    /**
     * Flattens each screen to its key followed by its data map's text, e.g. key advert with data
     * {advert_id=4123456, source=direct_advert} gives advert{advert_id=4123456,
     * source=direct_advert}.
     */
    private fun screens(opened: Intent): List<String> = shownScreens(opened).map { it.key + it.data }

    @Test
    fun appSchemeAdvertLinkOpensTheAdvert() {
        val opened = open(Intent(Intent.ACTION_VIEW, Uri.parse("avtoelonuzapp://a/4123456")))
        assertEquals(listOf("advert{advert_id=4123456, source=direct_advert}"), screens(opened))
    }

    @Test
    fun websiteAdvertLinkOpensTheAdvert() {
        val opened = open(Intent(Intent.ACTION_VIEW, Uri.parse("https://avtoelon.uz/a/show/4123456")))
        assertEquals(listOf("advert{advert_id=4123456, source=direct_advert}"), screens(opened))
    }

    @Test
    fun linkQueryValuesKeepTheirEncodedAmpersandAndPlus() {
        // %26 and %2B have to reach the values as & and + instead of splitting the query or
        // turning into a space; the endpoint keeps only the path, and the parameters move into
        // their own map.
        val opened = open(Intent(Intent.ACTION_VIEW, Uri.parse("https://avtoelon.uz/wv/promo?title=Cars%20%26%20Bikes&code=A%2BB")))
        assertEquals(
            listOf("dynamic_web_view_screen{dynamic_web_view_endpoint=/wv/promo, dynamic_web_view_query_parameters={code=A+B, title=Cars & Bikes}}"),
            screens(opened)
        )
    }

    @Test
    fun postAdvertShortcutOpensThePosting() {
        // As the main screen's view model publishes them.
        GlobalContext.get().get<AddDynamicAppShortcutsUseCase>().execute()
        // single fails unless exactly one published shortcut has this id.
        val shortcut = ShortcutManagerCompat.getDynamicShortcuts(context).single { it.id == "post-advert-shortcut" }

        assertEquals(listOf("advert_create{source=shortcut}"), screens(open(shortcut.intent)))
    }

    @Test
    fun reminderTapOpensItsScreen() {
        // Only the first hardcoded reminder's deeplink is used.
        val reminder = GlobalContext.get().get<HardcodedReactivationLocalNotificationDataSource>()
            .getReactivationLocalNotifications().first()
        GlobalContext.get().get<SendLocalNotificationDelegate>()
            .sendNotification(context, workDataOf("local_notification_deep_link" to reminder.deeplink))
        // single requires that the delegate posted exactly one notification; its contentIntent is
        // the PendingIntent a tap would fire, and savedIntent unwraps it for open.
        val shown = shadowOf(context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications.single()

        assertEquals(listOf("search_result{advert_list_fragment_url=avtoelonuzapp://avto}"), screens(open(shadowOf(shown.contentIntent).savedIntent)))
    }

    @Test
    fun siteSearchLinkFindsOnlyItsMake() {
        // On the backend stand-in, online: the search screen that the link opens asks it what the link searches.
        Server.startIfFree()
        connectNetwork(context)
        val screen = shownScreens(open(Intent(Intent.ACTION_VIEW, Uri.parse("https://avtoelon.uz/avto/kia")))).single()
        assertEquals("search_result", screen.key)

        // The link's list URL from the screen data becomes a search query through the app's
        // repository and is then sent through the app's data source; the results are sorted
        // because only the set of ids, 103 and 107, is checked.
        val search = GlobalContext.get().get<SearchQueryBuilderRepository>().getSearchQueryBuilder(screen.data.getValue("advert_list_fragment_url").toString()).result
        val found = GlobalContext.get().get<AdvertsSearchApiDataSource>().searchAdvertisements(search, null, null, true, null)
        assertEquals(listOf(103L, 107L), found.identifiers.sorted())
    }

    /**
     * Recorders for the presenter tests: opened gets one string per view call, events gets the
     * names passed through eventNames.
     */
    private val opened = mutableListOf<String>()
    private val events = mutableListOf<String>()

    private val view = object : DeeplinkContract.View {
        override fun loadScreenData(uri: URI) {}
        override fun toggleProgress(isLoading: Boolean) {}
        override fun openActivityWithChain(screenData: ScreenData, nextScreensChain: List<ScreenData>) {
            // Records key, data values and the next screens' keys, e.g. advert[5]->[] for an
            // advert with id 5 and no chain after it.
            opened += "${screenData.key}${screenData.data.values}->${nextScreensChain.map { it.key }}"
        }
        override fun openFragmentWithChain(screenData: ScreenData, nextScreensChain: List<ScreenData>) {}
        override fun closeScreen() { opened += "close" }
        override fun openLaunchScreen() { opened += "launch" }
    }

    private val main = ScreenData(ScreenType.Activity(), "main")

    /**
     * A minimal factory: the launch screen is main, a fallback wraps the URL in a web screen, and
     * only the key main counts as the main screen.
     */
    private val screens = object : DeeplinkContract.BaseScreenFactory {
        override fun createLaunchScreen() = main
        override fun createFallbackScreen(url: String) = ScreenData(ScreenType.Activity(), "web", mapOf("url" to url))
        override fun isMainScreen(key: String?) = key == "main"
    }

    /**
     * Calls loadInBackground directly, so the parse runs on the test thread with the chain parser
     * taken from Koin.
     */
    private fun load(link: String): ScreenDataResponse = DeeplinkParseLoader(
        context, DeeplinkParseLoader.createBundle(URI(link)), GlobalContext.get().get<ScreenChainUriParser>()
    ).loadInBackground()

    @Test
    fun appSchemeLinksAndFallback() {
        assertEquals(listOf("main"), load("avtoelonuzapp://main").screenData.map { it.key })
        // An app-scheme link naming the website host is read as a website link.
        assertEquals(listOf("advert"), load("avtoelonuzapp://avtoelon.uz/a/77").screenData.map { it.key })
        // A bare website root parses to no screens.
        assertTrue(load("https://avtoelon.uz").screenData.isEmpty())
        // A fallback parameter with no value gives a null fallback.
        assertNull(load("avtoelonuzapp://x?fallback=").fallback)

        val presenter = AvtoelonDeeplinkPresenter(view, false, screens, eventNames(events))
        // onStarted comes before the loaded data, as in the dispatch screen; with no known screen
        // in the link, the presenter opens the factory's fallback web screen, closes, and logs one
        // deeplink event.
        presenter.onStarted(URI("avtoelonuzapp://unknown?fallback=https://m.avtoelon.uz/help"))
        presenter.onScreenDataLoaded(load("avtoelonuzapp://unknown?fallback=https://m.avtoelon.uz/help"))
        assertEquals(listOf("web[https://m.avtoelon.uz/help]->[]", "close"), opened)
        assertEquals(listOf("deeplink"), events)
    }

    @Test
    fun nonRootTaskSkipsMainScreen() {
        val presenter = AvtoelonDeeplinkPresenter(view, false, screens, eventNames(events))
        // Given main followed by advert, only advert is opened, with an empty chain, and the
        // screen then closes.
        presenter.onScreenDataLoaded(
            ScreenDataResponse(listOf(main, ScreenData(ScreenType.Activity(), "advert", mapOf("id" to 5L))), null)
        )
        assertEquals(listOf("advert[5]->[]", "close"), opened)
    }

    @Test
    fun advertIdIsLargestNumericSegment() {
        // Both 12 and 345 are numeric segments and 345 is the larger; a path with no numeric
        // segment gives null.
        assertEquals(345L, AdvertParser(URI("https://avtoelon.uz/cars/12/345/x")).advertId)
        assertNull(AdvertParser(URI("https://avtoelon.uz/a/new")).advertId)
    }
}
