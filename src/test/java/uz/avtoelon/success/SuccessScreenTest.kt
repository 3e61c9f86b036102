/*
 * Tests the use cases behind the "advert posted" screen on a global Koin container built from the
 * posting modules. Every `koin()` call stops the running container and starts a new one, so
 * posting data carries over only through what the repository saved into `AppSettings`; a second
 * call therefore acts as a restart. A stub presenter collects each found advert, or each failure's
 * exception, into `results`, which the tests read in call order.
 */
package uz.avtoelon.success

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.fasterxml.jackson.databind.ObjectMapper
import kz.albevo.network.NetworkManagerBuilder
import kz.albevo.sdk.api.models.Advertisement
import kz.albevo.sdk.api.models.jsonparsing.JsonAPIParser
import kz.albevo.sdk.util.Settings
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.Koin
import org.junit.After
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import uz.avtoelon.AppSettings
import uz.avtoelon.data.AvtoelonApiClient
import uz.avtoelon.di.AvtoelonApiClientDefinition
import uz.avtoelon.di.ObjectMapperDefinition
import kz.albevo.sdk.di.advertsJsonParsingModule
import uz.avtoelon.di.avtoelonPostContactModule
import uz.avtoelon.di.postAdvertisementModule
import uz.avtoelon.post.domain.PostAdvertData
import uz.avtoelon.post.domain.PostAdvertRepository
import uz.avtoelon.postv3.postNewAdvertModule
import uz.avtoelon.success.domain.CreateStateForSuccessScreenUseCase
import uz.avtoelon.success.domain.GetSuccessAdvertisementUseCase
import uz.avtoelon.success.domain.model.SuccessScreenState
import uz.avtoelon.success.presentation.PostSuccessScreenContract

/** The "advert posted" screen finds the posted advert and picks its flow. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SuccessScreenTest {

    private val context = ApplicationProvider.getApplicationContext<Application>()

    /** A fresh container, as after a process restart: posting state comes back from the settings. */
    private fun koin(): Koin {
        // The API client is initialised before each container starts; here it points at port 1 on
        // the local host.
        AvtoelonApiClient.init(NetworkManagerBuilder("http://127.0.0.1:1").build(), null)
        // `startKoin` rejects a second start while a global context runs, so any earlier container
        // is stopped first.
        stopKoin()
        return startKoin {
            modules(advertsJsonParsingModule, avtoelonPostContactModule, postAdvertisementModule, postNewAdvertModule, module {
                // Settings-backed storage on the app context, so saved posting data outlives the
                // container.
                single<Settings.Editor> { AppSettings(context) }
                single<ObjectMapper>(definition = ObjectMapperDefinition)
                single(definition = AvtoelonApiClientDefinition)
            })
        }.koin
    }

    @After
    fun stop() = stopKoin()

    /**
     * Builds an advert from a JSON tree through the SDK parser, the same way the API models are
     * parsed.
     */
    private fun advert(json: String): Advertisement = JsonAPIParser.parseAdvertisement(ObjectMapper().readTree(json))

    private val results = mutableListOf<Any>()
    private val presenter = object : PostSuccessScreenContract.Presenter {
        override fun attachView(view: PostSuccessScreenContract.View) {}
        override fun detachView() {}
        // Both callbacks append to `results`, so a success and a failure can be told apart by
        // type.
        override fun onSuccessGetAdvertisement(advertisement: Advertisement) { results += advertisement }
        override fun onFailedGetAdvertisement(exception: Exception) { results += exception }
        override fun onSecondStagePostButtonClicked() {}
        override fun onUserAdvertisementButtonClicked(isPackageApplied: Boolean) {}
        override fun start(isFirstOpen: Boolean) {}
    }

    @Test
    fun postedAdvertIsFoundAfterARestartAndACarGetsTheTwoStageFlow() {
        // Category 2 with storage "live", saved through the first container only.
        koin().get<PostAdvertRepository>().savePostAdvertData(
            PostAdvertData(createdAdvert = advert("""{"id":77,"storage_id":"live","service_data":{"cat_id":2}}"""))
        )

        val restarted = koin()
        restarted.get<GetSuccessAdvertisementUseCase>().execute(presenter)

        // Exactly one callback happened, a success returning advert 77, read back after the
        // restart.
        assertEquals(77L, (results.single() as Advertisement).id)
        assertEquals(SuccessScreenState.DoubleStageFirstNewPost, restarted.get<CreateStateForSuccessScreenUseCase>().getState())
        // Passing true asks for the second stage of the same two-stage flow.
        assertEquals(SuccessScreenState.DoubleStageSecondNewPost, restarted.get<CreateStateForSuccessScreenUseCase>().getState(true))
    }

    @Test
    fun flowFollowsTheCategoryUnlessALiveAdvertWasEditedOrRejectedOrOverTheFreeLimit() {
        val koin = koin()
        val repository = koin.get<PostAdvertRepository>()
        val state = koin.get<CreateStateForSuccessScreenUseCase>()
        // Saves the data and reads the state right after, so each list entry reflects only that
        // save.
        fun stateFor(data: PostAdvertData) = repository.savePostAdvertData(data).let { state.getState() }
        fun created(cat: Int) = advert("""{"id":1,"service_data":{"cat_id":$cat}}""")

        // Categories 3 and 6 give one stage, 7 or no advert gives OldPost, category 2 rejected or
        // over the free limit gives OldEdit, and category 2 edited from a draft still gives the
        // two-stage flow.
        assertEquals(
            listOf(SuccessScreenState.OneStageNewPost, SuccessScreenState.OneStageNewPost, SuccessScreenState.OldPost,
                SuccessScreenState.OldPost, SuccessScreenState.OldEdit, SuccessScreenState.OldEdit, SuccessScreenState.DoubleStageFirstNewPost),
            listOf(
                stateFor(PostAdvertData(createdAdvert = created(3))),
                stateFor(PostAdvertData(createdAdvert = created(6))),
                stateFor(PostAdvertData(createdAdvert = created(7))),
                stateFor(PostAdvertData()),
                stateFor(PostAdvertData(createdAdvert = created(2), isRejected = true)),
                stateFor(PostAdvertData(createdAdvert = created(2), isFreeLimitExceeded = true)),
                stateFor(PostAdvertData(createdAdvert = created(2), isEdit = true, isFromDraft = true)),
            )
        )
    }

    @Test
    fun aLiveEditShowsTheLiveAdvertWithTheEditedDataAndPricesAndNeedsBoth() {
        val koin = koin()
        val repository = koin.get<PostAdvertRepository>()
        val useCase = koin.get<GetSuccessAdvertisementUseCase>()
        // The live advert has two data keys and two prices; the edited one changes b and price-1
        // and renames the title.
        val live = advert("""{"id":5,"data":{"a":"1","b":"2"},"system_data":{"price-1":"100","price-2":"1200","title":"Old"}}""")
        val edited = advert("""{"id":5,"data":{"b":"3"},"system_data":{"price-1":"90","title":"New"}}""")

        // Three saves: edited with live, edited from a draft, and edited alone; each is followed
        // by an execute, filling `results` in that order.
        repository.savePostAdvertData(PostAdvertData(editedAdvert = edited, createdAdvert = live))
        useCase.execute(presenter)
        repository.savePostAdvertData(PostAdvertData(editedAdvert = edited, isFromDraft = true))
        useCase.execute(presenter)
        repository.savePostAdvertData(PostAdvertData(editedAdvert = edited))
        useCase.execute(presenter)

        val merged = results[0] as Advertisement
        assertEquals(5L, merged.id)
        // Data is merged key by key with edited values winning: a stays 1, b goes from 2 to 3.
        assertEquals(mapOf("a" to "1", "b" to "3"), merged.data)
        // Prices follow the edit (price-1 goes 100 to 90, price-2 stays 1200), but the title stays
        // the live advert's "Old".
        assertEquals(mapOf("price-1" to "90", "price-2" to "1200", "title" to "Old"), merged.systemData)
        // From a draft the edited advert is returned as is, with no merge.
        assertEquals(mapOf("b" to "3"), (results[1] as Advertisement).data)
        // An edited advert with no live one and no draft reaches the failure callback with an
        // IllegalArgumentException.
        assertEquals(IllegalArgumentException::class, results[2]::class)
    }
}
