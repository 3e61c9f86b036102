/*
 * Exercises the headers screen's state machine, taken from the started app's Koin. Each test
 * starts the app and sets a side-effect executor that runs every effect at once on the calling
 * thread, so each on... call has finished its work when it returns and the state can be asserted
 * straight after. One test saves a header and checks that a LocalApiHost receives it. The others
 * type into rows and check the add state's button and each field's error message.
 */
package kz.albevo.devoptions.headers

import kz.albevo.compose.kolesadesign.buttons.model.ButtonState
import kz.albevo.devoptions.headers.presentation.HeadersUiStateMachine
import kz.albevo.devoptions.headers.presentation.model.state.AddHeader
import kz.albevo.devoptions.headers.presentation.model.state.ShowContent
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import uz.avtoelon.cabinet.LocalApiHost
import uz.avtoelon.launcher.startApp
import uz.avtoelon.launcher.stopApp
import uz.avtoelon.news.domain.NewsRepository

/** Developer options: a header added and saved on the headers screen goes out with the app's requests. */
@RunWith(RobolectricTestRunner::class)
class CustomHeadersTest {

    private lateinit var screen: HeadersUiStateMachine

    @Before
    fun start() {
        startApp()
        // The executor has to be set before any on... call, because the asserts read the state
        // right after each call.
        screen = GlobalContext.get().get<HeadersUiStateMachine>().apply { setSideEffectExecutor { it() } }
    }

    @After
    fun tearDown() = stopApp()

    @Test
    fun savedHeaderIsSentWithTheAppsNextRequest() {
        // use closes the host when the block ends, even when an assert fails.
        LocalApiHost().use { host ->
            GlobalContext.get().setProperty("api_endpoint_property", host.url)
            screen.onLoadHeaders()
            screen.onAddHeaderClicked()
            // Row indexes start at 0; onAddHeaderClicked created row 0.
            screen.onHeaderKeyChanged(0, "x-test-group")
            screen.onHeaderValueChanged(0, "b")
            screen.onSaveHeaderClicked()

            GlobalContext.get().get<NewsRepository>().isNewsFeatureEnabled()

            assertTrue(screen.state is ShowContent)
            // host.headers maps a header name to all values received for it.
            assertEquals(listOf("b"), host.headers["x-test-group"])
        }
    }

    @Test
    fun keyThatIsEmptyTakenOrNoHttpNameDisablesSaving() {
        screen.onLoadHeaders()
        screen.onAddHeaderClicked()
        screen.onHeaderKeyChanged(0, "x-test-group")
        // Row 0 is saved with x-test-group, so a second row with that key is a duplicate.
        screen.onSaveHeaderClicked()
        screen.onAddHeaderClicked()

        // A duplicate key, an empty key and a key with a space each disable saving; the valid key
        // at the end enables it again.
        screen.onHeaderKeyChanged(1, "x-test-group")
        assertEquals(ButtonState.Disabled, (screen.state as AddHeader).buttonState)
        screen.onHeaderKeyChanged(1, "")
        assertEquals(ButtonState.Disabled, (screen.state as AddHeader).buttonState)
        // A space can't stand in an HTTP header name: the row shows why.
        screen.onHeaderKeyChanged(1, "x bar")
        assertEquals(ButtonState.Disabled, (screen.state as AddHeader).buttonState)
        assertEquals("Ключ содержит запрещенные RFC 9113 символы", (screen.state as AddHeader).headers[1].key.errorMessage)
        screen.onHeaderKeyChanged(1, "x-other")
        assertEquals(ButtonState.Normal, (screen.state as AddHeader).buttonState)
    }

    @Test
    fun invalidKeyOrValueKeepsItsErrorAndSavingStaysOffWhileTheOtherIsTyped() {
        screen.onLoadHeaders()
        screen.onAddHeaderClicked()
        // A newline is not allowed in a header value, so this row starts out with a value error.
        screen.onHeaderValueChanged(0, "a\nb")

        // A valid key typed afterward does not clear the value's error, and saving stays disabled.
        screen.onHeaderKeyChanged(0, "x-test-group")

        assertEquals(ButtonState.Disabled, (screen.state as AddHeader).buttonState)
        assertEquals("Значение содержит запрещенные RFC 9113 символы", (screen.state as AddHeader).headers[0].value.errorMessage)

        // Now the reverse: an invalid key followed by a valid value keeps the key's error, and
        // saving stays off.
        screen.onHeaderKeyChanged(0, "x bar")
        screen.onHeaderValueChanged(0, "b")

        assertEquals(ButtonState.Disabled, (screen.state as AddHeader).buttonState)
        assertEquals("Ключ содержит запрещенные RFC 9113 символы", (screen.state as AddHeader).headers[0].key.errorMessage)
    }
}
