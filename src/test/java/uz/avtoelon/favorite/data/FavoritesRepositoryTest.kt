/*
 * Exercises the app's favourites repository against a LocalApiHost whose answer function picks a
 * JSON reply by request path and whose status field can force failures. The app is started first,
 * then the API endpoint property is pointed at the host before the repository and observable are
 * fetched from Koin. Tests check both the parsed results and the raw requests the host recorded,
 * credentials included, and follow the repository's in-memory id list through load, save and
 * delete, on success and on failure, together with what observers are told.
 */
package uz.avtoelon.favorite.data

import kz.albevo.sdk.api.Storage
import kz.albevo.sdk.util.model.Response
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import uz.avtoelon.cabinet.LocalApiHost
import uz.avtoelon.favorite.domain.FavoriteAdvertsObservable
import uz.avtoelon.favorite.domain.FavoritesRepository
import uz.avtoelon.launcher.startApp
import uz.avtoelon.launcher.stopApp

/** Favourites: list, add and remove through the started app's repository, on its favourites client. */
@RunWith(RobolectricTestRunner::class)
class FavoritesRepositoryTest {

    private val host = LocalApiHost().apply {
        // Any non-200 status gets {}; otherwise delete confirms id 7, all lists adverts 7 and 8,
        // and every other path, the save here, returns advert 9.
        answer = { path ->
            when {
                status != 200 -> "{}"
                path.endsWith("/delete") -> """{"identifiers[]":[7]}"""
                path.endsWith("/all") -> """{"limit":20,"offset":0,"nbTotal":2,"adverts":[{"id":7,"storage":"live"},{"id":8,"storage":"live"}]}"""
                else -> """{"adverts":[{"id":9,"storage":"live"}]}"""
            }
        }
    }
    private lateinit var repository: FavoritesRepository
    private lateinit var observable: FavoriteAdvertsObservable

    @Before
    fun start() {
        startApp()
        // The favourites client is made on first use, from this property.
        GlobalContext.get().setProperty("api_endpoint_property", host.url)
        repository = GlobalContext.get().get()
        observable = GlobalContext.get().get()
    }

    @After
    fun stop() {
        stopApp()
        host.close()
    }

    /** What the app's credentials interceptor adds to each request. */
    private val credentials = "&appId=avtoelon-android&appKey=avtoelon-app-key"

    @Test
    fun loadThenSaveThenDeleteKeepsIdsAndSendsRequests() {
        val loaded = repository.loadFavoriteAdverts(0, 20) as Response.Success
        assertEquals(listOf(7L, 8L), loaded.result.adverts.map { it.id })
        assertEquals("GET /ru/favorites/all?offset=0&limit=20$credentials", host.requests[0])

        val saved = repository.saveFavoriteAdverts(listOf(9L)) as Response.Success
        assertEquals(listOf(9L), saved.result.map { it.id })
        // The credentials go into the query after ?, so their leading & is dropped; the ids go in
        // the body as identifiers[]=9.
        assertEquals("POST /ru/favorites/save?${credentials.drop(1)} identifiers[]=9", host.requests[1])

        val deleted = repository.deleteFavoriteAdverts(listOf(7L)) as Response.Success
        assertEquals(listOf(7L), deleted.result)
        // Delete is expected without the /ru prefix that all and save carry.
        assertEquals("POST /favorites/delete?${credentials.drop(1)} identifiers[]=7", host.requests[2])
        // Loaded 7 and 8, added 9, removed 7: the list is now 8, 9.
        assertEquals(listOf(8L, 9L), repository.getFavoriteAdvertsIds())
    }

    @Test
    fun advertSentWithoutStorageLoadsWithTheOthers() {
        // Advert 7 has no storage field; it still parses, as Storage.UNKNOWN.
        host.answer = { """{"limit":20,"offset":0,"nbTotal":2,"adverts":[{"id":7},{"id":8,"storage":"live"}]}""" }
        val loaded = repository.loadFavoriteAdverts(0, 20) as Response.Success
        assertEquals(listOf(Storage.UNKNOWN, Storage.LIVE), loaded.result.adverts.map { it.storage })
    }

    @Test
    fun failedSaveOrDeleteRestoresIdsAndNotifiesObservers() {
        repository.loadFavoriteAdverts(0, 20)
        val seen = mutableListOf<List<Long>>()
        observable.registerObserver(object : uz.avtoelon.favorite.domain.FavoriteAdvertsObserver {
            override fun onFavoriteAdvertsIdsListChanged(newList: List<Long>) { seen += newList }
            override fun onFavoriteAdvertsListChanged(newList: List<kz.albevo.sdk.api.thinclient.domain.models.AdvertisementV2>) {}
        })
        // From here on, every reply fails.
        host.status = 500

        assertTrue(repository.saveFavoriteAdverts(listOf(9L)) is Response.Error)
        assertEquals(listOf(7L, 8L), repository.getFavoriteAdvertsIds())
        assertTrue(repository.deleteFavoriteAdverts(listOf(7L)) is Response.Error)
        assertEquals(setOf(7L, 8L), repository.getFavoriteAdvertsIds().toSet())
        // Observers hear each change before the request and again when it is undone: save adds 9,
        // then restores 7, 8; delete removes 7, then puts it back at the end, so the last list is
        // 8, 7 and the id check above compares sets.
        assertEquals(listOf(listOf(7L, 8L, 9L), listOf(7L, 8L), listOf(8L), listOf(8L, 7L)), seen)
    }

    @Test
    fun laterPageAppendsOnlyNewIdsAndFirstPageReplaces() {
        repository.loadFavoriteAdverts(0, 20)
        repository.saveFavoriteAdverts(listOf(9L))
        // Offset 20 is a later page whose 7 and 8 are already held, so nothing is added and 9
        // stays; offset 0 then replaces the list with the server's 7, 8, dropping 9.
        repository.loadFavoriteAdverts(20, 20)
        assertEquals(listOf(7L, 8L, 9L), repository.getFavoriteAdvertsIds())
        repository.loadFavoriteAdverts(0, 20)
        assertEquals(listOf(7L, 8L), repository.getFavoriteAdvertsIds())
    }
}
