/*
 * A base fragment for one onboarding user-type page. In onCreate it reads OnboardingTypeViewData
 * from the arguments, then it inflates a shared layout. In onViewCreated it binds the animation
 * and description views, and subclasses fill those views after calling super.
 */
package uz.avtoelon.onboarding.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.airbnb.lottie.LottieAnimationView

import uz.avtoelon.R
import uz.avtoelon.onboarding.presentation.model.OnboardingTypeViewData
import uz.avtoelon.ui.fragment.BaseFragment

open class BaseOnboardingUserTypeContentFragment : BaseFragment() {

    /**
     * These views are assigned in bindViews, so subclasses may use them only after
     * super.onViewCreated has returned.
     */
    internal lateinit var animationView: LottieAnimationView
    internal lateinit var descriptionTextView: TextView
    internal lateinit var onboardingTypeViewData: OnboardingTypeViewData

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This throws if the arguments lack a parcel under this key, so whoever creates the
        // fragment must supply one.
        onboardingTypeViewData = requireNotNull(
            arguments?.getParcelable<OnboardingTypeViewData>("onboarding_user_type_content_data")
        )
    }

    public override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_onboarding_user_type_content, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViews(view)
    }

    private fun bindViews(rootView: View) {
        with(rootView) {
            animationView =
                findViewById(R.id.fragment_onboarding_user_type_content_animation_view)
            descriptionTextView = findViewById(R.id.fragment_onboarding_user_type_content_description)
        }
    }
}
