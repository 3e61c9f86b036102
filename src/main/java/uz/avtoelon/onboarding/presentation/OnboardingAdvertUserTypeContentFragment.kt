/*
 * The advert page of the user-type onboarding. It plays the page's animation and fills the
 * description from its Koin-provided view model, using either a formatted advert count or a
 * default text.
 */
package uz.avtoelon.onboarding.presentation

import android.os.Bundle
import android.view.View

import kz.albevo.archextension.extensions.observe

import org.koin.androidx.viewmodel.ext.android.viewModel

class OnboardingAdvertUserTypeContentFragment : BaseOnboardingUserTypeContentFragment() {

    private val viewModel: OnboardingAdvertUserTypeContentViewModel by viewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The observers are registered before onStart, so values emitted during start reach the
        // views.
        initObservers(viewModel)
        setDataToView()
        viewModel.onStart(isInetConnected())
    }

    private fun setDataToView() {
        animationView.setAnimation(onboardingTypeViewData.animationResId)
    }

    private fun initObservers(model: OnboardingAdvertUserTypeContentViewModel) {
        with(model) {
            advertCountLiveData.observe(viewLifecycleOwner, ::showAdvertCount)
            defaultTextLiveData.observe(viewLifecycleOwner, descriptionTextView::setText)
        }
    }

    /**
     * descriptionRes must be a format string that takes one integer.
     */
    private fun showAdvertCount(advertCount: Int) {
        descriptionTextView.text = context?.getString(
            onboardingTypeViewData.descriptionRes, advertCount)
    }
}
