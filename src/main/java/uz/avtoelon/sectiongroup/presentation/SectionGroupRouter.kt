/*
 * Builds the section group fragment and stores its navigation data in the arguments bundle under
 * SECTION_GROUP_NAVIGATION_DATA.
 */
package uz.avtoelon.sectiongroup.presentation

import androidx.core.os.bundleOf
import kz.albevo.sdk.util.LocaleHelper
import kz.albevo.sdk.util.Translatable
import uz.avtoelon.menu.tiles.domain.model.Tile
import uz.avtoelon.sectiongroup.presentation.model.SectionGroupNavigationData
import uz.avtoelon.ui.fragment.BaseFragment

class SectionGroupRouter {

    fun createFragment(toolbarTitle: Translatable, sectionGroup: Tile.SectionGroupTile): BaseFragment {
        return SectionGroupFragment().apply {
            // The title is resolved to a label once here, so the fragment gets the localized value
            // rather than the Translatable.
            arguments = bundleOf(
                SECTION_GROUP_NAVIGATION_DATA to SectionGroupNavigationData(
                    toolbarTitle = LocaleHelper.getLabel(toolbarTitle),
                    sectionGroup = sectionGroup
                )
            )
        }
    }
}
