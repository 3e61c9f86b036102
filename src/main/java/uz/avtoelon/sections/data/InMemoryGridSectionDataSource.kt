/*
 * Serves a fixed list of five grid sections keyed by section name, each with translated labels.
 */
package uz.avtoelon.sections.data

import uz.avtoelon.category.domain.model.TranslatableLabel
import uz.avtoelon.sections.model.GridSection

class InMemoryGridSectionDataSource : GridSectionDataSource {

    /**
     * This order decides the output order of CategoryItemsToSectionGridItemsMapper, and a key
     * matches only when it equals a CategoryItem name exactly.
     */
    private val newSectionList = listOf(
        GridSection("avto", TranslatableLabel("Машины", "Avtomobillar", "")),
        GridSection("auto.truck", TranslatableLabel("Грузовики", "Yuk mashinalari", "")),
        GridSection("parts", TranslatableLabel("Запчасти\nи автотовары", "Ehtiyot qismlar\n va avto tovarlar", "")),
        GridSection("special-technics", TranslatableLabel("Коммерчес-\nкие", "Tijorat\ntransporti", "")),
        GridSection("services", TranslatableLabel("Ремонт\nи услуги", "Ta’mirlash va\nxizmatlar", ""))
    )

    override fun getGridSectionList(): List<GridSection> {
        return newSectionList
    }
}
