/*
 * Vertical layout that stacks a ViewPager of user-type pages above a row of dot indicators. Each
 * constructor builds the children right away: the pager takes 80% of the height and a bottom
 * container takes 20%, split between the indicator row and an empty spacer. setupViewPager must
 * run first to create the adapter, register this view as page listener and build one dot per item;
 * setData then swaps the pages and rebuilds the dots. Page changes reach onPageSelected, which
 * repaints the dots, and onBackPressed steps back one page at a time. The pager's scroller is
 * replaced through reflection to slow page animations.
 */
package uz.avtoelon.onboarding.presentation

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.view.animation.Interpolator
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager
import uz.avtoelon.R
import uz.avtoelon.onboarding.presentation.model.OnboardingTypeViewData

private const val START_INDEX = 0
/**
 * Keeps up to three pages on each side of the current one alive in the pager.
 */
private const val MAX_OFFSCREEN_PAGE_LIMIT = 3
private const val VIEW_PAGER_WEIGHT = 0.8f
private const val BOTTOM_CONTAINER_WEIGHT = 0.2f
/**
 * Heights inside the bottom container are weight-based, so the indicator row gets 0.45 / (0.45 +
 * 0.65) ≈ 41% of the container, or about 8% of the whole view.
 */
private const val BOTTOM_CONTAINER_MARGIN_VIEW_WEIGHT = 0.65f
private const val PAGE_INDICATORS_CONTAINER_WEIGHT = 0.45f
private const val SCROLLER_KEY = "mScroller"
private const val SLOW_SCROLL_DURATION = 500
private const val ZERO_HEIGHT = 0

internal class OnboargingUserTypeViewPager : LinearLayout, ViewPager.OnPageChangeListener {

    /**
     * The views are assigned in setupView during construction; the adapter is assigned only in
     * setupViewPager, so calling setData first throws UninitializedPropertyAccessException.
     */
    private lateinit var viewPager: ViewPager
    private lateinit var onboardingUserTypePagerAdapter: OnboardingUserTypePagerAdapter
    private lateinit var bottomContainer: LinearLayout
    private lateinit var pageIndicatorsContainer: LinearLayout

    constructor(context: Context) : this(context, null) {}

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0) {
    }

    /**
     * Both shorter constructors chain here, so every construction path builds the child views
     * through setupView.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleInt: Int) :
            super(context, attrs, defStyleInt) {
        setupView()
    }

    override fun onPageScrollStateChanged(state: Int) {}
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
    override fun onPageSelected(position: Int) {
        highlightIndicatorAt(position)
    }

    fun setupViewPager(fragmentManager: FragmentManager, userTypeContentRouter: OnboardingUserTypeContentRouter, userTypeDataList: List<OnboardingTypeViewData>) {
        val viewPager = findViewById<ViewPager>(R.id.onboarding_user_type_view_pager)
        // The list is copied into a new mutable list before it goes to the adapter.
        onboardingUserTypePagerAdapter = OnboardingUserTypePagerAdapter(userTypeContentRouter, userTypeDataList.toMutableList(), fragmentManager)
        viewPager.adapter = onboardingUserTypePagerAdapter
        viewPager.addOnPageChangeListener(this)
        // One dot per item: for three types, three dots are created and dot 0 is highlighted; with
        // an empty list no dots exist and no page is selected.
        addPageIndicators(userTypeDataList.size)
        if (userTypeDataList.isNotEmpty()) {
            setSelectedPage(START_INDEX)
        }
    }

    fun setData(onboardingTypes: List<OnboardingTypeViewData>) {
        onboardingUserTypePagerAdapter.setData(onboardingTypes)
        addPageIndicators(onboardingTypes.size)
        if (onboardingTypes.isNotEmpty()) {
            setSelectedPage(START_INDEX)
        }
    }

    fun onBackPressed(): Boolean {
        val currentPagePosition = viewPager.currentItem
        // Returning false on the first page lets the caller handle back itself; otherwise, for
        // example, page 2 moves to page 1 and true is returned.
        if (currentPagePosition == START_INDEX) {
            return false
        }
        val newPagePosition = currentPagePosition - 1
        viewPager.currentItem = newPagePosition
        return true
    }

    private fun setupView() {
        orientation = VERTICAL
        addViewPagerView()
        addBottomContainer()
        fillBottomContainer()
    }

    private fun addViewPagerView() {
        viewPager = ViewPager(context)
        viewPager.id = R.id.onboarding_user_type_view_pager
        // With zero height, the weights alone divide the vertical space: 0.8 for the pager against
        // 0.2 for the bottom container.
        val viewPagerParams = LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ZERO_HEIGHT,
                VIEW_PAGER_WEIGHT
        )
        viewPager.layoutParams = viewPagerParams
        viewPager.offscreenPageLimit = MAX_OFFSCREEN_PAGE_LIMIT
        setViewPagerScrollDuration(viewPager, SLOW_SCROLL_DURATION)
        addView(viewPager)
    }

    private fun addBottomContainer() {
        bottomContainer = LinearLayout(context)
        val bottomContainerParams = LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ZERO_HEIGHT,
                BOTTOM_CONTAINER_WEIGHT
        )
        bottomContainer.layoutParams = bottomContainerParams
        bottomContainer.orientation = VERTICAL
        addView(bottomContainer)
    }

    private fun fillBottomContainer() {
        pageIndicatorsContainer = LinearLayout(context)
        // The id lets addPageIndicators find this same container again with findViewById.
        pageIndicatorsContainer.id = R.id.onboarding_user_type_selectors_container
        pageIndicatorsContainer.orientation = HORIZONTAL
        val indicatorsContainerParams = LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ZERO_HEIGHT,
                PAGE_INDICATORS_CONTAINER_WEIGHT
        )
        pageIndicatorsContainer.layoutParams = indicatorsContainerParams
        pageIndicatorsContainer.gravity = Gravity.CENTER
        bottomContainer.addView(pageIndicatorsContainer)
        val marginView = View(context)
        val marginViewParams = LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ZERO_HEIGHT,
                BOTTOM_CONTAINER_MARGIN_VIEW_WEIGHT
        )
        marginView.layoutParams = marginViewParams
        bottomContainer.addView(marginView)
    }

    private fun addPageIndicators(indicatorsCount: Int) {
        val pageIndicatorsContainer = findViewById<LinearLayout>(R.id.onboarding_user_type_selectors_container)
        // Clearing first keeps repeated calls from adding to earlier dots, so the count always
        // equals the latest list size.
        pageIndicatorsContainer.removeAllViews()
        for (i in 0 until indicatorsCount) {
            val pageIndicator = createIndicatorView()
            pageIndicatorsContainer.addView(pageIndicator)
        }
    }

    private fun highlightIndicatorAt(position: Int) {
        for (i in 0 until pageIndicatorsContainer.childCount) {
            // The cast holds because every child comes from createIndicatorView, which returns an
            // ImageView.
            val pageIndicator = pageIndicatorsContainer.getChildAt(i) as ImageView
            val indicatorDrawable = if (i == position) R.drawable.bg_onboarding_view_pager_indicator_checked
            else R.drawable.bg_onboarding_view_pager_indicator_unchecked
            pageIndicator.setImageDrawable(ContextCompat.getDrawable(context, indicatorDrawable))
        }
    }

    private fun createIndicatorView(): View {
        val indicatorImageView = ImageView(context)
        val indicatorImageViewParams = LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        )
        (indicatorImageViewParams as MarginLayoutParams).setMargins(
                resources.getDimension(R.dimen.onboarding_user_type_selector_view_margin).toInt(),
                resources.getDimension(R.dimen.onboarding_user_type_selector_view_margin).toInt(),
                resources.getDimension(R.dimen.onboarding_user_type_selector_view_margin).toInt(),
                resources.getDimension(R.dimen.onboarding_user_type_selector_view_margin).toInt()
        )
        indicatorImageView.layoutParams = indicatorImageViewParams
        // New dots start with the checked drawable; setSelectedPage then repaints every dot except
        // the selected one as unchecked.
        indicatorImageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.bg_onboarding_view_pager_indicator_checked))
        return indicatorImageView
    }

    private fun setSelectedPage(pagerPosition: Int) {
        // The listener callback is invoked directly so the dots match the chosen position without
        // waiting for a page change from the pager.
        onPageSelected(pagerPosition)
        // Callers pass only START_INDEX after checking the list is not empty, so a dot exists at
        // that index; isActivated is not cleared on other dots.
        val defaultPageIndicator = pageIndicatorsContainer.getChildAt(pagerPosition)
        defaultPageIndicator.isActivated = true
    }

    // Swaps the ViewPager's private scroller for one with a fixed, slower scroll duration
    private fun setViewPagerScrollDuration(viewPager: ViewPager, scrollDuration: Int) {
        // getDeclaredField throws if the pager class has no field with this name, and because this
        // runs during construction, the error escapes the constructor.
        val mScroller = ViewPager::class.java.getDeclaredField(SCROLLER_KEY)
        mScroller.isAccessible = true
        val viewPagerScroller: Interpolator = DecelerateInterpolator()
        val scroller = FixedSpeedScroller(context, viewPagerScroller, scrollDuration)
        // Kotlin's indexed assignment here calls Field.set(viewPager, scroller), replacing the
        // pager's scroller instance.
        mScroller[viewPager] = scroller
    }
}
