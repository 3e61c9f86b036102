/*
 * Supplies the ordered grid sections, each with a key and a label.
 */
package uz.avtoelon.sections.data

import uz.avtoelon.sections.model.GridSection

interface GridSectionDataSource {

    fun getGridSectionList(): List<GridSection>
}
