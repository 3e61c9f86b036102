package uz.avtoelon.onboarding.presentation

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import uz.avtoelon.onboarding.presentation.model.OnboardingTypeViewData

/**
 * These positions fix the page order, so the data list must hold the advert item first, then
 * buyer, then seller.
 */
private const val ADVERTS_PAGER_POSITION = 0
private const val BUYER_PAGER_POSITION = 1
private const val SELLER_PAGER_POSITION = 2

/**
 * Zero-based, consecutive page positions of the user-type onboarding pager.
 */
private const val ONBOARDING_ADVERT_TYPE_POSITION = 0
private const val ONBOARDING_MESSAGE_TYPE_POSITION = 1
private const val ONBOARDING_SEARCH_TYPE_POSITION = 2

/**
 * Pager adapter that handle onboarding user type content fragments.
 *
 * @param fragmentManager Fragment manager instance.
 * @param onboardingUserTypeContentRouter Router to create onboarding user type content fragments.
 * @param onboardingUserTypeDataList Data to build onboarding user type content fragments.
 */
internal class OnboardingUserTypePagerAdapter(
    private val onboardingUserTypeContentRouter: OnboardingUserTypeContentRouter,
    private val onboardingUserTypeDataList: MutableList<OnboardingTypeViewData>,
    fragmentManager: FragmentManager
) : FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount(): Int {
        return onboardingUserTypeDataList.size
    }

    /**
     * Any position above 2 throws, so the data list must hold at most three items, because
     * getCount returns its size.
     */
    override fun getItem(position: Int): Fragment {
        return when (position) {
            ADVERTS_PAGER_POSITION -> onboardingUserTypeContentRouter.createAdvertTypeFragment(
                onboardingUserTypeDataList[position]
            )
            BUYER_PAGER_POSITION,
            SELLER_PAGER_POSITION -> onboardingUserTypeContentRouter.createTypeFragment(
                onboardingUserTypeDataList[position]
            )
            else -> {
                throw IllegalArgumentException("Unknown position:$position")
            }
        }
    }

    /**
     * Update data to show in UI.
     *
     * @param userTypeList List of [OnboardingTypeViewData].
     */
    fun setData(userTypeList: List<OnboardingTypeViewData>) {
        // The adapter's own list is emptied and refilled in place. notifyDataSetChanged then makes
        // the pager read getCount again.
        onboardingUserTypeDataList.clear()
        onboardingUserTypeDataList.addAll(userTypeList)
        notifyDataSetChanged()
    }
}
