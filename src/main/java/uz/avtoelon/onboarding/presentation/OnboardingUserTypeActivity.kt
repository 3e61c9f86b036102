/*
 * Hosts the onboarding user-type pager and passes button clicks to an injected presenter, which
 * answers through the View methods. onCreate sets up the layout, pager and buttons before
 * attaching the view, and only then asks the presenter to load types, which arrive in
 * showOnboardingTypes. The screen finishes with RESULT_OK when the presenter calls closeScreen,
 * and with RESULT_CANCELED on back when the pager does not handle it.
 */
package uz.avtoelon.onboarding.presentation

import android.app.Activity
import android.os.Bundle
import android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN
import android.widget.Button
import org.koin.android.ext.android.inject
import uz.avtoelon.R
import uz.avtoelon.onboarding.presentation.model.OnboardingTypeViewData
import uz.avtoelon.ui.BaseActivity

internal class OnboardingUserTypeActivity : BaseActivity(), OnboardingUserTypeContract.View {
    private val onboardingUserTypePresenter by inject<OnboardingUserTypeContract.Presenter>()
    private val onboardingUserTypeContentRouter by inject<OnboardingUserTypeContentRouter>()

    private lateinit var viewPager: OnboargingUserTypeViewPager
    private lateinit var sellerButton: Button
    private lateinit var buyerButton: Button

    // Lifecycle
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before initView looks up views, and initView must run before
        // initViewPager and initListeners read the lateinit fields, or they throw.
        setContentView(R.layout.activity_onboarding_user_type)
        setFullScreenState(isEnabled = true)
        initView()
        initViewPager(viewPager)
        initListeners()
        // Attaching first gives the presenter a view to deliver the loaded types to.
        onboardingUserTypePresenter.attachView(this)
        onboardingUserTypePresenter.startOnboardingTypesLoad()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Undoes the fullscreen flag set in onCreate, then detaches this view from the presenter.
        setFullScreenState(isEnabled = false)
        onboardingUserTypePresenter.detachView()
    }

    // Activity
    override fun onBackPressed() {
        // A true result means the pager handled back itself, so the screen stays open.
        if (viewPager.onBackPressed()) {
            return
        }
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    // OnboardingUserTypeContract.View
    override fun showOnboardingTypes(onboardingTypes: List<OnboardingTypeViewData>) {
        viewPager.setData(onboardingTypes)
    }

    override fun closeScreen() {
        navigateToMainScreen()
    }

    // region Initialization

    private fun initView() {
        viewPager = findViewById(R.id.fragment_onboarding_user_type_content_view_pager)
        sellerButton = findViewById(R.id.fragment_onboarding_user_type_seller_button)
        buyerButton = findViewById(R.id.fragment_onboarding_user_type_buyer_button)
    }

    private fun initViewPager(userTypeViewPager: OnboargingUserTypeViewPager) {
        // The pager starts empty; the real pages come later through showOnboardingTypes and
        // setData.
        userTypeViewPager.setupViewPager(
            supportFragmentManager,
            onboardingUserTypeContentRouter,
            userTypeDataList = emptyList()
        )
    }

    private fun initListeners() {
        sellerButton.setOnClickListener { onboardingUserTypePresenter.onSellerClicked() }
        buyerButton.setOnClickListener { onboardingUserTypePresenter.onBuyerClicked() }
    }

    private fun setFullScreenState(isEnabled: Boolean) {
        // With a null window neither flag change happens.
        window?.let { window ->
            if (isEnabled) {
                window.setFlags(
                    FLAG_FULLSCREEN,
                    FLAG_FULLSCREEN
                )
            } else {
                window.clearFlags(FLAG_FULLSCREEN)
            }
        }
    }

    private fun navigateToMainScreen() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    // endregion
}
