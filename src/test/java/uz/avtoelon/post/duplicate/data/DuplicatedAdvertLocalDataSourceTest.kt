/*
 * Checks that DuplicatedAdvertLocalDataSource takes the similar advert from the saved advert's
 * service_data.duplicate object and gives null otherwise. Koin runs with the advert parsing module
 * around each test: started before it and stopped after, so every test begins from a fresh Koin
 * context.
 */
package uz.avtoelon.post.duplicate.data

import com.fasterxml.jackson.databind.ObjectMapper
import kz.albevo.sdk.api.models.jsonparsing.JsonAPIParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import kz.albevo.sdk.di.advertsJsonParsingModule

/** Duplicate-advert warning: the similar advert comes from the saved advert's service data. */
class DuplicatedAdvertLocalDataSourceTest {

    private val dataSource = DuplicatedAdvertLocalDataSource(ObjectMapper())

    @Before
    fun start() {
        startKoin { modules(advertsJsonParsingModule) }
    }

    @After
    fun stop() = stopKoin()

    @Test
    fun similarAdvertIsParsedFromDuplicateServiceData() {
        val saved = JsonAPIParser.parseAdvertisement(
            """{"id":1,"storage_id":"temp","service_data":{"duplicate":{"id":2,"storage_id":"live"}}}"""
        )

        // The duplicate object is parsed as an advert of its own: id 2 and storage live, not the
        // saved advert's id 1 and temp.
        val similar = dataSource.getSimilarAdvert(saved)!!

        assertEquals(2L, similar.id)
        assertEquals("live", similar.storageId.nameLowerCased())
    }

    @Test
    fun noDuplicateOrOneThatIsNotAnObjectGivesNoWarning() {
        // Null both when service_data is absent and when duplicate is a string rather than an
        // object.
        assertNull(dataSource.getSimilarAdvert(JsonAPIParser.parseAdvertisement("""{"id":1}""")))
        assertNull(
            dataSource.getSimilarAdvert(
                JsonAPIParser.parseAdvertisement("""{"id":1,"service_data":{"duplicate":"2"}}""")
            )
        )
    }
}
