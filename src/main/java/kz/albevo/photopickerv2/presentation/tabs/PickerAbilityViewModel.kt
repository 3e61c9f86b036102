/*
 * Decides whether adding a photo leads to the in-app picker or the default gallery, and emits that
 * choice as a PickerAbilityNavigation. On UPSIDE_DOWN_CAKE and newer the picker is chosen at once.
 * On older versions a cached answer is used, and only when none exists does
 * CheckPickerAbilityUseCase run on the IO dispatcher, replying through the two presenter
 * callbacks. Each callback switches to the main dispatcher, stores the answer in SavedStateHandle
 * and in the field, and then posts the navigation.
 */
package kz.albevo.photopickerv2.presentation.tabs

import android.os.Build
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kz.albevo.archextension.TorvilioMutableLiveData
import kz.albevo.photopickerv2.domain.usecase.CheckAbilityWorkWithStoragePresenter
import kz.albevo.photopickerv2.domain.usecase.CheckPickerAbilityUseCase
import kz.albevo.photopickerv2.presentation.model.PickerAbilityNavigation

private const val WORK_WITH_STORAGE_ABILITY_KEY = "work_with_storage_ability"

internal class PickerAbilityViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val checkPickerAbilityUseCase: CheckPickerAbilityUseCase,
) : ViewModel(), CheckAbilityWorkWithStoragePresenter {

    private val _navigationLiveData = TorvilioMutableLiveData<PickerAbilityNavigation>()
    val navigationLiveData: LiveData<PickerAbilityNavigation> = _navigationLiveData

    /**
     * Three states: null means not checked yet, true means picker and false means default gallery.
     */
    private var ability: Boolean? = false

    init {
        // Replaces the false start value with the saved one. That value is null after a fresh
        // start, so the first click runs the use case, while a saved false goes straight to
        // DefaultGallery.
        ability = savedStateHandle[WORK_WITH_STORAGE_ABILITY_KEY]
    }

    fun onAddPhotoClicked(isSinglePhotoMode: Boolean = false) {
        // Goes through workWithStorageAvailable, so the true answer is also cached and saved on
        // these versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            workWithStorageAvailable(isSinglePhotoMode)
            return
        }
        ability?.let {
            _navigationLiveData.setValue(
                if (it) PickerAbilityNavigation.Picker(isSinglePhotoMode)
                else PickerAbilityNavigation.DefaultGallery(isSinglePhotoMode)
            )
            return
        }

        viewModelScope.launch(Dispatchers.IO) {
            checkPickerAbilityUseCase.execute(
                isSinglePhotoMode = isSinglePhotoMode,
                presenter = this@PickerAbilityViewModel
            )
        }
    }

    override fun workWithStorageAvailable(isSinglePhotoMode: Boolean) {
        // The use case may reply from the IO coroutine, so the state change and the emission are
        // moved to the main dispatcher.
        viewModelScope.launch(Dispatchers.Main) {
            savedStateHandle[WORK_WITH_STORAGE_ABILITY_KEY] = true
            ability = true
            _navigationLiveData.setValue(PickerAbilityNavigation.Picker(isSinglePhotoMode))
        }
    }

    override fun workWithStorageDenied(isSinglePhotoMode: Boolean) {
        viewModelScope.launch(Dispatchers.Main) {
            savedStateHandle[WORK_WITH_STORAGE_ABILITY_KEY] = false
            ability = false
            _navigationLiveData.setValue(PickerAbilityNavigation.DefaultGallery(isSinglePhotoMode))
        }
    }
}
