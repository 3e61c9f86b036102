/*
 * A Toolbar that inflates its own layout into itself. The TorvilioToolbar calls drive that
 * layout's children: title, subtitle, badge, logo and a set of action buttons that are shown,
 * hidden or wired to listener interfaces. Most visibility changes fade alpha over 250 ms through
 * three private helpers. showWithAnimation fades in, hideWithAnimation ends in INVISIBLE so the
 * view keeps its space, and goneWithAnimation ends in GONE so the space is freed. Click setters
 * capture a nullable listener in a lambda, so passing null leaves a handler that does nothing
 * rather than removing it.
 */
package kz.albevo.kolesadesign.toolbar

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import kz.albevo.kolesadesign.R
import kz.albevo.kolesadesign.toolbar.buttons.FilterButton
import kz.albevo.kolesadesign.toolbar.buttons.NavigationButtonState
import kz.albevo.kolesadesign.toolbar.buttons.NavigationButtonType
import kz.albevo.kolesadesign.toolbar.buttons.NewsButton
import kz.albevo.kolesadesign.toolbar.buttons.ResetButton
import kz.albevo.kolesadesign.toolbar.buttons.SettingsButton
import kz.albevo.kolesadesign.toolbar.buttons.ShareButton
import kz.albevo.kolesadesign.toolbar.buttons.SortButton
import kz.albevo.kolesadesign.toolbar.buttons.TextButton
import kz.albevo.kolesadesign.toolbar.buttons.TextButtonState
import kz.albevo.kolesadesign.utils.setTextColorRes
import kz.albevo.sdk.util.extension.view.setBackground
import kz.albevo.sdk.util.extension.view.setDrawableStart
import kz.albevo.sdk.util.extension.view.gone
import kz.albevo.sdk.util.extension.view.isVisible
import kz.albevo.sdk.util.extension.view.show
import kz.albevo.sdk.util.extension.view.setVisible

class DefaultTorvilioToolbar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : Toolbar(context, attrs, defStyleAttr), TorvilioToolbar {
    /**
     * Inflation happens in this first initializer with the toolbar as root. Every following
     * property runs findViewById on the inflated children, so this one must stay first in
     * declaration order.
     */
    private val navigationButton: Button = View.inflate(context, R.layout.layout_torvilio_toolbar_view, this)
        .findViewById<Button>(R.id.layout_torvilio_toolbar_navigation_button)
    private val titleTextView: TextView = findViewById<TextView>(R.id.layout_torvilio_toolbar_title)
    private val subtitleTextView: TextView = findViewById<TextView>(R.id.layout_torvilio_toolbar_subtitle)
    private val titleContainer: LinearLayout =
        findViewById<LinearLayout>(R.id.layout_torvilio_toolbar_title_container)
    private val newsButton: Button = findViewById<Button>(R.id.layout_torvilio_toolbar_news_button)
    private val shareButton: Button = findViewById<Button>(R.id.layout_torvilio_toolbar_share_button)
    private val settingsButton: Button = findViewById<Button>(R.id.layout_torvilio_toolbar_settings_button)
    private val sortButton: Button = findViewById<Button>(R.id.layout_torvilio_toolbar_sort_button)
    private val resetButton: Button = findViewById<Button>(R.id.layout_torvilio_toolbar_reset_button)
    private val filterButton: Button = findViewById<Button>(R.id.layout_torvilio_toolbar_filter_button)
    private val badgeTextView: TextView =
        findViewById<TextView>(R.id.layout_torvilio_toolbar_badge_text_view)
    private val separator: View = findViewById<View>(R.id.layout_torvilio_toolbar_separator)
    private val titlesContainer: View = findViewById<View>(R.id.layout_torvilio_toolbar_container)
    private val textButton: Button = findViewById<Button>(R.id.layout_torvilio_toolbar_text_button)
    private val logoutButton: Button = findViewById<Button>(R.id.layout_torvilio_toolbar_log_out_button)

    /**
     * Used when the navigation button is gone: the title gets a start padding, while top, end and
     * bottom are copied from titleTextView's padding, not from the container's own.
     */
    private fun setTitleContainerPadding() {
        titleContainer.setPadding(
            resources.getDimensionPixelSize(R.dimen.padding_16x),
            titleTextView.paddingTop,
            titleTextView.paddingRight,
            titleTextView.paddingBottom
        )
    }

    /**
     * Used when the navigation button is visible and occupies the start, so the title needs no
     * start padding.
     */
    private fun resetTitleContainerPadding() {
        titleContainer.setPadding(
            0,
            titleTextView.paddingTop,
            titleTextView.paddingRight,
            titleTextView.paddingBottom
        )
    }

    /**
     * Showing first also reverses a hide fade that is still running, so a new title is never left
     * invisible.
     */
    override fun setTitle(title: String) {
        showWithAnimation(titleTextView)
        titleTextView.text = title
    }

    override fun setTitleVisibility(isVisible: Boolean) {
        if (isVisible) {
            showWithAnimation(titleTextView)
        } else {
            hideWithAnimation(titleTextView)
        }
    }

    override fun setSubTitle(subTitle: String) {
        showWithAnimation(subtitleTextView)
        subtitleTextView.text = subTitle
    }

    /**
     * The sort, reset, text and separator views switch visibility instantly, with no fade.
     */
    override fun setSortButtonVisibility(isVisible: Boolean) {
        sortButton.setVisible(isVisible)
    }

    override fun setResetButtonVisibility(isVisible: Boolean) {
        resetButton.setVisible(isVisible)
    }

    override fun setResetButtonEnabled(isEnabled: Boolean) {
        resetButton.isEnabled = isEnabled
        // The color mirrors the enabled state: blue when clickable, grey when disabled.
        val textColor = if (isEnabled) R.color.blue_primary else R.color.grey_primary
        resetButton.setTextColorRes(textColor)
    }

    override fun setNewsButtonVisibility(isVisible: Boolean) {
        if (isVisible) {
            // The label is reloaded from the string resource on every show.
            newsButton.text = context.getText(R.string.layout_torvilio_toolbar_news_text)
            showWithAnimation(newsButton)
        } else {
            hideWithAnimation(newsButton)
        }
    }

    override fun setTextButtonState(state: TextButtonState) {
        when (state) {
            is TextButtonState.HideButton -> {
                textButton.setVisible(false)
            }
            is TextButtonState.VisibleButton -> {
                textButton.text = state.text
                textButton.setVisible(true)
            }
        }
    }

    /**
     * Hiding uses GONE so the button frees its space, and the title container takes over the start
     * padding; showing sets the icon and listener, then clears that padding.
     */
    override fun setNavigationButtonState(state: NavigationButtonState) {
        when (state) {
            is NavigationButtonState.HideButton -> {
                goneWithAnimation(navigationButton)
                setTitleContainerPadding()
            }
            is NavigationButtonState.VisibleButton -> {
                fillNavigationButton(state)
                showWithAnimation(navigationButton)
                resetTitleContainerPadding()
            }
        }
    }

    /**
     * Share hides with GONE and frees its space, unlike the settings and filter buttons, which
     * stay INVISIBLE.
     */
    override fun setShareButtonVisibility(isVisible: Boolean) {
        if (isVisible) {
            showWithAnimation(shareButton)
        } else {
            goneWithAnimation(shareButton)
        }
    }

    override fun setSettingsButtonVisibility(isVisible: Boolean) {
        // Returns early when the button's current visibility already matches the request, so a
        // repeated call does not restart a fade.
        if (settingsButton.isVisible == isVisible) {
            return
        }

        if (isVisible) {
            showWithAnimation(settingsButton)
        } else {
            hideWithAnimation(settingsButton)
        }
    }

    override fun setLogo(drawable: Drawable?) {
        // Insets are cleared before the null check, so a null drawable leaves zero insets and
        // keeps the current logo.
        setContentInsetsAbsolute(0, 0)
        if (drawable == null) return
        // With a logo, both titles are hidden at once with no animation; setTitle or setSubTitle
        // shows them again later.
        titleTextView.gone()
        subtitleTextView.gone()
        // 16dp start inset next to the logo
        val paddingStartPx =
            (16 * Resources.getSystem().displayMetrics.density).toInt()
        setContentInsetsAbsolute(paddingStartPx, 0)
        super.setLogo(drawable)
    }

    override fun removeLogo() {
        // Clears the insets and the logo but leaves the titles GONE if setLogo hid them.
        setContentInsetsAbsolute(0, 0)
        super.setLogo(null as Drawable?)
    }

    override fun setFilterButtonClickListener(filterButtonClickListener: FilterButton.FilterButtonClickListener?) {
        filterButton.setOnClickListener { filterButtonClickListener?.onFilterButtonClicked() }
    }

    override fun setNewsButtonClickListener(listener: NewsButton.NewsButtonClickListener?) {
        newsButton.setOnClickListener { listener?.onNewsClicked() }
    }

    override fun setSortButtonClickListener(listener: SortButton.SortButtonClickListener?) {
        sortButton.setOnClickListener { listener?.onSortButtonClicked() }
    }

    override fun setResetButtonClickListener(listener: ResetButton.ResetButtonClickListener?) {
        resetButton.setOnClickListener { listener?.onResetButtonClicked() }
    }

    override fun setSettingButtonClickListener(listener: SettingsButton.SettingsButtonClickListener?) {
        settingsButton.setOnClickListener { listener?.onSettingsButtonClicked() }
    }

    override fun setShareButtonClickListener(listener: ShareButton.ShareButtonClickListener?) {
        shareButton.setOnClickListener { listener?.onShareButtonClicked() }
    }

    override fun setTextButtonClickListener(listener: TextButton.ToolbarTextButtonClickListener?) {
        textButton.setOnClickListener { listener?.onToolbarTextButtonClicked() }
    }

    override fun setSeparatorVisibility(isVisible: Boolean) {
        separator.setVisible(isVisible)
    }

    override fun goneSubTitle() {
        hideWithAnimation(subtitleTextView)
    }

    override fun showBadge(text: String) {
        showWithAnimation(badgeTextView)
        badgeTextView.text = text
    }

    /**
     * A count of 0 hides the badge; any other value, negatives included, is shown as decimal text,
     * e.g. 7 becomes "7".
     */
    override fun showBadge(paramsCount: Int) {
        if (paramsCount == 0) {
            hideBadge()
        } else {
            showBadge(paramsCount.toString())
        }
    }

    override fun hideBadge() {
        hideWithAnimation(badgeTextView)
    }

    /**
     * Hiding the filter button also hides its badge, but showing it again does not restore the
     * badge; showBadge has to be called again.
     */
    override fun setFilterButtonVisibility(isVisible: Boolean) {
        if (isVisible) {
            showWithAnimation(filterButton)
        } else {
            hideWithAnimation(filterButton)
            hideWithAnimation(badgeTextView)
        }
    }

    /**
     * Children added without params default to their own width and the toolbar's full height.
     */
    override fun generateDefaultLayoutParams(): Toolbar.LayoutParams {
        return Toolbar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    /**
     * Takes a resource id and applies it to the titles container only, not to the toolbar view
     * itself.
     */
    override fun setBackground(resource: Int) {
        titlesContainer.setBackground(resource)
    }

    private fun fillNavigationButton(state: NavigationButtonState.VisibleButton) {
        // Every button type other than ArrowLeft gets the close icon.
        val iconRes = when (state.buttonType) {
            is NavigationButtonType.ArrowLeft -> R.drawable.ic_back_blue
            else -> R.drawable.ic_close_blue
        }
        navigationButton.setDrawableStart(iconRes)
        // Each visible state replaces the previous click listener, so the last state set decides
        // the action.
        navigationButton.setOnClickListener(state.clickListener)
    }

    /**
     * Does nothing if the view is already fully shown. A running hide or gone fade is stopped and
     * the view fades back in from its current alpha.
     */
    private fun showWithAnimation(view: View) {
        // A running fade is cancelled. setListener(null) comes first, so the hide or gone listener
        // kept by the view's animator does not fire on cancel and hide the view again.
        view.animate().setListener(null).cancel()
        // Example: a hide cancelled at alpha 0.4 leaves the view visible, so the alpha is kept and
        // the fade continues up from 0.4.
        if (view.isVisible && view.alpha == 1f) return
        // A view that is INVISIBLE or GONE starts from alpha 0, so it does not flash at the alpha
        // it had before.
        if (!view.isVisible) view.alpha = 0f
        view.show()
        view.animate()
            .alpha(1f)
            .setListener(null)
            .setDuration(250L)
            .start()
    }

    private fun hideWithAnimation(view: View) {
        // Returns for a view that is not visible, so a GONE view is never turned into INVISIBLE by
        // a later hide.
        if (!view.isVisible) return
        view.animate().cancel()
        view.animate()
            .alpha(0f)
            .setDuration(250L)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    view.visibility = View.INVISIBLE
                }
            })
            .start()
    }

    /**
     * Same fade as hideWithAnimation, but it ends in GONE, so the parent re-lays out without the
     * view's space; the navigation and share buttons use it.
     */
    private fun goneWithAnimation(view: View) {
        if (!view.isVisible) return
        view.animate().cancel()
        view.animate()
            .alpha(0f)
            .setDuration(250L)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    view.gone()
                }
            })
            .start()
    }
}
