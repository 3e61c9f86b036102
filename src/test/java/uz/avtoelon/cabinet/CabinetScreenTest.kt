package uz.avtoelon.cabinet

import android.view.View
import kz.albevo.authentication.data.storage.CredentialStorage
import kz.albevo.authentication.domain.model.Credential
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowChoreographer
import uz.avtoelon.R
import uz.avtoelon.cabinet.domain.CabinetUserPriceFormatter
import uz.avtoelon.launcher.idleUntil
import uz.avtoelon.launcher.openMainScreen
import uz.avtoelon.launcher.shownTexts
import uz.avtoelon.launcher.startApp
import uz.avtoelon.launcher.stopApp

/** Jobs 42 and 43: signed in, the started app's Profile tab shows the user, their balance and their adverts. */
@RunWith(RobolectricTestRunner::class)
class CabinetScreenTest {

    private val host = LocalApiHost().apply {
        answer = { path ->
            when {
                path == "/v1/user/getOneByIdWithAuth.json" -> """{"id":7,"localProjectId":1,"email":"me@site.uz","name":"Me",
                    "createdAt":"2024-01-02T10:00:00+05:00","region":"","regionId":"","isActivated":true,"activatedAt":"",
                    "verifiedPhones":["998901234567"],"mainPhone":"998901234567","balance":5000}"""
                path.endsWith("/cabinet/states") -> """{"active":{"label":"Active","count":1},"inactive":{"label":"Archive","count":0}}"""
                path.endsWith("/cabinet/states/active/adverts") -> """{"limit":20,"offset":0,"nbTotal":1,"adverts":[
                    {"id":9,"storage":"live","status":"active","title":"Cobalt","price":{"usd":9000},"soldWithAvtoelon":false}]}"""
                else -> "{}"
            }
        }
    }

    @After
    fun tearDown() {
        stopApp()
        host.close()
        ShadowChoreographer.setPaused(false)
    }

    @Test
    fun signedInProfileTabShowsTheUserAndTheirAdverts() {
        ShadowChoreographer.setPaused(true)
        val context = startApp(host.url)
        GlobalContext.get().get<CredentialStorage>().write(Credential(7, "tok7"))
        val main = openMainScreen(context)

        main.findViewById<View>(R.id.bottom_navigation_menu_cabinet).performClick()
        idleUntil { "Cobalt" in main.window.decorView.shownTexts() }

        val shown = main.window.decorView.shownTexts()
        val balance = GlobalContext.get().get<CabinetUserPriceFormatter>().getFormattedPrice(5000)
        assertTrue(shown.toString(), "+998 90 123 45 67" in shown && "Cobalt" in shown && shown.any { balance in it })
    }
}
