package kz.albevo.devoptions.headers

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.fasterxml.jackson.databind.ObjectMapper
import kz.albevo.compose.kolesadesign.buttons.model.ButtonState
import kz.albevo.devoptions.headers.data.DefaultHeadersRepository
import kz.albevo.devoptions.headers.data.DevHeadersInterceptor
import kz.albevo.devoptions.headers.presentation.HeadersUiStateMachine
import kz.albevo.devoptions.headers.presentation.model.state.AddHeader
import kz.albevo.devoptions.headers.presentation.model.state.ShowContent
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import uz.avtoelon.AppSettings

/** Developer options: a header added and saved on the headers screen goes out with every request. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CustomHeadersTest {

    private val repository = DefaultHeadersRepository(
        AppSettings(ApplicationProvider.getApplicationContext()), ObjectMapper()
    )
    private val screen = HeadersUiStateMachine(repository).apply { setSideEffectExecutor { it() } }

    private fun sentHeader(name: String): String? {
        var sent: Request? = null
        val client = OkHttpClient.Builder()
            .addInterceptor(DevHeadersInterceptor(repository))
            .addInterceptor(Interceptor { chain ->
                sent = chain.request()
                Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200)
                    .message("OK").body("".toResponseBody()).build()
            })
            .build()
        client.newCall(Request.Builder().url("http://127.0.0.1/").build()).execute().close()
        return sent!!.header(name)
    }

    @Test
    fun savedHeaderIsSentWithRequests() {
        screen.onLoadHeaders()
        screen.onAddHeaderClicked()
        screen.onHeaderKeyChanged(0, "x-test-group")
        screen.onHeaderValueChanged(0, "b")
        screen.onSaveHeaderClicked()

        assertTrue(screen.state is ShowContent)
        assertEquals("b", sentHeader("x-test-group"))
    }

    @Test
    fun keyThatIsEmptyOrTakenDisablesSaving() {
        screen.onLoadHeaders()
        screen.onAddHeaderClicked()
        screen.onHeaderKeyChanged(0, "x-test-group")
        screen.onSaveHeaderClicked()
        screen.onAddHeaderClicked()

        screen.onHeaderKeyChanged(1, "x-test-group")
        assertEquals(ButtonState.Disabled, (screen.state as AddHeader).buttonState)
        screen.onHeaderKeyChanged(1, "")
        assertEquals(ButtonState.Disabled, (screen.state as AddHeader).buttonState)
        screen.onHeaderKeyChanged(1, "x-other")
        assertEquals(ButtonState.Normal, (screen.state as AddHeader).buttonState)
    }
}
