package uz.avtoelon.post.duplicate

import kz.albevo.authentication.data.storage.CredentialStorage
import kz.albevo.authentication.domain.model.Credential
import kz.albevo.sdk.api.models.jsonparsing.JsonAPIParser
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowChoreographer
import uz.avtoelon.cabinet.LocalApiHost
import uz.avtoelon.launcher.idleUntil
import uz.avtoelon.launcher.startApp
import uz.avtoelon.launcher.stopApp
import uz.avtoelon.post.create.AdvertCreateActivity
import uz.avtoelon.post.create.AdvertCreateRouter
import uz.avtoelon.post.duplicate.data.DuplicatedAdvertLocalDataSource
import uz.avtoelon.post.params.AdvertPostParamsFragment
import uz.avtoelon.post.params.AdvertPostParamsViewModel

/**
 * Job 36: in the started app's posting wizard, an advert that the server saved as a duplicate brings up the
 * duplicate-advert sheet over the parameters step. The save itself is handed to the step's view model as
 * showNextStep does: the step's Next needs the reference categories of the shipped database.
 */
@RunWith(RobolectricTestRunner::class)
class DuplicatedAdvertSheetTest {

    private val host = LocalApiHost()

    @After
    fun tearDown() {
        stopApp()
        host.close()
        ShadowChoreographer.setPaused(false)
    }

    @Test
    fun aSavedDuplicateShowsTheSheet() {
        ShadowChoreographer.setPaused(true)
        val context = startApp(host.url)
        GlobalContext.get().get<CredentialStorage>().write(Credential(7, "tok7"))
        val intent = GlobalContext.get().get<AdvertCreateRouter>().intentForCreate(context, 3L, "tab", shouldOpenOldPost = true)
        val wizard = Robolectric.buildActivity(AdvertCreateActivity::class.java, intent).setup().get()
        idleUntil { wizard.supportFragmentManager.findFragmentByTag("AdvertPostParamsFragment")?.isResumed == true }
        val params = wizard.supportFragmentManager.findFragmentByTag("AdvertPostParamsFragment") as AdvertPostParamsFragment

        val saved = JsonAPIParser.parseAdvertisement(
            """{"id":31,"storage_id":"temp","service_data":{"cat_id":3,"duplicate":{"id":2,"storage_id":"live"}}}"""
        )
        params.getViewModel<AdvertPostParamsViewModel>().onSimilarAdvertSaved(saved)
        idleUntil { wizard.supportFragmentManager.findFragmentByTag("duplicated_advert_dialog_tag")?.isResumed == true }

        assertTrue(wizard.supportFragmentManager.findFragmentByTag("duplicated_advert_dialog_tag")!!.requireView().isShown)
        assertEquals(2L, GlobalContext.get().get<DuplicatedAdvertLocalDataSource>().similarAdvert?.id)
    }
}
