/*
 * Tracks which tooltip screens have been shown, keeping an in-memory list mirrored into settings
 * as a JSON array under one key. The list is loaded from storage only when a read finds it empty,
 * and each add or remove rewrites the whole JSON. Public methods are synchronized on the instance,
 * so list access does not interleave.
 */
package uz.avtoelon.onboarding.data

import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.ObjectMapper
import kz.albevo.sdk.util.Settings
import uz.avtoelon.onboarding.domain.model.OnboardingTooltipScreenType

private const val DEFAULT_VALUE = ""
private const val ONBOARDING_SHOWED_TOOLTIP_SCREENS = "onboarding_showed_tooltip_screens"

class OnBoardingTooltipShowStateLocalDataSource(
    private val editor: Settings.Editor,
    private val mapper: ObjectMapper = ObjectMapper(),
) {

    private val showedScreens = mutableListOf<OnboardingTooltipScreenType>()

    @Synchronized
    fun getShowedScreens(): List<OnboardingTooltipScreenType> {

        // An empty list reloads from storage, so a missing key or stored empty array is re-read on
        // every call.
        if (showedScreens.isEmpty().not()) {
            // Callers receive the live mutable list, not a copy.
            return showedScreens
        }

        val stringScreens = editor.getString(ONBOARDING_SHOWED_TOOLTIP_SCREENS, DEFAULT_VALUE)

        if (stringScreens.isNotEmpty()) {
            showedScreens.addAll(mapShowedScreenListFromJson(stringScreens))
        }

        return showedScreens
    }

    @Synchronized
    fun saveShowedScreen(onboardingTooltipScreenType: OnboardingTooltipScreenType) {
        showedScreens.add(onboardingTooltipScreenType)
        saveShowedScreensToLocal()
    }

    @Synchronized
    fun removeOnboardingTooltipScreenType(onboardingTooltipScreenType: OnboardingTooltipScreenType) {
        // Loading through getShowedScreens first ensures stored entries are in memory, so the
        // rewrite below keeps them.
        if (getShowedScreens().contains(onboardingTooltipScreenType).not()) {
            return
        }

        showedScreens.remove(onboardingTooltipScreenType)
        saveShowedScreensToLocal()
    }

    private fun saveShowedScreensToLocal() {
        val saveToLocalString = mapper.writeValueAsString(showedScreens)
        editor.putString(ONBOARDING_SHOWED_TOOLTIP_SCREENS, saveToLocalString)
    }

    private fun mapShowedScreenListFromJson(showedScreenInJson: String): List<OnboardingTooltipScreenType> {
        return mapper.readValue(
            showedScreenInJson,
            object :
                TypeReference<List<OnboardingTooltipScreenType>>() {})
    }
}
