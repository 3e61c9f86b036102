/*
 * Checks the cabinet's adverts list and count repositories against a local HTTP host, one per test
 * and closed after it. Each test first sets the JSON body the host returns, then calls a
 * repository wired from its data source and mapper, as `list()` does. It then compares the request
 * lines the host recorded with the mapped domain objects. The list requests carry the host's
 * locale as a path prefix, while the count request does not.
 */
package uz.avtoelon.cabinet

import android.app.Application
import kz.albevo.sdk.util.model.Response
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.create
import uz.avtoelon.cabinet.data.DefaultUserAdvertsCountRepository
import uz.avtoelon.cabinet.data.DefaultUserAdvertsListRepository
import uz.avtoelon.cabinet.data.UserAdvertsCountDataSource
import uz.avtoelon.cabinet.data.UserAdvertsListDataSource
import uz.avtoelon.cabinet.data.mapper.UserAdvertsCountMapper
import uz.avtoelon.cabinet.data.mapper.UserAdvertsListMapper
import uz.avtoelon.cabinet.domain.model.UserAdvertStatusData
import uz.avtoelon.cabinet.domain.model.UserAdvertsCountData
import uz.avtoelon.cabinet.domain.model.UserAdvertsListData
import uz.avtoelon.cabinet.domain.model.UserAdvertsRequest
import uz.avtoelon.cabinet.domain.model.UserAdvertsTab

/** List my adverts by state, page by page, and count them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UserAdvertsTest {

    /**
     * Each test gets a new instance and so a fresh host: `requests` starts empty, and `body` holds
     * only what this test sets.
     */
    private val host = LocalApiHost()

    @After
    fun stop() = host.close()

    /** As CabinetModule wires it. */
    private fun list() = DefaultUserAdvertsListRepository(
        UserAdvertsListDataSource(host.retrofit.create(), host.locale, host.exceptionFactory), UserAdvertsListMapper()
    )

    @Test
    fun aPageOfInactiveAdvertsIsFetchedAndMapped() {
        // Only `usd` is given in price, and analytics has no advert id of its own, so the mapper
        // has to fill both gaps.
        host.body = """{"limit":20,"offset":40,"nbTotal":41,"hasExpiredService":true,"adverts":[
            {"id":9,"storage":"archive","status":"removed","title":"Cobalt","price":{"usd":9000},"soldWithAvtoelon":true,
             "statusLabel":{"key":"limit_pay","label":"Pay"},"paymentButtons":[{"key":"up","label":"Up","serviceName":"up","price":5000}],
             "analytics":{"section":"cars"}}]}"""

        // The request's limit 20, offset 40 and Inactive tab become the query and the
        // `states/inactive` path segment.
        val page = (list().getUserAdverts(UserAdvertsRequest(20, 40, UserAdvertsTab.Inactive)) as Response.Success<UserAdvertsListData>).result

        assertEquals(listOf("GET /ru/cabinet/states/inactive/adverts?limit=20&offset=40"), host.requests)
        assertEquals(listOf(20L, 40L, 41L), listOf(page.limit, page.offset, page.total))
        assertEquals(true, page.hasExpiredService)
        val advert = page.adverts.single()
        // `uzs` is missing from the JSON and maps to 0, next to `usd` 9000.
        assertEquals(listOf<Any>(9L, "archive", UserAdvertStatusData.Removed, "Cobalt", 9000L, 0L, true),
            listOf(advert.id, advert.storage, advert.status, advert.title, advert.price.usd, advert.price.uzs, advert.soldWithAvtoelon))
        // The label key `"limit_pay"` maps to the LimitPay enum value, not to a string.
        assertEquals(UserAdvertStatusData.LimitPay, advert.statusLabel.key)
        assertEquals(listOf("up" to 5000L), advert.paymentButtons.map { it.serviceName to it.price })
        // The analytics advert id 9 is taken from the advert's own `id`, since the JSON's
        // analytics object holds only `section`.
        assertEquals(9L to "cars", advert.analytics.advertId to advert.analytics.section)
    }

    @Test
    fun anUnknownStatusShowsAsEmptyAndMissingPagingIsZero() {
        // The status "frozen" is not a known value, and the limit, offset and nbTotal fields are
        // all missing.
        host.body = """{"adverts":[{"id":1,"status":"frozen","soldWithAvtoelon":false}]}"""

        // A request given only a limit defaults to offset 0 and the active tab, as the recorded
        // path shows.
        val page = (list().getUserAdverts(UserAdvertsRequest(10)) as Response.Success<UserAdvertsListData>).result

        assertEquals(listOf("GET /ru/cabinet/states/active/adverts?limit=10&offset=0"), host.requests)
        assertEquals(UserAdvertStatusData.Empty, page.adverts.single().status)
        assertEquals(listOf(0L, 0L, 0L), listOf(page.limit, page.offset, page.total))
    }

    @Test
    fun advertCountComesFromTheCabinetAndDefaultsToZero() {
        // This data source is given no locale, so its path has no language prefix.
        val count = DefaultUserAdvertsCountRepository(UserAdvertsCountDataSource(host.retrofit.create()), UserAdvertsCountMapper())
        host.body = """{"result":4}"""
        val four = count.getUserAdvertsCount()
        // An empty object has no `result`, and the mapper turns that into a count of 0 rather than
        // a failure.
        host.body = """{}"""
        val none = count.getUserAdvertsCount()

        assertEquals(listOf("GET /cabinet/adverts/count", "GET /cabinet/adverts/count"), host.requests)
        assertEquals(listOf(Response.Success(UserAdvertsCountData(4)), Response.Success(UserAdvertsCountData(0))), listOf(four, none))
    }
}
