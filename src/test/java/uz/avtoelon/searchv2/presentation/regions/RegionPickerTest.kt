package uz.avtoelon.searchv2.presentation.regions

import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowChoreographer
import uz.avtoelon.cabinet.LocalApiHost
import uz.avtoelon.launcher.idleUntil
import uz.avtoelon.launcher.openMainScreen
import uz.avtoelon.launcher.shownTexts
import uz.avtoelon.launcher.startApp
import uz.avtoelon.launcher.stopApp

/** Job 16: the search's region picker, opened in the started app as the search screen opens it, lists the host's regions. */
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
}
