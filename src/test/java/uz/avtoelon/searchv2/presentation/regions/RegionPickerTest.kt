package uz.avtoelon.searchv2.presentation.regions

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.EditText
import java.net.URLDecoder
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import server.Server
import uz.avtoelon.R
import uz.avtoelon.cabinet.LocalApiHost
import uz.avtoelon.launcher.idleUntil
import uz.avtoelon.launcher.openMainScreen
import uz.avtoelon.launcher.relayHost
import uz.avtoelon.launcher.seen
import uz.avtoelon.launcher.shownTexts
import uz.avtoelon.launcher.startApp
import uz.avtoelon.launcher.startOnServer
import uz.avtoelon.launcher.stopApp
import uz.avtoelon.launcher.tap
import uz.avtoelon.launcher.tapOnTop
import uz.avtoelon.launcher.topScreen

/**
 * The search's region picker, opened in the started app as the search screen opens it, lists the host's regions;
 * and on a phone, the make and region pickers of a category list's filter cover the filter and pick, and
 * the price's, the year's and the make's clears show at their fields.
 */
@RunWith(RobolectricTestRunner::class)
class RegionPickerTest {

    private val host = LocalApiHost().apply {
        answer = { path ->
            if (path == "/filter/regions") """{"popular":[{"label":{"ru":"Ташкент","uz":"Toshkent","en":"Tashkent"},"query":{"value":"tashkent"}}],
                "all":[{"label":{"ru":"Самарканд","uz":"Samarqand","en":"Samarkand"},"query":{"value":"samarkand"},"cities":[]}]}""" else "{}"
        }
    }

    @After
    fun tearDown() {
        stopApp()
        host.close()
        ShadowChoreographer.setPaused(false)
    }

    @Test
    fun regionPickerListsThePopularAndAllRegions() {
        ShadowChoreographer.setPaused(true)
        val main = openMainScreen(startApp(host.url))

        val picker = SearchSelectParameterRouterV2().createSelectCityOrRegionFragment(2L)
        main.addContent(picker, true)
        idleUntil { "Самарканд" in picker.view?.shownTexts().orEmpty() }

        val shown = picker.requireView().shownTexts()
        assertTrue(shown.toString(), shown.containsAll(listOf("Ташкент", "Самарканд")))
    }

    /**
     * Each picker is added over the filter: its toolbar is at the top of the screen, and a finger on it where the filter
     * has its search button does not press the button beneath. Picks Chevrolet Cobalt and Samarkand for the filter.
     */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun theFiltersPickersCoverItAndPick() {
        val main = openMainScreen(startOnServer())
        val top = main::topScreen
        val shown = { top()!! }
        fun tap(text: String) {
            val before = main.tapOnTop(text)
            idleUntil { top() !== before && top()?.height ?: 0 > 0 }
        }
        tap("Легковые авто")
        tap("Легковые автомобили")
        val filterButton = shown().findViewById<View>(R.id.layout_advert_list_toolbar_search_button)
        idleUntil { filterButton.width > 0 }
        filterButton.tap()
        idleUntil { shown().findViewById<View>(R.id.fragment_search_btn_search)?.height ?: 0 > 0 }
        val search = shown().findViewById<View>(R.id.fragment_search_btn_search)
        val at = IntArray(2).also { search.getLocationInWindow(it) }
        /** Whether a finger on the picker presses the filter's search button beneath, and where the picker's toolbar is. */
        fun pressesTheFilterAndToolbarAt(): List<Any> {
            val time = SystemClock.uptimeMillis()
            main.window.decorView.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, at[0] + 10f, at[1] + 10f, 0))
            // A button in a scrolling container shows that it is pressed once the tap's timeout has passed.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getTapTimeout() + 10L))
            val pressed = search.isPressed
            main.window.decorView.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_CANCEL, at[0] + 10f, at[1] + 10f, 0))
            return listOf(pressed, IntArray(2).also { shown().findViewById<View>(R.id.layout_toolbar).getLocationInWindow(it) }[1])
        }

        tap("Марка")
        assertEquals(listOf(false, 0), pressesTheFilterAndToolbarAt())
        tap("Chevrolet")
        assertEquals(listOf(false, 0), pressesTheFilterAndToolbarAt())
        tap("Cobalt")
        tap("Регион")
        assertEquals(listOf(false, 0), pressesTheFilterAndToolbarAt())
        tap("Самаркандская область")
        assertEquals(listOf(false, 0), pressesTheFilterAndToolbarAt())
        tap("Самарканд")
        val picked = listOf("Chevrolet", "Cobalt", "Самаркандская область, Самарканд")
        idleUntil { shown().shownTexts().containsAll(picked) }
        assertTrue(shown().shownTexts().toString(), shown().shownTexts().containsAll(picked))

        // The price's and the year's From and To stand side by side, each clear at its field's end, shown only while it has
        // text, and emptying it.
        fun assertFromBesideTo(fromId: Int, toId: Int, clearId: Int) {
            val from = shown().findViewById<EditText>(fromId)
            val to = shown().findViewById<View>(toId)
            val clear = { shown().findViewById<View>(clearId) }
            assertEquals(listOf(true, from.top, false), listOf(from.right <= to.left, to.top, clear().isShown))
            from.setText("1000000")
            idleUntil { clear().seen() }
            assertEquals(listOf(from.right, true), listOf(clear().right, clear().left > from.left && clear().top >= from.top))
            clear().tap()
            assertEquals("", from.text.toString())
        }
        assertFromBesideTo(R.id.layout_search_input_price_new_design_et_from, R.id.layout_search_input_price_new_design_et_to, R.id.layout_search_input_price_new_design_btn_clear_from)
        assertFromBesideTo(R.id.layout_search_input_new_range_et_from, R.id.layout_search_input_new_range_et_to, R.id.layout_search_input_range_btn_clear_from)
        // The make row's clear stands at its end, beside the make, and clears it.
        val makeClear = shown().findViewById<View>(R.id.layout_brand_model_position_clear_icon)
        assertTrue(shown().findViewById<View>(R.id.layout_brand_model_position_brand_text).right <= makeClear.left)
        makeClear.tap()
        idleUntil { "Cobalt" !in shown().shownTexts() }
        assertFalse(shown().shownTexts().toString(), "Chevrolet" in shown().shownTexts())
    }

    /**
     * The region and city picked in a category list's filter are remembered: the main page, opened again, asks
     * for its adverts in that region (Samarkand's, key 2).
     */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun aRegionPickedInTheFilterIsTheOneTheNextMainPageAsksFor() {
        val asked = CopyOnWriteArrayList<String>()
        val relay = relayHost(held = { asked += URLDecoder.decode(it.toString(), "UTF-8"); false })
        try {
            ShadowChoreographer.setPaused(true)
            Server.startIfFree()
            val context = startApp("http://127.0.0.1:${relay.address.port}")
            val main = openMainScreen(context)
            fun tap(text: String) {
                val before = main.tapOnTop(text)
                idleUntil { main.topScreen() !== before && main.topScreen()?.height ?: 0 > 0 }
            }
            tap("Легковые авто")
            tap("Легковые автомобили")
            val filterButton = main.topScreen()!!.findViewById<View>(R.id.layout_advert_list_toolbar_search_button)
            idleUntil { filterButton.width > 0 }
            filterButton.tap()
            idleUntil { main.topScreen()?.findViewById<View>(R.id.fragment_search_btn_search)?.height ?: 0 > 0 }
            tap("Регион")
            tap("Самаркандская область")
            tap("Самарканд")
            idleUntil { "Самаркандская область, Самарканд" in main.topScreen()!!.shownTexts() }

            val before = asked.size
            openMainScreen(context)
            fun searches() = asked.drop(before).filter { "/adverts/search.json" in it }
            idleUntil { searches().isNotEmpty() }
            assertTrue(searches().toString(), searches().all { "query[data][region.list]=2&" in it })
        } finally {
            relay.stop(0)
        }
    }
}
