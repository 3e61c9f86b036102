package uz.torvilio.sections.data

import uz.torvilio.sections.model.GridSection

/**
 * Supplies grid sections whose keys and order drive mapping and labels.
 */
interface GridSectionDataSource {

    fun getGridSectionList(): List<GridSection>
}
