/*
 * Holds the parameter list given at construction and exposes it as read-only LiveData. The list is
 * emitted only when onStart is called.
 */
package uz.avtoelon.postv3.presentation.screen.parameter.dialog

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import uz.avtoelon.postv3.presentation.screen.sectionlist.model.PostParameterListItemViewData

class PostParameterListBottomSheetViewModel(
    private val postParameterList: List<PostParameterListItemViewData>
) : ViewModel() {

    private val mutablePostParameterItemsList = MutableLiveData<List<PostParameterListItemViewData>>()
    val postParameterItemsList: LiveData<List<PostParameterListItemViewData>> = mutablePostParameterItemsList

    fun onStart() {
        // Each call emits the same list again, so every view creation pushes it to the observer
        // anew.
        mutablePostParameterItemsList.value = postParameterList
    }
}
