/*
 * Base class for instrumented UI tests that prepares the device when an instance is built, tags
 * each test in stored settings and cleans up after it. Construction dismisses an "OK" dialog if
 * one is on screen. On API 21 and above it also runs shell commands that grant storage permissions
 * and mark immersive mode as confirmed. Before each test, the JSON header list kept in Settings
 * gets a TEST-NAME entry. After each test, all Espresso idling resources are unregistered and Back
 * is pressed. Both Koin-injected fields are resolved lazily, so Koin must be started before a test
 * method first uses them.
 */
package kz.albevo.kolespresso.base

import android.content.Context
import android.os.Build
import android.os.ParcelFileDescriptor
import androidx.test.espresso.IdlingRegistry
import androidx.test.platform.app.InstrumentationRegistry.getInstrumentation
import androidx.test.uiautomator.UiDevice
import androidx.test.uiautomator.UiSelector
import com.fasterxml.jackson.databind.ObjectMapper
import io.qameta.allure.android.rules.ScreenshotRule
import kz.albevo.sdk.util.domain.model.HeaderData
import kz.albevo.kolespresso.data.FakePhotoParametersData
import kz.albevo.kolespresso.dataGenerator.dataModels.ChangeAdvertModel
import kz.albevo.kolespresso.dataGenerator.domain.TestAdvertDataFactory
import kz.albevo.kolespresso.utils.AnalyticsUtils
import kz.albevo.sdk.util.Settings
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.rules.TestName
import org.koin.test.KoinTest
import org.koin.test.inject

/**
 * Paired with MESSAGE_ABOUT_SDK, which says the test can run only below API 30 because it checks
 * toasts.
 */
const val IGNORE_TOAST_SDK = 30

const val MESSAGE_ABOUT_SDK = "Тест может запускаться только на API ниже 30 из-за проверки тоастов"

/**
 * Appended to "android.permission." by getPermissionShellCommand to form the full permission name.
 */
private const val WRITE_EXTERNAL_STORAGE = "WRITE_EXTERNAL_STORAGE"

private const val READ_EXTERNAL_STORAGE = "READ_EXTERNAL_STORAGE"

/**
 * Settings key whose value is a JSON array of HeaderData, or empty when nothing is stored yet.
 */
private const val HEADERS_KEY = "application_headers"

private const val TEST_NAME = "TEST-NAME"

abstract class BaseTest : KoinTest {
    /**
     * Supplies the running method's name, which addTestNameToHeader puts into the header value.
     */
    @get:Rule
    val testName = TestName()

    /**
     * Takes a screenshot named "failed_screenshot" only when a test fails.
     */
    @get:Rule
    val logcatRule = ScreenshotRule(ScreenshotRule.Mode.FAILURE, "failed_screenshot")

    private val editor: Settings.Editor by inject()
    private val objectMapper = ObjectMapper()

    private val device: UiDevice = UiDevice.getInstance(getInstrumentation())
    protected var targetContext: Context = getInstrumentation().targetContext
    protected val analyticsUtils = AnalyticsUtils()
    private val testAdvertDataFactory: TestAdvertDataFactory by inject()

    init {
        // textMatches takes a regex, so this matches only text that is exactly "OK".
        val okButton = device.findObject(UiSelector().textMatches("OK"))
        if (okButton.exists()) {
            okButton.click()
        }
        // executeShellCommand on UiAutomation needs API 21, hence the LOLLIPOP gate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Reading the output stream to its end waits for the command to finish, and use closes
            // the descriptor afterwards.
            getInstrumentation().uiAutomation.executeShellCommand(
                getPermissionShellCommand(
                    WRITE_EXTERNAL_STORAGE
                )
            ).let { ParcelFileDescriptor.AutoCloseInputStream(it).use { stream -> stream.readBytes() } }
            getInstrumentation().uiAutomation.executeShellCommand(
                getPermissionShellCommand(
                    READ_EXTERNAL_STORAGE
                )
            ).let { ParcelFileDescriptor.AutoCloseInputStream(it).use { stream -> stream.readBytes() } }
            getInstrumentation().uiAutomation.executeShellCommand(
                getDisableFullScreenViewMessageShellCommand()
            ).let { ParcelFileDescriptor.AutoCloseInputStream(it).use { stream -> stream.readBytes() } }
        }
    }

    @Before
    fun addTestNameToHeader() {
        // For example, class LoginTest running checkLogin gives the value "LoginTest.checkLogin".
        val headerData = HeaderData(TEST_NAME, this::class.java.simpleName + "." + testName.methodName)
        var currentHeaders: MutableList<HeaderData> = ArrayList()
        val headersAsString = editor.getString(HEADERS_KEY, "")
        // An empty stored string means no list exists yet, so parsing is skipped and a fresh list
        // is used.
        if (headersAsString.isNotEmpty()) {
            currentHeaders = convertStringToList(headersAsString)
        }
        // Earlier entries are kept, so each test adds one more entry to whatever list is already
        // stored.
        currentHeaders.add(headerData)
        val newHeadersAsString = objectMapper.writeValueAsString(currentHeaders)
        editor.putString(HEADERS_KEY, newHeadersAsString)
    }

    /**
     * moderatedPhotoCount defaults to photoCount, so by default every added photo is also
     * moderated.
     */
    fun addPhotoToAdvert(
        advertId: Long,
        photoCount: Int,
        moderatedPhotoCount: Int = photoCount
    ): ChangeAdvertModel =
        testAdvertDataFactory.changeTestAdvertParams(
            id = advertId,
            params = FakePhotoParametersData.getPhotoParametersMap(photoCount, moderatedPhotoCount)
        )

    @After
    fun clearIdlingResourcesInstances() {
        // Removes every registered idling resource so none carries over into the next test.
        val idlingRegistry = IdlingRegistry.getInstance()
        for (idlingResource in idlingRegistry.resources) {
            idlingRegistry.unregister(idlingResource)
        }
    }

    @After
    fun pressBack() {
        device.pressBack()
    }

    private fun convertStringToList(headersAsString: String): MutableList<HeaderData> {
        // Building a List<HeaderData> type makes Jackson create HeaderData elements rather than
        // plain maps.
        val listType = objectMapper.typeFactory.constructCollectionType(
            List::class.java,
            HeaderData::class.java
        )

        return objectMapper.readValue(headersAsString, listType)
    }

    /**
     * With WRITE_EXTERNAL_STORAGE this yields "pm grant <target package>
     * android.permission.WRITE_EXTERNAL_STORAGE".
     */
    private fun getPermissionShellCommand(permission: String): String = "pm grant ${targetContext.packageName} android.permission.$permission"

    /**
     * Marks immersive mode confirmation as already given, so the full-screen hint is not shown
     * over the app.
     */
    private fun getDisableFullScreenViewMessageShellCommand(): String = "settings put secure immersive_mode_confirmations confirmed"
}
