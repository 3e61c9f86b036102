// Stand-in for Allure Kotlin Android's ScreenshotRule (allure-kotlin-android not served): a small
// working replacement. After a test (on failure, success or either, as Mode says) it takes a
// screenshot of the device and attaches it to the Allure report under the given name.
package io.qameta.allure.android.rules

import android.graphics.Bitmap
import androidx.test.platform.app.InstrumentationRegistry
import io.qameta.allure.kotlin.Allure
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import org.junit.rules.TestRule
import org.junit.runner.Description
import org.junit.runners.model.Statement

class ScreenshotRule(
    private val mode: Mode = Mode.END,
    private val screenshotName: String = "screenshot"
) : TestRule {

    enum class Mode { END, SUCCESS, FAILURE }

    override fun apply(base: Statement, description: Description) = object : Statement() {
        override fun evaluate() {
            try {
                base.evaluate()
            } catch (failure: Throwable) {
                if (mode != Mode.SUCCESS) takeScreenshot()
                throw failure
            }
            if (mode != Mode.FAILURE) takeScreenshot()
        }
    }

    private fun takeScreenshot() {
        // A device that gives no screenshot (or none at all) leaves the report without one.
        val bitmap = runCatching {
            InstrumentationRegistry.getInstrumentation().uiAutomation.takeScreenshot()
        }.getOrNull() ?: return
        val png = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png)
        Allure.attachment(screenshotName, ByteArrayInputStream(png.toByteArray()), "image/png", "png")
    }
}
