/*
 * Tests the on-device advert draft through real repositories on the Robolectric application
 * context. The first test writes the category, advert id, storage id and three typed values
 * through one repository instance, then reads them through a new instance. Only what the local
 * data source stored can reach that second instance. The second test drives the draft-key use case
 * through its repository: nothing stored is neither valid nor expired, a future expiry is valid,
 * and a past expiry is expired.
 */
package uz.avtoelon.postv3.data.advert.save

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.fasterxml.jackson.databind.ObjectMapper
import org.koin.dsl.koinApplication
import org.koin.dsl.module
import uz.avtoelon.di.ObjectMapperDefinition
import kz.albevo.sdk.util.model.Response
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import uz.avtoelon.postv3.data.mapper.PostParameterValueMapper
import uz.avtoelon.postv3.domain.model.parameter.PostParameterValue
import uz.avtoelon.postv3.domain.model.parameter.SavedPostParameter
import uz.avtoelon.postv3.domain.usecase.advert.AdvertDraftLocalKeyValidityUseCase

/** Advert draft: what was entered survives a restart and is restored; a stale draft key is refused. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LocalDraftRestoreTest {

    /**
     * Shared by the local data sources, which keep the draft between repository instances.
     */
    private val context = ApplicationProvider.getApplicationContext<Application>()

    /**
     * Built from the app's ObjectMapperDefinition in a standalone koinApplication, not the global
     * Koin, so no stopKoin is needed.
     */
    private val objectMapper = koinApplication { modules(module { single<ObjectMapper>(definition = ObjectMapperDefinition) }) }
        .koin.get<ObjectMapper>()

    /**
     * Each call creates new cache data sources, so in-memory state never crosses calls and only
     * the local data source's storage connects two instances.
     */
    private fun newCurrentAdvert() = DefaultPostCurrentAdvertRepository(
        CurrentAdvertCacheDataSource(),
        CurrentAdvertCacheAnalyticsDataSource(),
        DefaultCurrentAdvertLocalDataSource(context, PostParameterValueMapper(objectMapper))
    )

    @Test
    fun draftEnteredBeforeRestartIsRestoredIntoANewSession() {
        // First session: every value is set through the repository that the later instance has to
        // recover.
        newCurrentAdvert().apply {
            setCategoryId(11L)
            setAdvertId(500L)
            setStorageId("temp")
            setSavedValues(
                listOf(
                    SavedPostParameter("auto.car.mm", PostParameterValue.IntValue(7)),
                    SavedPostParameter("price", PostParameterValue.PriceValue(90000L, 1)),
                    SavedPostParameter("year", PostParameterValue.StringValue("2019")),
                )
            )
        }

        // A new instance stands in for the app after a restart.
        val restarted = newCurrentAdvert()
        // The draft written by the first instance is found by parameter name.
        assertEquals(Response.Success(true), restarted.hasLocalDraft("auto.car.mm"))
        // Restoring copies the stored draft into the new instance's caches, which the getters
        // below read.
        restarted.restoreLocalDraft()

        assertEquals(Response.Success(11L), restarted.getCategoryId())
        assertEquals(Response.Success(500L), restarted.getAdvertId())
        assertEquals(Response.Success("temp"), restarted.getStorageId())
        // Values keep their types through PostParameterValueMapper: IntValue(7) stays an IntValue,
        // and PriceValue keeps both 90000 and 1.
        assertEquals(PostParameterValue.IntValue(7), (restarted.getSavedValues("auto.car.mm") as Response.Success).result.selectedValue)
        assertEquals(PostParameterValue.PriceValue(90000L, 1), (restarted.getSavedValues("price") as Response.Success).result.selectedValue)
        assertEquals(PostParameterValue.StringValue("2019"), (restarted.getSavedValues("year") as Response.Success).result.selectedValue)
        // Once restored, hasLocalDraft reports false for the same parameter.
        assertEquals(Response.Success(false), restarted.hasLocalDraft("auto.car.mm"))
    }

    @Test
    fun draftKeyIsValidUntilItExpiresAndNoKeyIsNeitherValidNorExpired() {
        // The use case reads the key through this repository, so each set below changes what it
        // reports.
        val drafts = DefaultPostLocalDraftProceedAdvertRepository(DefaultPostLocalDraftProceedAdvertDataSource(context))
        val validity = AdvertDraftLocalKeyValidityUseCase(drafts)
        // With no data stored, both checks are false.
        assertFalse(validity.isLocalKeyValid)
        assertFalse(validity.isLocalKeyExpired)

        // Expiry 60 000 ms ahead of now, so the key is valid.
        drafts.setPostLocalDraftProceedAdvertData(
            uz.avtoelon.postv3.domain.model.PostLocalDraftProceedAdvert(5L, "Cobalt", System.currentTimeMillis() + 60_000, "year")
        )
        assertTrue(validity.isLocalKeyValid)
        // The advert id comes back as written.
        assertEquals(5L, drafts.advertId)

        // Expiry 1 ms in the past replaces the earlier data.
        drafts.setPostLocalDraftProceedAdvertData(
            uz.avtoelon.postv3.domain.model.PostLocalDraftProceedAdvert(5L, "Cobalt", System.currentTimeMillis() - 1, "year")
        )
        // A past expiry is not valid and counts as expired.
        assertFalse(validity.isLocalKeyValid)
        assertTrue(validity.isLocalKeyExpired)
    }
}
