/*
 * Holds a copy of the last saved section list in memory; getSections returns null until
 * saveSections has been called.
 */
package uz.avtoelon.category.data

import kz.albevo.sdk.api.models.Section

internal class DefaultSectionLocalDataSource : SectionLocalDataSource {

    private var sectionsList: List<Section>? = null

    override fun saveSections(sections: List<Section>) {
        sectionsList = ArrayList(sections)
    }

    override fun getSections(): List<Section>? {
        return sectionsList
    }
}
