/*
 * Stores the onboarding user type as a string under one settings key and reads it back through the
 * mapper; the onboarding type list is fixed in code, not stored.
 */
package uz.avtoelon.onboarding.data

import kz.albevo.sdk.util.Settings
import uz.avtoelon.onboarding.data.mapper.OnboardingUserTypeMapper
import uz.avtoelon.onboarding.domain.model.OnboardingType
import uz.avtoelon.onboarding.domain.model.OnboardingUserType

private const val ONBOARDING_USER_TYPE_KEY = "onboarding_user_type"

class DefaultOnboardingUserTypeStateLocalDataSource(
    private val editor: Settings.Editor,
    private val onboardingUserTypeMapper: OnboardingUserTypeMapper,
) : OnboardingUserTypeStateLocalDataSource {

    /**
     * Fixed order Advert, Message, Search, built on first access; every call returns this same
     * list instance.
     */
    private val onboardingTypesData: List<OnboardingType> by lazy {
        listOf(OnboardingType.Advert, OnboardingType.Message, OnboardingType.Search)
    }

    override fun getUserType(): OnboardingUserType {
        // When nothing has been saved yet, the Unknown value is what reaches the mapper.
        val onboardingUserType = editor.getString(
            ONBOARDING_USER_TYPE_KEY,
            OnboardingUserType.Unknown.value
        )
        return onboardingUserTypeMapper.map(onboardingUserType)
    }

    override fun getOnboardingTypes(): List<OnboardingType> {
        return onboardingTypesData
    }

    override fun saveUserType(userType: OnboardingUserType) {
        // Writes the type's value string, the same form getUserType passes to the mapper.
        editor.putString(ONBOARDING_USER_TYPE_KEY, userType.value)
    }
}
