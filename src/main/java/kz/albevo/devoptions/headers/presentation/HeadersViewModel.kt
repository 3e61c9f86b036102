/*
 * View model of the headers editor. It keeps a working list of editable rows, and every change
 * publishes a fresh copy of that list. One-off events such as errors, scrolling and the save
 * request go through a separate navigation LiveData. Saving is a two-step call:
 * onSaveButtonClicked asks the screen for its rows, and the screen answers with saveHeaders.
 */
package kz.albevo.devoptions.headers.presentation

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import kz.albevo.archextension.TorvilioMutableLiveData
import kz.albevo.devoptions.headers.domain.model.HeaderData
import kz.albevo.sdk.util.domain.HeadersRepository
import kz.albevo.sdk.util.model.Response
import kz.albevo.sdk.util.domain.model.HeaderData as StoredHeaderData

/**
 * View model of the list-based headers editor: loads the stored headers when the screen is
 * created, adds and removes rows, and saves the rows the screen hands back.
 */
internal class HeadersViewModel(
    private val headersRepository: HeadersRepository
) : ViewModel(), DefaultLifecycleObserver {

    /**
     * Working copy of the rows. The row objects are mutable, so edits made on screen change these
     * same instances.
     */
    private val headers = mutableListOf<HeaderData>()

    private val _headersListLiveData = MutableLiveData<List<HeaderData>>()
    val headersListLiveData: LiveData<List<HeaderData>> = _headersListLiveData

    private val _headersNavigationLiveData = TorvilioMutableLiveData<HeadersNavigation>()
    val headersNavigationLiveData: LiveData<HeadersNavigation> = _headersNavigationLiveData

    /**
     * Runs once the view model is added as a lifecycle observer and its owner reaches CREATED;
     * each such call reloads and replaces the rows.
     */
    override fun onCreate(owner: LifecycleOwner) {
        when (val response = headersRepository.getHeaders()) {
            is Response.Success -> {
                headers.clear()
                headers.addAll(response.result.map { HeaderData(it.key, it.value) })
                // toList publishes a new list, so later add or remove calls do not change what
                // observers already got.
                _headersListLiveData.value = headers.toList()
            }
            is Response.Error -> _headersNavigationLiveData.setValue(Error(response.error))
        }
    }

    fun onAddButtonClicked() {
        headers.add(HeaderData())
        _headersListLiveData.value = headers.toList()
        // The new row is last. With 3 existing rows, it lands at index 3, and ScrollTo(3) is
        // posted.
        _headersNavigationLiveData.setValue(ScrollTo(headers.lastIndex))
    }

    fun onDeleteButtonClicked(position: Int) {
        // Stale or invalid positions such as -1 are ignored instead of throwing.
        if (position !in headers.indices) return
        headers.removeAt(position)
        _headersListLiveData.value = headers.toList()
    }

    fun onSaveButtonClicked() {
        // Nothing is saved here; the screen must answer by calling saveHeaders with its rows.
        _headersNavigationLiveData.setValue(Save())
    }

    /**
     * Stores the rows as edited on screen; rows with an empty key are dropped.
     */
    fun saveHeaders(headersList: List<HeaderData>) {
        // Rows with a blank key, including whitespace-only keys, are dropped, and kept keys are
        // trimmed while values are not. For example, (" Auth ", "x") and ("  ", "y") store only
        // ("Auth", "x"). The working list is left unchanged.
        val storedHeaders = headersList.filter { it.key.isNotBlank() }.map { StoredHeaderData(it.key.trim(), it.value) }
        when (val response = headersRepository.saveHeaders(storedHeaders)) {
            is Response.Success -> _headersNavigationLiveData.setValue(Finish())
            is Response.Error -> _headersNavigationLiveData.setValue(Error(response.error))
        }
    }
}
