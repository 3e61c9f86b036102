/*
 * ViewModel keeping the latest SearchSavedState in LiveData; observers first get the constructor
 * value, then each value passed to onStateChanged.
 */
package uz.avtoelon.search.presentation.view

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import uz.avtoelon.search.presentation.model.SearchSavedState

internal class SearchViewModel(searchSavedState: SearchSavedState) : ViewModel() {
    
    private val _searchStatusLiveData = MutableLiveData<SearchSavedState>()
    val searchSavedStateLiveData: LiveData<SearchSavedState>
        get() = _searchStatusLiveData
    
    init {
        _searchStatusLiveData.value = searchSavedState
    }
    
    /**
     * Assigns value directly, which LiveData allows only on the main thread.
     */
    fun onStateChanged(searchSavedState: SearchSavedState) {
        _searchStatusLiveData.value = searchSavedState
    }
}
