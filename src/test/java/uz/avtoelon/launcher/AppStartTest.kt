package uz.avtoelon.launcher

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import java.io.File
import java.lang.reflect.InvocationTargetException
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer
import uz.avtoelon.R
import uz.avtoelon.main.MainActivity

/**
 * The start: the launcher intent of the manifest opens the main screen with the real Application,
 * after App Startup ran KoinInitializer and AppInitializer; on a fresh install the language choice
 * comes first. The main screen is drawn to target/start-screen.png and its view tree written to
 * target/start-view-tree.txt.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStartTest {

    @After
    fun tearDown() {
        stopKoin()
        ShadowChoreographer.setPaused(false)
    }

    @Test
    fun launcherOpensTheMainScreenAndEveryLayoutInflates() {
        val context = startOnServer()
        assertTrue(context is AvtoelonApplication)
        assertTrue(GlobalContext.getOrNull() != null)
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        // A fresh install first asks for the language; choosing one reloads the main screen
        // (MainRouter's CLEAR_TOP intent, which finishes and re-creates MainActivity).
        val first = start(launch)
        first.get().findViewById<View>(R.id.fragment_select_language_russian_button).performClick()
        val reload = shadowOf(context).nextStartedActivity!!
        // As on a device, the old screen pauses, the new one resumes, then the old one is destroyed.
        first.pause()
        val activity = start(reload).get()
        first.stop().destroy()
        assertEquals(Lifecycle.State.RESUMED, activity.lifecycle.currentState)
        val root = activity.findViewById<View>(android.R.id.content)
        // The main page lists the server's adverts: a title of its seed data is shown.
        idleUntil { root.texts().any { it in seedTitles } }
        assertTrue(root.texts().toString(), root.texts().any { it in seedTitles })
        File("target/start-view-tree.txt").writeText(describe(root, ""))
        val screen = activity.window.decorView
        val png = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
        screen.draw(Canvas(png))
        File("target/start-screen.png").outputStream().use { png.compress(Bitmap.CompressFormat.PNG, 100, it) }
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.activity_main_bottom_navigation_view).visibility)

        // Every binding that the build compiles inflates its layout in the started app (its custom
        // views read the settings and Koin) and finds every view it binds.
        val bindings = javaClass.classLoader!!.getResources("uz/avtoelon/databinding").toList()
            .flatMap { File(it.toURI()).list()!!.toList() }
            .filter { it.endsWith("Binding.class") }.distinct().sorted()
        assertTrue(bindings.isNotEmpty())
        val failures = bindings.mapNotNull { file ->
            val type = Class.forName("uz.avtoelon.databinding." + file.removeSuffix(".class"))
            val withAttach = type.methods.firstOrNull { it.name == "inflate" && it.parameterCount == 3 }
            try {
                if (withAttach != null) {
                    withAttach.invoke(null, activity.layoutInflater, FrameLayout(activity), false)
                } else {
                    type.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java)
                        .invoke(null, activity.layoutInflater, FrameLayout(activity))
                }
                null
            } catch (e: InvocationTargetException) {
                "${type.simpleName}: ${generateSequence(e.targetException) { it.cause }.last()}"
            }
        }
        assertEquals(emptyList<String>(), failures)
    }

    /** Starts MainActivity as the system does, with a bounded idle for its first frames. */
    private fun start(intent: Intent) = Robolectric.buildActivity(MainActivity::class.java, intent)
        .create().start().postCreate(null).resume().visible()
        .also { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) }
        .windowFocusChanged(true)

    private val seedTitles = setOf("Компьютерная диагностика автомобиля", "Зимние шины Nokian R17, комплект", "Мотоцикл Yamaha YBR 125", "Chevrolet Cobalt")

    private fun describe(view: View, indent: String): String {
        val id = if (view.id > 0) runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull() else null
        val line = "$indent${view.javaClass.name}${id?.let { " #$it" } ?: ""}\n"
        return line + ((view as? ViewGroup)?.let { group ->
            (0 until group.childCount).joinToString("") { describe(group.getChildAt(it), "$indent  ") }
        } ?: "")
    }
}
