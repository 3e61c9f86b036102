/*
 * Contract for storing and reading a locally kept list of sections.
 */
package uz.avtoelon.category.data

import kz.albevo.sdk.api.models.Section

interface SectionLocalDataSource {

    fun saveSections(sections: List<Section>)

    fun getSections(): List<Section>?
}
