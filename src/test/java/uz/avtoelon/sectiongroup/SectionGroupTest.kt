/*
 * Drives the dropdown menu and section group view models through Koin against a local server that
 * always returns one row holding a single section group tile. Koin starts with the section tiles,
 * search result and tiles host modules, with the tiles host aimed at the server. An extra module
 * supplies the analytics types as proxies whose every method returns null. The menu view model
 * loads the tiles and asks to navigate to the group when it is clicked. The group view model is
 * then built from navigation data, lists a header and its categories, and reports clicks through
 * its navigation LiveData. Koin, LocaleHelper and the server are all stopped after each test.
 */
package uz.avtoelon.sectiongroup

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.sun.net.httpserver.HttpServer
import java.lang.reflect.Proxy
import java.net.InetSocketAddress
import java.util.Locale
import kz.albevo.sdk.util.LocaleHelper
import kz.albevo.sdk.util.Settings
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import uz.avtoelon.AppSettings
import uz.avtoelon.analytics.domain.AnalyticsHeaderProvider
import uz.avtoelon.category.presentation.categoryview.adapter.holders.CategoryIconFactory
import uz.avtoelon.di.searchResultModule
import uz.avtoelon.di.sectionTilesModule
import uz.avtoelon.launcher.idleUntil
import uz.avtoelon.menu.model.DropdownMenuNavigation
import uz.avtoelon.menu.presentation.DropdownMenuViewModel
import uz.avtoelon.menu.tiles.domain.model.Tile
import uz.avtoelon.menu.tiles.tilesHostModule
import uz.avtoelon.sectiongroup.presentation.SectionGroupViewModel
import uz.avtoelon.sectiongroup.presentation.model.SectionGroupListViewItem.SectionGroupCategoryViewItem
import uz.avtoelon.sectiongroup.presentation.model.SectionGroupListViewItem.SectionGroupHeaderViewItem
import uz.avtoelon.sectiongroup.presentation.model.SectionGroupNavigation
import uz.avtoelon.sectiongroup.presentation.model.SectionGroupNavigationData

/**
 * The menu shows the tiles of GET /sections/rows; a section group tile opens its group,
 * which lists each section with its categories; a category opens its list or its own link.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SectionGroupTest {

    private val context = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Category 7 has an advert count and no link, and category 8 has a deep link and no count, so
     * the test sees both kinds of item.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { exchange ->
            val bytes = """{"rows":[{"tiles":[{"type":"sectionGroup","id":9,"name":"more","title":{"ru":"Ещё","uz":"Yana"},
                "sections":[{"type":"section","id":5,"name":"moto","title":{"ru":"Мото","uz":"Moto"},"categories":[
                  {"id":7,"name":"bikes","advertCounts":12},{"id":8,"name":"parts","deepLink":"avtoelonuzapp://a/new"}]}]}]}]}"""
                .toByteArray()
            exchange.sendResponseHeaders(200, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        start()
    }

    /**
     * Builds a JDK dynamic proxy for interface T in which every call returns null; T must be an
     * interface.
     */
    private inline fun <reified T> unused(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, _, _ -> null } as T

    /**
     * Settings and LocaleHelper are set up, with Russian as the locale, before Koin starts, so
     * titles resolve to their "ru" labels such as "Ещё". Koin is started once per test instance,
     * and stopKoin in stop lets the next test start it again.
     */
    private val koin = run {
        Settings.initialize(AppSettings(context))
        LocaleHelper.init(context)
        LocaleHelper.getInstance().setLocale(Locale("ru"))
        startKoin {
            androidContext(context)
            // The server URL ends with a slash and is passed as the base URL for the tiles host.
            modules(sectionTilesModule, searchResultModule, tilesHostModule(context, "http://127.0.0.1:${server.address.port}/"), module {
                factory { CategoryIconFactory() }
                single { AnalyticsHeaderProvider(unused(), unused()) }
                single<kz.albevo.analytics.core.AnalyticsFacade> { unused() }
                single<uz.avtoelon.analytics.MenuAnalyticsDelegate> { unused() }
                single<uz.avtoelon.analytics.CategoryMenuAnalyticsDelegate> { unused() }
            })
        }.koin
    }

    @After
    fun stop() {
        stopKoin()
        server.stop(0)
        LocaleHelper.destroy()
    }

    @Test
    fun sectionGroupTileOpensItsSectionsAndCategoriesLeadToTheirList() {
        val menu = koin.get<DropdownMenuViewModel>()
        menu.loadMenuItems()
        // loadMenuItems fills the LiveData later, so the test waits until a value is set.
        idleUntil { menu.menuItemsLiveData.value != null }
        val group = menu.menuItemsLiveData.value!!.single() as Tile.SectionGroupTile
        // Clicking the one section group tile is expected to post a SectionGroupSelection carrying
        // that tile.
        menu.onMenuItemClicked(group, "header", "menu")
        assertEquals(DropdownMenuNavigation.SectionGroupSelection(group), menu.navigationLiveData.value)

        // As SectionGroupRouter fills the fragment's arguments (the fragment itself needs the whole app).
        val data = SectionGroupNavigationData(LocaleHelper.getLabel(group.title), group)
        // parametersOf passes the navigation data to the view model's Koin definition.
        val viewModel = koin.get<SectionGroupViewModel> { parametersOf(data) }
        val navigation = mutableListOf<SectionGroupNavigation>()
        // observeForever keeps an active observer without a lifecycle, so each navigation value is
        // recorded in order.
        viewModel.navigationLiveData.observeForever { navigation += it }
        viewModel.onStart()
        // Idling the main looper lets the work posted by onStart finish before the items are read.
        shadowOf(Looper.getMainLooper()).idle()

        val items = viewModel.sectionGroupItems.value!!
        assertEquals("Ещё", data.toolbarTitle)
        assertEquals(SectionGroupHeaderViewItem(5, "Мото", isExpanded = true), items[0])
        // The destructuring needs at least two category items after the header.
        val (bikes, parts) = items.drop(1).map { it as SectionGroupCategoryViewItem }
        assertEquals(listOf(7L, 8L), listOf(bikes.categoryId, parts.categoryId))
        // A count of 12 is shown as "12", and a missing count becomes an empty string.
        assertEquals(listOf("12", ""), listOf(bikes.advertsCount, parts.advertsCount))

        viewModel.onListItemClick(bikes)
        // A category without a deep link opens its advert list, and one with a deep link navigates
        // to that link.
        viewModel.onListItemClick(parts)
        assertEquals(
            listOf(SectionGroupNavigation.AdvertList(bikes.category), SectionGroupNavigation.DeepLink("avtoelonuzapp://a/new")),
            navigation
        )

        // A header folds its categories away.
        viewModel.onListItemClick(items[0])
        // Once the header is folded, only the header remains, now with isExpanded false.
        assertEquals(listOf(SectionGroupHeaderViewItem(5, "Мото", isExpanded = false)), viewModel.sectionGroupItems.value)
    }
}
