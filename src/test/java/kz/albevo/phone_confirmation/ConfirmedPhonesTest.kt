/*
 * Builds a Koin graph from the fake API host's modules plus the phone settings, phone list and
 * confirmed-phones modules, then drives ConfirmedPhonesViewModel through its LiveData. The tests
 * cover loading the user's numbers, choosing the main one, choosing an extra one, and confirming
 * or denying its removal. The host's mutable user, status and body set each server answer, and its
 * requests list shows what the app sent. The third test calls RequestChangePhoneSmsUseCase
 * directly and collects its presenter callbacks. Koin starts, the network call runs and then the
 * view model is resolved, in that textual order; stop() shuts Koin, then the server.
 */
package kz.albevo.phone_confirmation

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import kz.albevo.authentication.di.NetworkInfoProviderDefinition
import kz.albevo.authentication.di.getPhoneSettingsModule
import kz.albevo.authentication.domain.NetworkInfoProvider
import kz.albevo.authentication.domain.model.CodeAuthInfo
import kz.albevo.authentication.domain.model.LoginType
import kz.albevo.authentication.settings.phonelist.domain.error.ChangePhoneException
import kz.albevo.authentication.settings.phonelist.domain.usecase.RemoveNumberUseCase
import kz.albevo.authentication.settings.phonelist.domain.usecase.RequestChangePhoneSmsPresenter
import kz.albevo.authentication.settings.phonelist.domain.usecase.RequestChangePhoneSmsUseCase
import kz.albevo.phone_confirmation.di.confirmedPhonesModule
import kz.albevo.phone_confirmation.presentation.ConfirmedPhonesViewModel
import kz.albevo.phone_confirmation.presentation.model.ConfirmedPhonesViewData
import kz.albevo.phone_confirmation.presentation.model.PhoneConfirmationType
import kz.albevo.phone_confirmation.presentation.model.RemoveNumberConfirmationState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import uz.avtoelon.di.phoneListModule
import uz.avtoelon.launcher.connectNetwork
import uz.avtoelon.launcher.idleUntil

/** Confirmed phones are listed; the main one is changed by SMS, an extra one removed after a yes. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ConfirmedPhonesTest {

    /**
     * Its HTTP server starts on construction, so its base URL is known before its modules are
     * read.
     */
    private val host = PhoneAccountHost()
    /**
     * Keeps the started Koin instance to resolve the view model and the use case directly.
     */
    private val koin = startKoin {
        androidContext(ApplicationProvider.getApplicationContext())
        // As DiContainer joins them.
        modules(host.modules + getPhoneSettingsModule() + phoneListModule + module {
            single<NetworkInfoProvider>(definition = NetworkInfoProviderDefinition)
        } + confirmedPhonesModule(
            phoneSettingsInteractor = { it.get() }, resourceManager = { it.get() },
            networkInfoProvider = { it.get() }, phoneNumberFormatter = { it.get() },
            removeNumberUseCase = { RemoveNumberUseCase(it.get()) },
        ))
    }.koin
    init {
        // Runs after Koin starts and before the view model property below.
        connectNetwork(ApplicationProvider.getApplicationContext())
    }
    /**
     * Created with an empty SavedStateHandle passed as a Koin parameter.
     */
    private val viewModel = koin.get<ConfirmedPhonesViewModel> { parametersOf(SavedStateHandle()) }

    @After
    fun stop() {
        stopKoin()
        host.close()
    }

    /**
     * Keeps only Number rows of the list; empty before the first list is published.
     */
    private fun numbers() = viewModel.confirmedPhonesLiveData.value.orEmpty()
        .filterIsInstance<ConfirmedPhonesViewData.Number>().map { it.phone }

    @Test
    fun theMainNumberIsChangedAndAnExtraOneRemovedAfterConfirmation() {
        viewModel.onStart()
        // Progress turning false marks the first load as done. The destructuring then needs at
        // least two numbers, main first, as the host's default user lists them.
        idleUntil { viewModel.progressVisibilityLiveData.value == false }
        val (main, extra) = numbers()

        viewModel.onPhoneNumberChosen(main)
        // Choosing the main number asks for a new one, carrying the raw "998901112233" rather than
        // the formatted form.
        assertEquals(PhoneConfirmationType.ChangeMainNumber("998901112233"), viewModel.openInputPhoneDialogLiveData.value)

        viewModel.onPhoneNumberChosen(extra)
        // The cast fails the test if choosing the extra number produced any other state.
        val dialog = viewModel.confirmRemoveNumberLiveData.value as RemoveNumberConfirmationState.ShowDialog
        assertTrue(dialog.title.contains(extra.formattedPhoneNumber))
        // The profile reload after deletion now returns only the main number, which is why
        // numbers() drops to one.
        host.user = host.user("998901112233")
        viewModel.onRemovePhoneNumberConfirmed()
        idleUntil { numbers().size == 1 }

        assertEquals(RemoveNumberConfirmationState.Success, viewModel.confirmRemoveNumberLiveData.value)
        assertEquals(listOf("998901112233"), numbers().map { it.phoneNumber })
        // Index 0 is the profile load from onStart; index 1 is the delete, with the decoded form
        // body after the URI's empty query and the stored token "tok".
        assertEquals("POST /v1/user/phones/delete.json? phone=998904445566 [tok]", host.requests[1])
    }

    @Test
    fun aRefusedRemovalShowsTheServerAnswerAndADeniedOneSendsNothing() {
        viewModel.onStart()
        idleUntil { viewModel.progressVisibilityLiveData.value == false }
        viewModel.onPhoneNumberChosen(numbers()[1])
        // After a denial, the following confirmation leaves the state at Dismiss; the request
        // count asserted below shows it sent nothing.
        viewModel.onRemovePhoneNumberDenied()
        viewModel.onRemovePhoneNumberConfirmed()
        assertEquals(RemoveNumberConfirmationState.Dismiss, viewModel.confirmRemoveNumberLiveData.value)

        // Only non-profile requests get this 400, so the list load still succeeds.
        host.status = 400
        host.body = """{"message":"Phone is used in adverts"}"""
        viewModel.onPhoneNumberChosen(numbers()[1])
        viewModel.onRemovePhoneNumberConfirmed()
        idleUntil { viewModel.confirmRemoveNumberLiveData.value is RemoveNumberConfirmationState.Error }

        val error = viewModel.confirmRemoveNumberLiveData.value as RemoveNumberConfirmationState.Error
        assertTrue(error.error.contains("Phone is used in adverts"))
        assertEquals(2, numbers().size)
        // Two requests: the profile load and the refused delete.
        assertEquals(2, host.requests.size)
    }

    @Test
    fun aNewMainNumberGetsACodeOrTheRefusal() {
        val results = mutableListOf<Any>()
        // Collects the success CodeAuthInfo or the exception in call order; the asserts read them
        // right after both calls, without waiting.
        val presenter = object : RequestChangePhoneSmsPresenter {
            override fun onRequestChangePhoneSmsSuccess(oldPhone: String, newPhone: String, isMainPhone: Boolean, codeAuthInfo: CodeAuthInfo) {
                results += codeAuthInfo
            }
            override fun onRequestChangePhoneSmsError(exception: Exception, oldPhone: String, newPhone: String, isMainPhone: Boolean) {
                results += exception
            }
        }
        // nb_chars 5 and retry_after 90 become CodeAuthInfo(LoginType.Phone, 5, 90).
        host.body = """{"status":"ok","nb_chars":5,"retry_after":90}"""
        koin.get<RequestChangePhoneSmsUseCase>().execute("998901112233", "998907778899", true, presenter)
        host.status = 400
        host.body = """{"status":"error","message":"Number taken"}"""
        koin.get<RequestChangePhoneSmsUseCase>().execute("998901112233", "998904445566", true, presenter)

        assertEquals(CodeAuthInfo(LoginType.Phone, 5, 90), results[0])
        assertEquals(400, (results[1] as ChangePhoneException.ApiError).code)
        // [null] means this request carried no X-AUTH-TOKEN header. It is request 0 because this
        // test never calls onStart, so no profile was loaded.
        assertEquals("POST /changePhone/sendSms.json oldPhone=998901112233&newPhone=998907778899&isMain=true [null]", host.requests[0])
    }
}
