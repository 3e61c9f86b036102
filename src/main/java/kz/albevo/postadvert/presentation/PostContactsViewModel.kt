/*
 * Shows the contact phones in LiveData with a selected flag on each, and stores every choice
 * through PostContactInteractor. The interactor's saved selections may be cleared when the view
 * model is built. loadPhones reads the phones on the IO dispatcher, decides and saves each phone's
 * choice, then publishes the list on the main thread. onPhoneSelectionChanged changes one row and
 * its saved choice, and may send an analytics event; it changes nothing until loadPhones has
 * published a list.
 */
package kz.albevo.postadvert.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kz.albevo.analytics.core.AnalyticsFacade
import kz.albevo.analytics.core.domain.model.EventParameter
import kz.albevo.authentication.domain.model.Phone
import kz.albevo.postadvert.domain.PostContactInteractor
import kz.albevo.postadvert.domain.model.PhoneData
import kz.albevo.postadvert.presentation.model.PostContactsViewModelParams

/**
 * The phones of the contacts step and which of them the advert shows.
 */
class PostContactsViewModel(
    private val params: PostContactsViewModelParams,
    private val postContactInteractor: PostContactInteractor,
    private val analyticsFacade: AnalyticsFacade,
) : ViewModel() {

    private val phonesMutableLiveData = MutableLiveData<List<PhoneData>>()
    val phonesLiveData: LiveData<List<PhoneData>> get() = phonesMutableLiveData

    init {
        if (params.isPostContactClearState) {
            // Runs before any load, so a first load with no filter and no enable-all flag reads
            // the cleared selections.
            postContactInteractor.clearVerifiedPhoneSelections()
        }
    }

    /**
     * On the first load an advert's own phones (phonesFilterData) are chosen, or, with
     * shouldEnableUserPhonesByDefault, every phone; otherwise the saved choice counts.
     */
    fun loadPhones() {
        // No published value yet means this is the first load; two calls made before the first one
        // finishes both count as first.
        val isFirstLoad = phonesMutableLiveData.value == null
        viewModelScope.launch {
            val phones = withContext(Dispatchers.IO) {
                postContactInteractor.getPhones().map { phone ->
                    val phoneData = PhoneData(phone.number)
                    val isSelected = when {
                        // The filter's entries are compared with isSelected set to false, so how
                        // they were selected before doesn't change whether they match.
                        isFirstLoad && params.phonesFilterData.isNotEmpty() -> phoneData in params.phonesFilterData.map { it.copy(isSelected = false) }
                        isFirstLoad && params.shouldEnableUserPhonesByDefault -> true
                        else -> postContactInteractor.isPhoneSelected(phone)
                    }
                    // The choice is saved on first loads too, so a later load, no longer first,
                    // reads back the same selection through isPhoneSelected.
                    postContactInteractor.savePhoneSelection(phone, isSelected)
                    phoneData.copy(isSelected = isSelected)
                }
            }
            phonesMutableLiveData.value = phones
        }
    }

    fun onPhoneSelectionChanged(phone: String, isSelected: Boolean) {
        // Before the first load the value is null and nothing is saved, though the event below is
        // still sent; every row with this number is changed.
        phonesMutableLiveData.value = phonesMutableLiveData.value?.map {
            if (it.phone == phone) {
                postContactInteractor.savePhoneSelection(Phone(phone), isSelected)
                it.copy(isSelected = isSelected)
            } else {
                it
            }
        }
        if (params.isNeedToSendEvent) {
            val screen = if (params.isEditingAdvert) "edit_advert" else "new_advert"
            analyticsFacade.sendEvent(PHONE_SELECTION_EVENT, EventParameter("screen", screen), EventParameter("is_selected", isSelected.toString()))
        }
    }
}

private const val PHONE_SELECTION_EVENT = "post_contacts_phone_selection"
