package uz.torvilio.category.data

import kz.albevo.sdk.api.models.Section

interface SectionLocalDataSource {

    fun saveSections(sections: List<Section>)
    /**
     * Declared non-null, so no saved data and an empty list look the same to callers.
     */
    fun getSections(): List<Section>
}
