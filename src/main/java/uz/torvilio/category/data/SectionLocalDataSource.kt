package uz.torvilio.category.data

import kz.albevo.sdk.api.models.Section

interface SectionLocalDataSource {

    fun saveSections(sections: List<Section>)
    /**
     * Null until sections are saved, so callers can tell no saved data from an empty list.
     */
    fun getSections(): List<Section>?
}
