/*
 * Decides where an add-photo click leads: the in-app picker or the default gallery. A result
 * cached in a field and mirrored in SavedStateHandle makes the decision. When no result is stored,
 * CheckPickerAbilityUseCase runs on the IO dispatcher and reports back through the two presenter
 * callbacks. Those callbacks store the result and emit a navigation event on the main dispatcher.
 * On Android 14 and later the check is skipped and the picker is chosen directly.
 */
package kz.albevo.photopicker.presentation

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
import kz.albevo.photopicker.presentation.model.PickerAbilityNavigation

internal class PickerAbilityViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val checkPickerAbilityUseCase: CheckPickerAbilityUseCase,
) : ViewModel(), CheckAbilityWorkWithStoragePresenter {
    /**
     * The false initializer is overwritten in init; null there means no result has been stored in
     * the saved state yet, which is what makes a click run the use case.
     */
    private var ability: Boolean? = false

    private val _navigationLiveData: TorvilioMutableLiveData<PickerAbilityNavigation> = TorvilioMutableLiveData()
    val navigationLiveData: LiveData<PickerAbilityNavigation> = _navigationLiveData

    init {
        ability = savedStateHandle[WORK_WITH_STORAGE_ABILITY]
    }

    fun onAddPhotoClicked(isSinglePhotoMode: Boolean = false) {
        when {
            // Android 14 and above always go to the picker without the ability check
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE -> workWithStorageAvailable(isSinglePhotoMode)

            // A stored result, e.g. true from an earlier check, answers at once without running
            // the use case; false leads to the default gallery.
            ability != null -> {
                _navigationLiveData.value = when {
                    ability == true -> {
                        PickerAbilityNavigation.Picker(isSinglePhotoMode)
                    }
                    else -> PickerAbilityNavigation.DefaultGallery(isSinglePhotoMode)
                }
            }
            else -> viewModelScope.launch(Dispatchers.IO) {
                // The view model is the presenter, so the use case answers through
                // workWithStorageAvailable or workWithStorageDenied.
                checkPickerAbilityUseCase.execute(isSinglePhotoMode, this@PickerAbilityViewModel)
            }
        }
    }

    override fun workWithStorageAvailable(isSinglePhotoMode: Boolean) {
        viewModelScope.launch(Dispatchers.Main) {
            // Storing the result in the saved state lets a recreated view model read it in init
            // and skip the check; the field update serves later clicks on this instance.
            savedStateHandle[WORK_WITH_STORAGE_ABILITY] = true
            ability = true
            _navigationLiveData.value = PickerAbilityNavigation.Picker(isSinglePhotoMode)
        }
    }

    override fun workWithStorageDenied(isSinglePhotoMode: Boolean) {
        viewModelScope.launch(Dispatchers.Main) {
            savedStateHandle[WORK_WITH_STORAGE_ABILITY] = false
            ability = false
            _navigationLiveData.value = PickerAbilityNavigation.DefaultGallery(isSinglePhotoMode)
        }
    }

    companion object {
        private const val WORK_WITH_STORAGE_ABILITY = "work_with_storage_ability"
    }
}
