/*
 * Persists whether the tooltip has been clicked as a boolean under one fixed settings key,
 * defaulting to false.
 */
package uz.torvilio.advertlist.data

import kz.albevo.sdk.util.Settings
import uz.torvilio.advertlist.domain.TooltipRepository

private const val IS_TOOLTIP_CLICKED_STATUS = "isTooltipClickedStatus"

class DefaultTooltipRepository(
    private val editor: Settings.Editor
) : TooltipRepository {

    /**
     * Despite its name, this method stores the given flag and returns nothing.
     */
    override fun isTooltipClicked(isClicked: Boolean) {
        editor.putBoolean(IS_TOOLTIP_CLICKED_STATUS, isClicked)
    }

    override fun getTooltipClickedStatus(): Boolean {
        return editor.getBoolean(IS_TOOLTIP_CLICKED_STATUS, false)
    }
}
