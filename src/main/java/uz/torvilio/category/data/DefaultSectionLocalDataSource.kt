/*
 * Holds one in-memory list of SDK sections, null until first saved; saving stores a copy of the
 * given list.
 */
package uz.torvilio.category.data

import kz.albevo.sdk.api.models.Section

class DefaultSectionLocalDataSource : SectionLocalDataSource {

    private var sectionsList: List<Section>? = null

    override fun getSections(): List<Section>? = sectionsList

    override fun saveSections(sections: List<Section>) {
        sectionsList = ArrayList(sections)
    }
}
