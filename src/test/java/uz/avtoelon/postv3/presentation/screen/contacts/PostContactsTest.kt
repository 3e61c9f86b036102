/*
 * Tests the contacts step of posting through PostingApp's graph. Each test starts a fresh app with
 * the advert in category 6, then signs in with the given phones or stays a guest. Chosen phones
 * and the signed-in user's e-mail end up as one ContactsValue in the advert. The tests wait for
 * coroutine work by polling until no child job of the view model is active.
 */
package uz.avtoelon.postv3.presentation.screen.contacts

import android.app.Application
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.job
import kz.albevo.authentication.domain.model.Phone
import kz.albevo.authentication.domain.model.SafetyType
import kz.albevo.postadvert.domain.PostContactInteractor
import kz.albevo.postadvert.domain.model.PhoneData
import kz.albevo.postadvert.presentation.model.PostContactsViewModelParams
import kz.albevo.sdk.util.domain.global.application.ResourceManager
import kz.albevo.sdk.util.model.Response
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import uz.avtoelon.postv3.PostingApp
import uz.avtoelon.postv3.domain.model.PostScreenData
import uz.avtoelon.postv3.domain.model.parameter.PostParameterValue
import uz.avtoelon.postv3.domain.repository.PostCurrentAdvertRepository
import uz.avtoelon.postv3.hardcoded.PostScreen
import uz.avtoelon.postv3.presentation.model.PostRegularNavigation
import uz.avtoelon.postv3.presentation.screen.contacts.model.PostContactsParameterState
import uz.avtoelon.postv3.presentation.screen.contacts.unauthorzed.PostContactsUnauthorizedViewModel
import kz.albevo.authentication.R as AuthR
import kz.albevo.postadvert.presentation.PostContactsViewModel as PhoneSwitchesViewModel

/** The contacts step of posting: the phones the user chose and the e-mail go into the advert; a guest's phone is checked. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PostContactsTest {

    /**
     * A new app per test instance, closed in stop.
     */
    private val app = PostingApp()
    /**
     * Resolved from the app's Koin at construction, so the view models read and write this advert.
     */
    private val advert = app.koin.get<PostCurrentAdvertRepository>().apply {
        setCategoryId(6L)
        setCategoryName("auto.moto")
    }

    @After
    fun stop() = app.close()

    /**
     * Returns only after the parameter state has become PostContacts.
     */
    private fun contactsViewModel(): PostContactsViewModel {
        val viewModel = app.koin.get<PostContactsViewModel> { parametersOf(PostScreenData(PostScreen.Contacts)) }
        viewModel.onStart()
        app.await { viewModel.postParametersLiveData.value as? PostContactsParameterState.PostContacts }
        return viewModel
    }

    @Test
    fun theChosenPhoneAndTheEmailAreSavedAndPostingMovesOn() {
        app.signIn("0", "998901111111", "998902222222")
        // The selection is made with a '+' prefix, while the saved value below holds the bare
        // digits.
        app.koin.get<PostContactInteractor>().savePhoneSelection(Phone("+998902222222"), true)
        val viewModel = contactsViewModel()
        assertEquals(true, viewModel.contactsViewStateLiveData.value)

        viewModel.onNextButtonClick()

        // Moving on finishes posting.
        assertEquals(PostRegularNavigation.PostFinish, app.await { viewModel.postNavigationLiveData.value })
        val contacts = (advert.getSavedValues("contacts") as Response.Success).result.selectedValue
        assertEquals(PostParameterValue.ContactsValue(listOf("998902222222"), "me@site.uz"), contacts)
    }

    @Test
    fun withNoPhoneToShowNothingIsSavedAndPostingStays() {
        // A signed-in user with no phones.
        app.signIn("0")
        val viewModel = contactsViewModel()

        viewModel.onNextButtonClick()
        // takeIf turns false into null, so await keeps polling until no child job is active.
        app.await { viewModel.coroutineContext.job.children.none { it.isActive }.takeIf { it } }

        assertNull(viewModel.postNavigationLiveData.value)
        // Nothing was saved under "contacts", so reading it returns an Error.
        assertTrue(advert.getSavedValues("contacts") is Response.Error)
    }

    /** Editing an advert of phone 1, the user switches phone 2 on too; the list reloads on return to the step and keeps it on. */
    @Test
    fun aPhoneSwitchedOnStaysOnWhenTheListReloads() {
        app.signIn("0", "998901111111", "998902222222")
        val viewModel = app.koin.get<PhoneSwitchesViewModel> {
            parametersOf(PostContactsViewModelParams(isPostContactClearState = false, phonesFilterData = listOf(PhoneData("998901111111")), isEditingAdvert = true))
        }
        // Loads the phones and waits until the viewModelScope has no active child job.
        fun load() {
            viewModel.loadPhones()
            app.await { viewModel.viewModelScope.coroutineContext.job.children.none { it.isActive }.takeIf { it } }
        }
        load()
        // Index 1 is the second phone, 998902222222.
        viewModel.onPhoneSelectionChanged(viewModel.phonesLiveData.value!![1].phone, true)

        load()

        // After the reload both phones stay selected: the filtered phone and the one switched on.
        assertEquals(listOf(true, true), viewModel.phonesLiveData.value!!.map { it.isSelected })
    }

    @Test
    fun aGuestsPhoneIsCheckedBeforeTheCodeIsAskedFor() {
        // No signIn, so this is the guest flow.
        val viewModel = app.koin.get<PostContactsUnauthorizedViewModel>()
        val strings = app.koin.get<ResourceManager>()

        // "+998 90" is too short: the invalid-phone string is shown and no safety check starts.
        viewModel.onPhoneConfirmClick("+998 90")
        assertEquals(strings.getString(AuthR.string.layout_auth_email_invalid_phone), viewModel.phoneValidationError.value)
        assertNull(viewModel.runUserCheckSafetyLiveData.value)

        // A full number starts the hidden safety check and shows the progress bar.
        viewModel.onPhoneConfirmClick("+998 90 123 45 67")
        assertEquals(SafetyType.HiddenCheck, viewModel.runUserCheckSafetyLiveData.value)
        assertEquals(true, viewModel.progressBarVisibility.value)
    }
}
