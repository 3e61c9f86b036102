package uz.avtoelon.onboarding.presentation

import uz.avtoelon.mvp.presenter.BasePresenter
import uz.avtoelon.onboarding.presentation.model.OnboardingTypeViewData

internal interface OnboardingUserTypeContract {

    /**
     * The presenter loads the user types into the View and handles the seller and buyer button
     * clicks.
     */
    interface Presenter : BasePresenter<View> {

        /**
         * Start loading of onboarding types. Show it on [View] when loaded.
         */
        fun startOnboardingTypesLoad()

        /**
         * User clicked on 'Seller' button.
         */
        fun onSellerClicked()

        /**
         * User clicked on 'Buyer' button.
         */
        fun onBuyerClicked()
    }

    /**
     * Implemented by the activity. closeScreen finishes it with RESULT_OK.
     */
    interface View {

        /**
         * Show onboarding user types in container.
         *
         * @param onboardingTypes List of [OnboardingTypeViewData] data to build UI from.
         */
        fun showOnboardingTypes(onboardingTypes: List<OnboardingTypeViewData>)

        /**
         * Close current screen.
         */
        fun closeScreen()
    }
}
