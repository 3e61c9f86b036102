package uz.avtoelon.favorite.data

import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.util.Locale
import kz.albevo.sdk.api.thinclient.data.ApiToAdvertisementResponseMapper
import kz.albevo.sdk.api.thinclient.data.ApiToAdvertisementV2Mapper
import kz.albevo.sdk.util.data.application.SingleLocaleRepository
import kz.albevo.sdk.util.model.Response
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import retrofit2.Retrofit
import retrofit2.converter.jackson.JacksonConverterFactory
import uz.avtoelon.favorite.domain.DefaultFavoriteAdvertsObservable
import uz.avtoelon.network.ExceptionFactory

/** Favourites: list, add and remove through the repository the app wires on its Retrofit. */
class FavoritesRepositoryTest {

    private val requests = mutableListOf<String>()
    private var status = 200
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { exchange ->
            val body = exchange.requestBody.readBytes().decodeToString()
            requests += "${exchange.requestMethod} ${exchange.requestURI} $body"
            val path = exchange.requestURI.path
            val answer = when {
                status != 200 -> "{}"
                path.endsWith("/delete") -> """{"identifiers[]":[7]}"""
                path.endsWith("/all") -> """{"limit":20,"offset":0,"nbTotal":2,"adverts":[{"id":7,"storage":"live"},{"id":8,"storage":"live"}]}"""
                else -> """{"adverts":[{"id":9,"storage":"live"}]}"""
            }.toByteArray()
            exchange.sendResponseHeaders(status, answer.size.toLong())
            exchange.responseBody.use { it.write(answer) }
        }
        start()
    }

    private val observable = DefaultFavoriteAdvertsObservable()
    private val repository = DefaultFavoritesRepository(
        Retrofit.Builder()
            .baseUrl("http://127.0.0.1:${server.address.port}/")
            .addConverterFactory(JacksonConverterFactory.create())
            .build()
            .create(FavoriteAdvertsNetworkDataSource::class.java),
        ApiToAdvertisementResponseMapper(ApiToAdvertisementV2Mapper()),
        observable,
        object : ExceptionFactory {
            override fun createException(httpStatusCode: Int, message: String?) = Exception("$httpStatusCode $message")
        },
        SingleLocaleRepository(Locale("ru"))
    )

    @After
    fun stop() = server.stop(0)

    @Test
    fun loadThenSaveThenDeleteKeepsIdsAndSendsRequests() {
        val loaded = repository.loadFavoriteAdverts(0, 20) as Response.Success
        assertEquals(listOf(7L, 8L), loaded.result.adverts.map { it.id })
        assertEquals("GET /ru/favorites/all?offset=0&limit=20 ", requests[0])

        val saved = repository.saveFavoriteAdverts(listOf(9L)) as Response.Success
        assertEquals(listOf(9L), saved.result.map { it.id })
        assertEquals("POST /ru/favorites/save identifiers%5B%5D=9", requests[1])

        val deleted = repository.deleteFavoriteAdverts(listOf(7L)) as Response.Success
        assertEquals(listOf(7L), deleted.result)
        assertEquals("POST /favorites/delete identifiers%5B%5D=7", requests[2])
        assertEquals(listOf(8L, 9L), repository.getFavoriteAdvertsIds())
    }

    @Test
    fun failedSaveOrDeleteRestoresIdsAndNotifiesObservers() {
        repository.loadFavoriteAdverts(0, 20)
        val seen = mutableListOf<List<Long>>()
        observable.registerObserver(object : uz.avtoelon.favorite.domain.FavoriteAdvertsObserver {
            override fun onFavoriteAdvertsIdsListChanged(newList: List<Long>) { seen += newList }
            override fun onFavoriteAdvertsListChanged(newList: List<kz.albevo.sdk.api.thinclient.domain.models.AdvertisementV2>) {}
        })
        status = 500

        assertTrue(repository.saveFavoriteAdverts(listOf(9L)) is Response.Error)
        assertEquals(listOf(7L, 8L), repository.getFavoriteAdvertsIds())
        assertTrue(repository.deleteFavoriteAdverts(listOf(7L)) is Response.Error)
        assertEquals(setOf(7L, 8L), repository.getFavoriteAdvertsIds().toSet())
        assertEquals(listOf(listOf(7L, 8L, 9L), listOf(7L, 8L), listOf(8L), listOf(8L, 7L)), seen)
    }

    @Test
    fun laterPageAppendsOnlyNewIdsAndFirstPageReplaces() {
        repository.loadFavoriteAdverts(0, 20)
        repository.saveFavoriteAdverts(listOf(9L))
        repository.loadFavoriteAdverts(20, 20)
        assertEquals(listOf(7L, 8L, 9L), repository.getFavoriteAdvertsIds())
        repository.loadFavoriteAdverts(0, 20)
        assertEquals(listOf(7L, 8L), repository.getFavoriteAdvertsIds())
    }
}
