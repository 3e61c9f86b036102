/*
 * Builds the on-screen onboarding list by turning each onboarding type, in input order, into a
 * view item that pairs an animation raw resource with a description string resource. Only the
 * search entry depends on the locale given at construction, choosing between Russian and Uzbek
 * animations.
 */
package uz.avtoelon.onboarding.presentation.mapper

import java.util.Locale
import kz.albevo.sdk.util.LocaleHelper
import uz.avtoelon.R
import uz.avtoelon.onboarding.domain.model.OnboardingType
import uz.avtoelon.onboarding.presentation.model.OnboardingTypeViewData

/**
 * Маппер для преобразования [OnboardingType] в [OnboardingTypeViewData].
 */
internal class OnboardingUserTypeViewDataMapper(private val locale: Locale) {

    /**
     * Преобразовать список [OnboardingType] в лист [OnboardingTypeViewData].
     */
    fun map(onboardingTypes: List<OnboardingType>) =
        onboardingTypes.map { onboardingType ->
            when (onboardingType) {
                // The when has no else branch and is the lambda's result, so it must cover every
                // OnboardingType; adding a type breaks compilation until a branch is added here.
                OnboardingType.Search -> OnboardingTypeViewData(
                    animationResId = getSellersImage(),
                    descriptionRes = R.string.fragment_onboarding_user_type_content_sellers
                )
                OnboardingType.Message -> OnboardingTypeViewData(
                    animationResId = R.raw.onboarding_user_type_content_message_lottie_animation,
                    descriptionRes = R.string.fragment_onboarding_user_type_content_messages
                )
                OnboardingType.Advert -> OnboardingTypeViewData(
                    animationResId = R.raw.onboarding_user_type_content_advert_lottie_animation,
                    descriptionRes = R.string.fragment_onboarding_user_type_content_adverts_fmt
                )
            }
        }

    /**
     * Locales are matched by equality with the helper's constants, so any locale that differs from
     * both, for example English, falls to the else branch and gets the Russian animation.
     */
    private fun getSellersImage() = when (locale) {
        LocaleHelper.LOCALE_RU -> R.raw.onboarding_user_type_content_search_ru_lottie_animation
        LocaleHelper.LOCALE_UZ -> R.raw.onboarding_user_type_content_search_uz_lottie_animation
        else -> R.raw.onboarding_user_type_content_search_ru_lottie_animation
    }
}
