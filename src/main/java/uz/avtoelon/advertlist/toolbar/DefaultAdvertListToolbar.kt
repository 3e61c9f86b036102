/*
 * Inflates a toolbar layout into itself, keeps five of its child views, and implements the toolbar
 * contract by relabeling, animating or toggling them. Search, dropdown and category title fade in
 * through showWithAnimation, but only search also fades out; the other two are hidden without
 * animation. Every child click goes through one onClick, which maps the view id to a callback on
 * the listener from setClickListener.
 */
package uz.avtoelon.advertlist.toolbar

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import org.koin.core.component.KoinComponent

import uz.avtoelon.R
import uz.avtoelon.advertlist.searchbutton.SearchButton
import uz.avtoelon.extensions.gone
import uz.avtoelon.extensions.hide
import uz.avtoelon.extensions.isVisible
import kz.albevo.sdk.util.extension.view.show

/**
 * Alpha of a fully shown view; showWithAnimation also uses it to detect a view that is already
 * fully shown.
 */
private const val NON_TRANSPARENT = 1f
private const val TRANSPARENT = 0f
/**
 * Fade length in milliseconds, shared by fade-in and fade-out.
 */
private const val DEFAULT_ANIMATION_DURATION = 250L

/**
 * Default adverts list toolbar
 */
class DefaultAdvertListToolbar @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0
) : Toolbar(context, attrs, defStyle), AdvertListToolbar, View.OnClickListener, KoinComponent {

    /**
     * Stays null until setClickListener is called, and onClick drops clicks while it is null.
     */
    private var clickListener: AdvertListToolbar.AdvertListToolbarClickListener? = null

    private val dropdownMenuButton: Button
    private val categoryTitleTextView: TextView
    private val searchButton: SearchButton
    private val newsButton: Button
    private val backButton: ImageView

    /**
     * Inflating with this toolbar as root makes the layout its children, so the lookups below
     * search them. The toolbar itself then handles every child click in onClick.
     */
    init {
        val view = View.inflate(context, R.layout.layout_advert_list_toolbar_view, this)
        dropdownMenuButton = view.findViewById(R.id.layout_advert_list_toolbar_dropdown_menu_button)
        categoryTitleTextView = view.findViewById(R.id.layout_advert_list_toolbar_category_title_text_view)
        searchButton = view.findViewById(R.id.layout_advert_list_toolbar_search_button)
        newsButton = view.findViewById(R.id.layout_advert_list_toolbar_news_button)
        backButton = view.findViewById(R.id.layout_advert_list_toolbar_back_button)

        dropdownMenuButton.setOnClickListener(this)
        searchButton.setOnClickListener(this)
        backButton.setOnClickListener(this)
        newsButton.setOnClickListener(this)
    }

    override fun showSearchButton() {
        showWithAnimation(searchButton)
    }

    override fun hideSearchButton() {
        hideWithAnimation(searchButton)
    }

    /**
     * The count arrives as ready text and is stored before the badge is shown.
     */
    override fun showSearchButtonBadge(paramsCount: String) {
        searchButton.badge = paramsCount
        searchButton.showBadge()
    }

    override fun hideSearchButtonBadge() {
        searchButton.hideBadge()
    }

    override fun setDropdownMenuButtonText(text: String) {
        // Returns early when the shown text already equals the new text.
        if (dropdownMenuButton.text == text) return
        dropdownMenuButton.text = text
    }

    override fun setDropdownMenuTitleText(text: String) {
        if (categoryTitleTextView.text == text) return
        categoryTitleTextView.text = text
    }

    override fun showDropdownMenuButton() {
        showWithAnimation(dropdownMenuButton)
    }

    override fun hideDropdownMenuButton() {
        // Unlike showDropdownMenuButton, hiding skips the fade.
        dropdownMenuButton.hide()
    }

    override fun showCategoryTitleTextView() {
        showWithAnimation(categoryTitleTextView)
    }

    override fun hideCategoryTitleTextView() {
        categoryTitleTextView.hide()
    }

    /**
     * null selects Toolbar's Drawable overload of setLogo and clears the logo, while the
     * contract's setLogo(Int) is met by Toolbar's own method.
     */
    override fun removeLogo() {
        setLogo(null)
    }

    /**
     * Back and news buttons switch at once, with no fade.
     */
    override fun showBackButton() {
        backButton.show()
    }

    override fun hideBackButton() {
        backButton.gone()
    }

    override fun showNewsButton() {
        newsButton.show()
    }

    override fun hideNewsButton() {
        newsButton.gone()
    }

    override fun onClick(view: View?) {
        // A null view has no id to match, so the click is ignored.
        view ?: return
        // Each child id maps to one callback, and an id matching no branch does nothing.
        when (view.id) {
            dropdownMenuButton.id -> {
                clickListener?.onDropdownMenuButtonClicked()
            }
            searchButton.id -> {
                clickListener?.onSearchButtonClicked()
            }
            backButton.id -> {
                clickListener?.onBackButtonClicked()
            }
            newsButton.id -> {
                clickListener?.onToolbarNewsButtonClicked()
            }
        }
    }

    /**
     * Children added without their own params take wrap-content width and match-parent height.
     */
    override fun generateDefaultLayoutParams(): LayoutParams {
        return LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.MATCH_PARENT
        )
    }

    /**
     * Shows view with animation using ViewPropertyAnimator
     *
     * @param view view to be shown
     */
    private fun showWithAnimation(view: View) {
        // A running fade-out is cancelled. setListener(null) comes first, so its hide listener
        // does not fire on cancel and hide the view again.
        view.animate().setListener(null).cancel()
        // A fully shown view is left alone, so repeated calls don't restart the fade.
        if (view.isVisible() && view.alpha == NON_TRANSPARENT)
            return

        // Alpha is set to zero before the view is shown, so it never appears at full opacity
        // before the fade. A view caught in a fade-out fades back in from its current alpha.
        if (view.isVisible().not()) view.alpha = TRANSPARENT
        view.show()
        // The duration is fixed, so a view at alpha 0.4 covers the remaining 0.6 in the full 250
        // ms, slower than a fade from zero.
        view.animate()
            .alpha(NON_TRANSPARENT)
            .setListener(null)
            .setDuration(DEFAULT_ANIMATION_DURATION)
            .start()
    }

    /**
     * Hides view with animation using ViewPropertyAnimator
     *
     * @param view view to be hidden
     */
    private fun hideWithAnimation(view: View) {
        // An already hidden view is left as it is, and no fade-out or end listener is queued.
        if (view.isVisible().not())
            return

        // A running fade-in set its listener to null, so cancelling it fires no callback.
        view.animate().cancel()
        view.animate()
            .alpha(TRANSPARENT)
            .setDuration(DEFAULT_ANIMATION_DURATION)
            .setListener(
                object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        // Hiding waits for the end callback, so during the fade the view still
                        // counts as visible and showWithAnimation can fade it back in.
                        view.hide()
                    }
                }
            )
            .start()
    }

    /**
     * Replaces any earlier listener, so only one receives toolbar clicks.
     */
    override fun setClickListener(listener: AdvertListToolbar.AdvertListToolbarClickListener) {
        clickListener = listener
    }
}
