/*
 * Checks the phone settings view model against a PhoneAccountHost whose Koin modules are joined
 * with the phone settings module. Koin starts in a property initializer, so each test instance
 * gets a fresh context and a view model taken from it, and stop closes Koin and the host. Tests
 * call the view model's start and delete-dialog methods and pump the main looper with idle. They
 * then read the phone, progress and message live data together with the host's recorded requests
 * and events.
 */
package kz.albevo.authentication.settings.phone

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import org.koin.android.ext.koin.androidContext
import kz.albevo.authentication.di.getPhoneSettingsModule
import kz.albevo.authentication.settings.phone.model.PresentationPhone
import kz.albevo.phone_confirmation.PhoneAccountHost
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The phone settings list the account's phones from the API; a confirmed delete unlinks one. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PhoneSettingsTest {

    private val host = PhoneAccountHost()
    /**
     * Runs when the test instance is built, before any test method; stopKoin in stop must pair
     * with it or the next instance's startKoin would throw.
     */
    private val koin = startKoin { androidContext(ApplicationProvider.getApplicationContext()); modules(host.modules + getPhoneSettingsModule()) }.koin

    private val viewModel = koin.get<PhoneSettingsViewModel>()

    @After
    fun stop() {
        stopKoin()
        host.close()
    }

    /** The user client answers on Dispatchers.IO: runs the main looper until the screen has settled. */
    private fun idle() {
        // The loop is capped at 10 s, so a view model that never clears progress ends the loop
        // instead of hanging the run, and the assertions that follow then fail.
        val deadline = System.currentTimeMillis() + 10_000
        // do-while idles the looper at least once, and != false also keeps waiting while progress
        // is still null because nothing has been posted yet.
        do shadowOf(Looper.getMainLooper()).idle() while (viewModel.progressLiveData.value != false && System.currentTimeMillis() < deadline)
    }

    @Test
    fun phonesAreListedAndAConfirmedOneIsDeleted() {
        viewModel.onStart()
        idle()
        assertEquals(listOf("998901112233", "998904445566"), viewModel.phoneLiveData.value!!.map { it.phoneNumber })
        assertEquals("+998 90 111 22 33", viewModel.phoneLiveData.value!!.first().formattedPhoneNumber)

        // The host now serves a user with only the first phone, so the reload after the delete
        // lists just that one.
        host.user = host.user("998901112233")
        viewModel.onDeleteClicked(viewModel.phoneLiveData.value!![1])
        viewModel.onDeleteConfirmed()
        idle()

        assertEquals(listOf("998901112233"), viewModel.phoneLiveData.value!!.map { it.phoneNumber })
        assertEquals(false, viewModel.progressLiveData.value)
        // The profile request is sent on start and again after the delete, so it appears twice
        // around the delete call.
        val profile = "GET /v1/user/getOneByIdWithAuth.json?id=7  [tok]"
        assertEquals(listOf(profile, "POST /v1/user/phones/delete.json? phone=998904445566 [tok]", profile), host.requests)
        assertEquals(1, host.events.size)
    }

    @Test
    fun aCanceledDialogDeletesNothingAndAFailedDeleteKeepsThePhone() {
        viewModel.onStart()
        idle()
        viewModel.onDeleteClicked(PresentationPhone("998904445566", ""))
        // Cancel clears the pending phone, so the confirm that follows sends nothing and the host
        // still holds only the one profile request.
        viewModel.onDeleteCanceled()
        viewModel.onDeleteConfirmed()
        assertEquals(1, host.requests.size)

        // With the host closed the delete request fails; the list stays as loaded, progress is
        // cleared, and the message names the failed path.
        host.close()
        viewModel.onDeleteClicked(PresentationPhone("998904445566", ""))
        viewModel.onDeleteConfirmed()
        idle()

        assertEquals(listOf("998901112233", "998904445566"), viewModel.phoneLiveData.value!!.map { it.phoneNumber })
        assertEquals(false, viewModel.progressLiveData.value)
        assertEquals(true, viewModel.messageLiveData.value!!.contains("/v1/user/phones/delete.json"))
    }
}
