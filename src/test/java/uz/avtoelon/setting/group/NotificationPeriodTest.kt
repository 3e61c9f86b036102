package uz.avtoelon.setting.group

import android.view.View
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import kz.albevo.sdk.api.models.SettingGroup
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import uz.avtoelon.R
import uz.avtoelon.launcher.idleUntil
import uz.avtoelon.launcher.seen
import uz.avtoelon.launcher.signInOnAuthScreen
import uz.avtoelon.launcher.startOnServer
import uz.avtoelon.launcher.stopApp
import uz.avtoelon.launcher.tap

/**
 * The started app's notification settings on the backend stand-in: a switch turned off
 * offers the periods to turn it off for; the one picked is saved and its time left shown. On a phone's screen each setting
 * and each period is a row a finger hits.
 */
@RunWith(RobolectricTestRunner::class)
class NotificationPeriodTest {

    @After
    fun tearDown() {
        stopApp()
        ShadowChoreographer.setPaused(false)
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aSwitchTurnedOffForAPeriodIsSavedAndShowsTheTimeLeft() {
        val context = startOnServer()
        signInOnAuthScreen(context, "aziz@example.com", "secret1")
        // The push group, as the settings screen opens it.
        val push = GroupSettingsLoader(context, GroupSettingsLoader.createBundle(SettingGroup().apply { name = "push" })).loadInBackground()!!.result
        val group = Robolectric.buildActivity(GroupSettingsActivity::class.java, GroupSettingsRouter().createIntent(context, push, "Push")).setup().get()
        idleUntil { group.findViewById<View>(R.id.item_setting_select_switch)?.seen() == true }
        val finger = 48 * group.resources.displayMetrics.density
        // Each setting is a row a finger hits: its title inset, the date line under it, the switch at the row's end.
        val settingRowsFit = {
            val list = group.findViewById<RecyclerView>(R.id.activity_group_settings_list)
            (0 until list.childCount).map(list::getChildAt).forEach { row ->
                val (title, date, switch) = listOf(R.id.item_setting_select_title, R.id.item_setting_select_date, R.id.item_setting_select_switch).map { row.findViewById<View>(it) }
                assertTrue("${row.height} px, title at ${title.left}, date at ${date.left} ${date.top}, switch at ${switch.left} ${switch.height} px",
                    row.height >= finger && switch.height >= finger && title.left > 0 && date.left == title.left && date.top >= title.bottom && switch.left >= title.right)
            }
        }
        settingRowsFit()

        // The toolbar, with Up, heads the list.
        assertTrue(group.findViewById<View>(R.id.activity_group_settings_toolbar).bottom <= group.findViewById<View>(R.id.activity_group_settings_list).top)
        group.findViewById<View>(R.id.item_setting_select_switch).tap()
        val options = ShadowDialog.getLatestDialog().findViewById<ListView>(R.id.list)
        val labels = (0 until options.adapter.count).map { options.adapter.getItem(it).toString() }
        assertEquals(listOf("Вкл.", "Выкл. на час", "Выкл. на день", "Выкл. на неделю"), labels)
        // Each period is a row a finger hits, its text inset; a finger picks one.
        idleUntil { options.childCount == labels.size }
        val periods = (0 until options.childCount).map { options.getChildAt(it) as TextView }
        periods.forEach { assertTrue("${it.text} ${it.height} px", it.height >= finger && it.totalPaddingLeft > 0) }
        val day = labels.indexOf("Выкл. на день")
        assertTrue(periods[day].seen())
        options.performItemClick(periods[day], day, 0)

        // Saved, the group reloads from the server with the time left.
        val left = { group.findViewById<TextView>(R.id.item_setting_select_date).text.toString() }
        idleUntil { left().isNotEmpty() }
        assertTrue(left(), Regex("(23 hours|1 day) left").matches(left()))
        settingRowsFit()
    }
}
