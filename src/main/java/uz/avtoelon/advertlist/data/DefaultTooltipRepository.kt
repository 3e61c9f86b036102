/*
 * Saves whether the tooltip was clicked in a Settings editor under one fixed key. Reading before
 * any write yields false.
 */
package uz.avtoelon.advertlist.data

import kz.albevo.sdk.util.Settings
import uz.avtoelon.advertlist.domain.TooltipRepository

private const val IS_TOOLTIP_CLICKED_STATUS = "isTooltipClickedStatus"

class DefaultTooltipRepository(private val editor: Settings.Editor) : TooltipRepository {

    override fun isTooltipClicked(isClicked: Boolean) {
        editor.putBoolean(IS_TOOLTIP_CLICKED_STATUS, isClicked)
    }

    override fun getTooltipClickedStatus() =
        editor.getBoolean(IS_TOOLTIP_CLICKED_STATUS, false)
}
