/*
 * A filter bar that inflates its layout, picks a locale-specific Lottie search animation, and
 * reports taps to one listener. Visibility changes go through showWithAnimation and
 * hideWithAnimation. Show fades in while sliding down into place. Hide slides up and fades out,
 * then sets the view to gone. The isHideAnimating flag is shared between the two, so a show can
 * interrupt a running hide and a second hide call is ignored while one is running.
 */
package uz.avtoelon.advertlist.filter.main

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.airbnb.lottie.LottieAnimationView
import kz.albevo.sdk.util.LocaleHelper
import uz.avtoelon.R
import uz.avtoelon.extensions.gone
import uz.avtoelon.extensions.show

private const val VISIBLE_ALPHA = 1f
private const val TRANSPARENT_ALPHA = 0f
/**
 * The show starts at this offset and moves by the positive value, so it ends at the resting
 * position: -50 + 50 = 0.
 */
private const val NEGATIVE_TRANSLATION_Y = -50f
private const val POSITIVE_TRANSLATION_Y = 50f
/**
 * Hiding is three times faster than showing.
 */
private const val HIDE_ANIMATION_DURATION = 150L
private const val SHOW_ANIMATION_DURATION = 450L


class MainAdvertListFilterView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle), View.OnClickListener {

    private var filterViewClickListener: MainAdvertListFilterViewClickListener? = null
    /**
     * Resolved once in init from rootView; if no view with this id is found there, the non-null
     * assignment fails at construction.
     */
    private val rootFilterView: MainAdvertListFilterView
    private val filterView: LinearLayout
    /**
     * This flag is true only from the start of a hide animation to its end action.
     */
    private var isHideAnimating = false

    init {
        inflate(context, R.layout.layout_main_advert_list_filter_view, this)

        rootFilterView = rootView.findViewById(R.id.fragment_list_main_advert_list_filter_view)
        filterView = findViewById(R.id.layout_main_advert_list_filter_view)
        filterView.setOnClickListener(this)

        initSearchButtonWithShadow()
    }

    override fun onClick(v: View?) {
        filterViewClickListener?.onMainAdvertListFilterViewClicked()
    }

    fun setListener(listener: MainAdvertListFilterViewClickListener) {
        this.filterViewClickListener = listener
    }

    fun showWithAnimation() {
        // Already visible and not hiding means no-op, so repeated calls don't restart the animation.
        if (rootFilterView.visibility == View.VISIBLE && !isHideAnimating) return
        // A cancelled hide skips its end action, so its flag is cleared here.
        rootFilterView.animate().cancel()
        isHideAnimating = false
        rootFilterView.show()

        with(rootFilterView) {
            // The starting state is reset on every show, so each show begins fully transparent and
            // 50 px above its resting place, whatever state an interrupted hide left.
            alpha = TRANSPARENT_ALPHA
            translationY = NEGATIVE_TRANSLATION_Y

            animate()
                .alpha(VISIBLE_ALPHA)
                .translationYBy(POSITIVE_TRANSLATION_Y)
                .setDuration(SHOW_ANIMATION_DURATION)
        }
    }

    fun hideWithAnimation() {
        // The view is already hidden, so there is nothing to animate.
        if (rootFilterView.visibility == View.GONE) return
        if (isHideAnimating) return
        // Moves up by 50 from wherever the view is now, so a view at rest ends at -50, matching
        // where the next show starts.
        rootFilterView.animate()
            .translationYBy(NEGATIVE_TRANSLATION_Y)
            .alpha(TRANSPARENT_ALPHA)
            .setDuration(HIDE_ANIMATION_DURATION)
            .withStartAction {
                isHideAnimating = true
            }
            .withEndAction {
                isHideAnimating = false
                // Gone, not just transparent, so the hidden bar frees its layout space and the
                // show check sees it as not visible.
                rootFilterView.gone()
            }
    }

    private fun initSearchButtonWithShadow() {
        val searchButton = findViewById<LottieAnimationView>(
            R.id.layout_main_advert_list_filter_view_search_text_view
        )

        searchButton.setAnimation(getSearchButtonImage())
    }

    private fun getSearchButtonImage(): Int {
        // Only the UZ locale gets its own animation; RU and any other locale use the RU one.
        return when (LocaleHelper.getInstance().locale) {
            LocaleHelper.LOCALE_RU -> {
                R.raw.main_advert_list_filter_view_search_button_ru
            }
            LocaleHelper.LOCALE_UZ -> {
                R.raw.main_advert_list_filter_view_search_button_uz
            }
            else -> R.raw.main_advert_list_filter_view_search_button_ru
        }
    }
}
