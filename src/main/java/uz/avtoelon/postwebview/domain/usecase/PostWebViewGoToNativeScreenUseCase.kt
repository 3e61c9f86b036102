/*
 * Handles a web view request to open a native screen. It parses the JSON parameters, then
 * dispatches on the screen name to either the second posting stage or the cabinet. For the second
 * stage, it first writes the request's selections and ids into the shared current-advert
 * repository. Only then does it ask the presenter to navigate, so the native screen finds them
 * already stored. For the cabinet, it only turns the options into presenter arguments. Unparsable
 * input, a missing screen name or an unknown name end the call without any callback.
 */
package uz.avtoelon.postwebview.domain.usecase

import com.fasterxml.jackson.databind.ObjectMapper
import kz.albevo.sdk.util.objectmapper.readValueSafely
import uz.avtoelon.cabinet.domain.model.UserAdvertsTab
import uz.avtoelon.postv3.domain.model.parameter.PostParameterValue
import uz.avtoelon.postv3.domain.model.parameter.SavedPostParameter
import uz.avtoelon.postv3.domain.repository.PostCurrentAdvertRepository
import uz.avtoelon.postwebview.domain.model.GoToNativeScreenScriptParamsData
import uz.avtoelon.postwebview.domain.model.NativeScreenScriptScreenNames
import uz.avtoelon.postwebview.domain.presenter.PostWebViewGoToNativeScreenPresenter

class PostWebViewGoToNativeScreenUseCase(
    private val postCurrentAdvertRepository: PostCurrentAdvertRepository,
    private val objectMapper: ObjectMapper
) {
    fun execute(jsonParams: String, presenter: PostWebViewGoToNativeScreenPresenter) {
        val scriptParamsData = getGoToNativeScreenParamsData(jsonParams) ?: return
        val screenName = scriptParamsData.screenName ?: return
        when {
            screenName == NativeScreenScriptScreenNames.PostSecondStageScreen.value -> {
                onPostSecondStageHandle(scriptParamsData, presenter)
            }
            screenName == NativeScreenScriptScreenNames.CabinetScreen.value -> {
                onCabinetScreenNavigate(scriptParamsData, presenter)
            }
        }
    }

    private fun onCabinetScreenNavigate(
        scriptParamsData: GoToNativeScreenScriptParamsData,
        presenter: PostWebViewGoToNativeScreenPresenter
    ) {
        // This is true only when options exist and the flag is exactly true; null options or a
        // null flag fall through to the normal cabinet path.
        val isFromThirdPaymentService = scriptParamsData.options?.isFromThirdPaymentService == true
        if (isFromThirdPaymentService) {
            presenter.onCabinetScreenNavigateFromThirdPaymentService()
        } else {
            // A missing flag counts as not applied, and a null advertId is passed on as is.
            val isAdvertPackageApplied = scriptParamsData.options?.isPackageApplied ?: false
            val advertId = scriptParamsData.options?.advertId
            val activeTabName =
                if (scriptParamsData.options?.cabinetTabName == INACTIVE_CABINET_TAB_KEY) {
                    UserAdvertsTab.Inactive
                } else {
                    UserAdvertsTab.Active
                }
            presenter.onCabinetScreenNavigate(isAdvertPackageApplied, advertId, activeTabName)
        }
    }

    private fun onPostSecondStageHandle(
        scriptParamsData: GoToNativeScreenScriptParamsData,
        presenter: PostWebViewGoToNativeScreenPresenter
    ) {
        val selectedBrandId = scriptParamsData.options?.selectedBrandKey
        val selectedModelKey = scriptParamsData.options?.selectedModelKey
        val selectedPositionKey = scriptParamsData.options?.selectedPositionKey
        // This is derived from whether the key is present, so a request without a position key
        // stores false.
        val isPositionSelected = selectedPositionKey != null
        val advertId = scriptParamsData.options?.advertId
        val storageId = scriptParamsData.options?.storageId

        // Only present values are written; absent ones leave what the repository already held.
        selectedBrandId?.let { setSelectedBrandKey(it) }
        selectedModelKey?.let { setSelectedModelKey(it) }
        selectedPositionKey?.let { setSelectedPositionKey(it) }
        // Unlike the values around it, this is always written, so it can reset an earlier true to
        // false.
        setIsPositionSelected(isPositionSelected)
        advertId?.let { setAdvertId(it) }
        storageId?.let { setStorageId(it) }

        val currentScreenName = scriptParamsData.options?.currentScreenName
        // Navigation needs a current screen name. Without one, the values above are still stored,
        // but the presenter is not called.
        currentScreenName?.let {
            presenter.onPostSecondStageScreenNavigate(currentScreenName)
        }
    }

    /**
     * Each setter below wraps one key in a one-element list under its fixed parameter name and
     * saves it with its own setSavedValues call.
     */
    private fun setSelectedBrandKey(selectedBrandKey: Int) {
        val savedPostParameter = SavedPostParameter(
            name = "auto.car.mm",
            selectedValue = PostParameterValue.IntValue(selectedBrandKey)
        )
        postCurrentAdvertRepository.setSavedValues(listOf(savedPostParameter))
    }

    private fun setSelectedModelKey(selectedModelKey: Int) {
        val savedPostParameter = SavedPostParameter(
            name = "auto.cat.mm",
            selectedValue = PostParameterValue.IntValue(selectedModelKey)
        )
        postCurrentAdvertRepository.setSavedValues(listOf(savedPostParameter))
    }

    private fun setSelectedPositionKey(selectedPositionKey: Int) {
        val savedPostParameter = SavedPostParameter(
            name = "auto.car.complectation",
            selectedValue = PostParameterValue.IntValue(selectedPositionKey)
        )
        postCurrentAdvertRepository.setSavedValues(listOf(savedPostParameter))
    }

    private fun setIsPositionSelected(isPositionSelected: Boolean) {
        postCurrentAdvertRepository.setIsPositionSelected(isPositionSelected)
    }

    private fun setAdvertId(advertId: Long) {
        postCurrentAdvertRepository.setAdvertId(advertId)
    }

    private fun setStorageId(storageId: String) {
        postCurrentAdvertRepository.setStorageId(storageId)
    }

    /**
     * A null result here is treated by execute as a silent stop.
     */
    private fun getGoToNativeScreenParamsData(jsonParams: String): GoToNativeScreenScriptParamsData? {
        return objectMapper.readValueSafely(
            jsonParams, GoToNativeScreenScriptParamsData::class.java
        )
    }
}
