/*
 * Declares the toolbar contract that callers use: title and subtitle text, the visibility and
 * enabled state of each action button, navigation and text buttons driven by sealed states, logo,
 * badge, background and one listener setter per button. The interface keeps no state and requires
 * no order of calls; any of that belongs to whatever implements it.
 */
package kz.albevo.kolesadesign.toolbar

import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import kz.albevo.kolesadesign.toolbar.buttons.FilterButton
import kz.albevo.kolesadesign.toolbar.buttons.NavigationButtonState
import kz.albevo.kolesadesign.toolbar.buttons.NewsButton
import kz.albevo.kolesadesign.toolbar.buttons.ResetButton
import kz.albevo.kolesadesign.toolbar.buttons.SettingsButton
import kz.albevo.kolesadesign.toolbar.buttons.ShareButton
import kz.albevo.kolesadesign.toolbar.buttons.SortButton
import kz.albevo.kolesadesign.toolbar.buttons.TextButton
import kz.albevo.kolesadesign.toolbar.buttons.TextButtonState

/**
 * The design-system toolbar: titles, a navigation button, a badge and the optional action buttons.
 */
interface TorvilioToolbar {
    fun setTitle(title: String)
    fun setTitleVisibility(isVisible: Boolean)
    fun setSubTitle(subTitle: String)
    fun goneSubTitle()
    fun setSortButtonVisibility(isVisible: Boolean)
    fun setResetButtonVisibility(isVisible: Boolean)
    fun setResetButtonEnabled(isEnabled: Boolean)
    fun setNewsButtonVisibility(isVisible: Boolean)
    fun setShareButtonVisibility(isVisible: Boolean)
    fun setSettingsButtonVisibility(isVisible: Boolean)
    fun setFilterButtonVisibility(isVisible: Boolean)
    fun setSeparatorVisibility(isVisible: Boolean)
    /**
     * Takes a TextButtonState, so hiding the button and showing it with text both go through one
     * call.
     */
    fun setTextButtonState(state: TextButtonState)
    /**
     * NavigationButtonState carries the button type and its View.OnClickListener together, while
     * every other button gets its listener from a separate setter.
     */
    fun setNavigationButtonState(state: NavigationButtonState)
    fun setLogo(drawable: Drawable?)
    fun removeLogo()
    fun setFilterButtonClickListener(filterButtonClickListener: FilterButton.FilterButtonClickListener?)
    fun setNewsButtonClickListener(listener: NewsButton.NewsButtonClickListener?)
    fun setSortButtonClickListener(listener: SortButton.SortButtonClickListener?)
    fun setResetButtonClickListener(listener: ResetButton.ResetButtonClickListener?)
    fun setSettingButtonClickListener(listener: SettingsButton.SettingsButtonClickListener?)
    fun setShareButtonClickListener(listener: ShareButton.ShareButtonClickListener?)
    fun setTextButtonClickListener(listener: TextButton.ToolbarTextButtonClickListener?)
    /**
     * Two overloads: one takes the badge text, the other a count of parameters.
     */
    fun showBadge(text: String)
    fun showBadge(paramsCount: Int)
    fun hideBadge()
    fun setBackground(@DrawableRes resource: Int)
}
