/*
 * Builds a TooltipDialogFragment with its texts stored in the argument bundle under the keys the
 * fragment reads back.
 */
package kz.albevo.kolesadesign.dialog.tooltip

import android.os.Bundle
import kz.albevo.kolesadesign.textwithbadge.domain.TextWithBadge

class TooltipDialogRouter {
    fun createFragment(
        titleTooltip: String? = null,
        descriptionTooltip: String? = null,
        descriptionWithBadge: TextWithBadge? = null
    ): TooltipDialogFragment {
        val fragment = TooltipDialogFragment()

        // At least one of the three values must be non-null, otherwise IllegalArgumentException is
        // thrown. Null values are still put into the bundle, and the fragment reads them back as
        // null.
        if (titleTooltip != null || descriptionTooltip != null || descriptionWithBadge != null) {
            fragment.arguments = Bundle().apply {
                putString(TITLE_KEY, titleTooltip)
                putString(TEXT_KEY, descriptionTooltip)
                putParcelable(DESCRIPTION_WITH_BADGE_KEY, descriptionWithBadge)
            }
        } else {
            throw IllegalArgumentException("titleTooltip, descriptionTooltip and descriptionWithBadge cannot be null at the same time")
        }
        return fragment
    }
}
