/*
 * Checks the advert states repository and the cabinet-opened report against a LocalApiHost.
 * states() builds the repository from the mapper and a data source that uses three parts of the
 * host: its snake-case Retrofit, its locale repository and its exception factory. Each test sets
 * the host's status and body, calls the repository, then compares the recorded requests and the
 * returned Response. Each test instance has its own host, closed after the test.
 */
package uz.avtoelon.cabinet

import android.app.Application
import java.util.Locale
import kz.albevo.network.exception.AuthenticationException
import kz.albevo.sdk.util.model.Response
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.create
import uz.avtoelon.cabinet.data.CabinetOpenedDataSource
import uz.avtoelon.cabinet.data.DefaultCabinetOpenedRepository
import uz.avtoelon.cabinet.data.DefaultUserAdvertsStatesRepository
import uz.avtoelon.cabinet.data.UserAdvertsStatesDataSource
import uz.avtoelon.cabinet.data.mapper.UserAdvertsStatesMapper
import uz.avtoelon.cabinet.domain.model.UserAdvertsActiveStateData
import uz.avtoelon.cabinet.domain.model.UserAdvertsInactiveStateData
import uz.avtoelon.cabinet.domain.model.UserAdvertsStatesData

/** The profile tab — the advert states (tabs with counts) and the "cabinet opened" event. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CabinetTest {

    private val host = LocalApiHost()

    @After
    fun stop() = host.close()

    /** As CabinetModule wires it. */
    private fun states() = DefaultUserAdvertsStatesRepository(
        UserAdvertsStatesDataSource(host.retrofit.create(), host.locale, host.exceptionFactory),
        UserAdvertsStatesMapper()
    )

    @Test
    fun statesAreAskedInTheAppLanguageAndGiveTheTabs() {
        // Saving "uz" before the call puts the language into the path, as the expected
        // "/uz/cabinet/states" shows.
        host.locale.saveLocale(Locale("uz"))
        host.body = """{"active":{"label":"Active","count":3},"inactive":{"label":"Archive","count":1}}"""

        val response = states().getUserAdvertsStates()

        assertEquals(listOf("GET /uz/cabinet/states"), host.requests)
        assertEquals(
            Response.Success(
                UserAdvertsStatesData(UserAdvertsActiveStateData("Active", 3), UserAdvertsInactiveStateData("Archive", 1))
            ),
            response
        )
    }

    @Test
    fun anAbsentStateIsNoTabWhileAnEmptyOneCountsZero() {
        // An "active" that is present but empty maps to an empty label and count 0. A missing
        // "inactive" maps to null.
        host.body = """{"active":{}}"""

        val result = (states().getUserAdvertsStates() as Response.Success).result

        assertEquals(UserAdvertsActiveStateData("", 0), result.active)
        assertEquals(null, result.inactive)
    }

    @Test
    fun aLoggedOutAnswerIsAnAuthenticationError() {
        // A 401 must surface as a Response.Error whose error is an AuthenticationException.
        host.status = 401
        host.body = """{"error":"unauthorized"}"""

        assertTrue((states().getUserAdvertsStates() as Response.Error).error is AuthenticationException)
    }

    @Test
    fun openingTheCabinetIsReportedAndItsFailureIsSwallowed() {
        // With an empty body, the host sends the 500 with no body at all.
        host.status = 500
        host.body = ""

        // This call must return normally despite the 500. Its result is not checked.
        DefaultCabinetOpenedRepository(CabinetOpenedDataSource(host.retrofit.create())).sendCabinetOpened()

        // The report is sent once as a POST with no form body, and it is not retried after the
        // failure.
        assertEquals(listOf("POST /cabinet/events/opened"), host.requests)
    }
}
