/*
 * Checks, under Robolectric, how the create-flow use case fills PostAdvertRepository from an edit
 * launch type that AdvertCreateRouter packs into an intent. Each test instance initialises the SDK
 * and API client and starts Koin in its field initialisers, so the graph exists before any test
 * body runs. The @After step clears the signed-in user, the locale helper and Koin so the next
 * instance can start Koin again. States the use case reports to the presenter collect in loads,
 * whose order the tests assert.
 */
package uz.avtoelon.post.create

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.fasterxml.jackson.databind.ObjectMapper
import kz.albevo.network.NetworkManagerBuilder
import kz.albevo.sdk.AlbeVoSDK
import kz.albevo.sdk.AlbeVoSDKConfig
import kz.albevo.sdk.auth.BasicNetworkCredentials
import uz.avtoelon.launcher.DATABASE_CREDENTIALS
import uz.avtoelon.postv3.postNewAdvertModule
import kz.albevo.sdk.api.APIClient
import kz.albevo.sdk.api.models.Advertisement
import kz.albevo.sdk.api.models.User
import kz.albevo.sdk.api.models.jsonparsing.JsonAPIParser
import kz.albevo.sdk.di.advertsJsonParsingModule
import kz.albevo.sdk.util.LocaleHelper
import kz.albevo.sdk.util.Settings
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.Koin
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import uz.avtoelon.AppSettings
import uz.avtoelon.data.AvtoelonApiClient
import uz.avtoelon.di.AvtoelonApiClientDefinition
import uz.avtoelon.di.ObjectMapperDefinition
import uz.avtoelon.di.avtoelonPostContactModule
import uz.avtoelon.di.postAdvertisementModule
import uz.avtoelon.di.searchResultModule
import uz.avtoelon.post.domain.PostAdvertRepository
import uz.avtoelon.post.domain.model.AdvertCreateLaunchType
import uz.avtoelon.post.domain.model.UpdatePostAdvertDataLoadState
import uz.avtoelon.post.domain.presenter.AdvertCreatePostAdvertDataPresenter
import uz.avtoelon.post.domain.usecase.UpdatePostAdvertDataForAdvertCreateUseCase

/** "edit" on an own advert opens the posting wizard filled with that advert. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AdvertEditTest {

    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val koin: Koin = run {
        // As the launch does: the SDK keeps the signed-in user.
        AlbeVoSDK.init(
            AlbeVoSDKConfig.Builder().context(context).databaseCredentials(DATABASE_CREDENTIALS)
                .networkCredentials(BasicNetworkCredentials("http://127.0.0.1:1", "http://127.0.0.1:1", "http://127.0.0.1:1", "avtoelon", "app", "key")).createConfig()
        )
        AvtoelonApiClient.init(NetworkManagerBuilder("http://127.0.0.1:1").build(), null)
        // APIClient resolves to the same single AvtoelonApiClient, so both types share one
        // instance.
        startKoin {
            modules(advertsJsonParsingModule, avtoelonPostContactModule, postAdvertisementModule, postNewAdvertModule, searchResultModule, module {
                single<Settings.Editor> { AppSettings(context) }
                single<ObjectMapper>(definition = ObjectMapperDefinition)
                single(definition = AvtoelonApiClientDefinition)
                single<APIClient> { get<AvtoelonApiClient>() }
            })
        }.koin
    }
    /**
     * Every state passed to onPostAdvertDataLoaded, in call order.
     */
    private val loads = mutableListOf<UpdatePostAdvertDataLoadState>()
    private val presenter = object : AdvertCreatePostAdvertDataPresenter {
        override fun onPostAdvertDataLoaded(result: UpdatePostAdvertDataLoadState) { loads += result }
    }
    /**
     * The advert being edited: id 31, stored live, category 3 in its service data.
     */
    private val advert: Advertisement =
        JsonAPIParser.parseAdvertisement(ObjectMapper().readTree("""{"id":31,"storage_id":"live","service_data":{"cat_id":3}}"""))

    @After
    fun stop() {
        // Clearing the user keeps a sign-in from leaking into a test that expects none; stopKoin
        // is needed because startKoin fails while a Koin application is already running.
        User.setCurrentUser(null)
        LocaleHelper.destroy()
        stopKoin()
    }

    /**
     * The !! fails the test if the router put no launch type under ADVERT_CREATE_LAUNCH_TYPE_KEY.
     */
    private fun launchType(isDraft: Boolean) = koin.get<AdvertCreateRouter>()
        .intentForEdit(context, advert, isDraft = isDraft, source = "cabinet")
        .getParcelableExtra<AdvertCreateLaunchType>(ADVERT_CREATE_LAUNCH_TYPE_KEY)!!

    @Test
    fun editingADraftStartsThePostWithTheAdvertItsCategoryAndSource() {
        User.setCurrentUser(User(5, 1, "a@b.c", "owner", "1", "Tashkent", true, 0, "", null))

        // A signed-in owner with a draft launch: isEditLiveAdvert stays false even though the
        // advert's storage is live.
        koin.get<UpdatePostAdvertDataForAdvertCreateUseCase>().execute(presenter, launchType(isDraft = true), true)

        val data = koin.get<PostAdvertRepository>().readPostAdvertData()
        assertEquals(listOf<Any?>(31L, 3L, true, true, false, "cabinet"),
            listOf(data.editedAdvert?.id, data.catId, data.isEdit, data.isFromDraft, data.isEditLiveAdvert, data.source))
        assertEquals(listOf(UpdatePostAdvertDataLoadState.Success), loads)
    }

    @Test
    fun aSignedOutEditClearsThePostAndARepeatedStartKeepsIt() {
        val useCase = koin.get<UpdatePostAdvertDataForAdvertCreateUseCase>()
        val repository = koin.get<PostAdvertRepository>()
        // A post already in progress, category 9 from "tab", so the test can see whether the edit
        // clears or keeps it.
        koin.get<uz.avtoelon.post.domain.PostAdvertInteractor>().startAdvertPost(catId = 9L, source = "tab")

        // No user is signed in, so this run reports Failure and the started post is cleared: catId
        // comes back null.
        useCase.execute(presenter, launchType(isDraft = false), true)
        assertEquals(null, repository.readPostAdvertData().catId)

        koin.get<uz.avtoelon.post.domain.PostAdvertInteractor>().startAdvertPost(catId = 9L, source = "tab")
        User.setCurrentUser(User(5, 1, "a@b.c", "owner", "1", "Tashkent", true, 0, "", null))
        val useCaseForUser = koin.get<UpdatePostAdvertDataForAdvertCreateUseCase>()
        // After the start is repeated and a user signed in, a run with the last argument false
        // reports Success yet keeps catId 9 and sets no edited advert.
        useCaseForUser.execute(presenter, launchType(isDraft = false), false)
        assertEquals(9L to null, repository.readPostAdvertData().let { it.catId to it.editedAdvert })
        assertEquals(listOf(UpdatePostAdvertDataLoadState.Failure, UpdatePostAdvertDataLoadState.Success), loads)
    }
}
