package uz.avtoelon.post

import kz.albevo.sdk.api.models.Category
import kz.albevo.sdk.api.models.Section

/**
 * Отвечает за перемещение категории "Авто Грузовики" в общий список категорий.
 * По умолчанию эта категория находится в секции спецтехники и имеет имя "auto.truck".
 */
class MovingCategoryDelegate {

	fun moveAutoTruckCategory(sections: MutableList<Category>) {
		// Does nothing when the section is missing, is not a Section, or lacks the category.
		val specialTechnicsSection = getSpecialTechnicsSection(sections)
			?: return

		val specialTechnicsCategories = specialTechnicsSection.categories

		val autoTruckCategory = getAutoTruckCategory(specialTechnicsCategories)
			?: return

		// Insert before removing; sections already holds the special-technics entry, so index 1
		// never exceeds its size.
		addAutoTruckCategoryToSecondPosition(sections, autoTruckCategory)
		removeAutoTruckCategoryFromSection(specialTechnicsSection, autoTruckCategory)
	}

	/**
	 * Получаем секцию с именем "special-technics", если она является [Section]
	 */
	private fun getSpecialTechnicsSection(sections: List<Category>): Section? {
		// An entry named special-technics that is not a Section yields null rather than throwing.
		return sections.find { it.name == "special-technics" } as? Section
	}

	/**
	 * Из секции со спецтехникой ищем категорию с именем "auto.truck"
	 */
	private fun getAutoTruckCategory(sectionList: List<Category>) = sectionList.find { it.name == CATEGORY_NAME_AUTO_TRUCK }

	/**
	 * Добавляем категорию "Авто Грузовики" ко второй позиции
	 */
	private fun addAutoTruckCategoryToSecondPosition(sections: MutableList<Category>, autoTruckCategory: Category) =
		sections.add(AUTO_TRUCK_CATEGORY_SECOND_POSITION, autoTruckCategory)

	/**
	 * Удаляем категорию "Авто Грузовики" из секции
	 */
	private fun removeAutoTruckCategoryFromSection(section: Section, autoTruckCategory: Category) {
		// Removes only the first equal element from the section's mutable category list.
		section.categories.remove(autoTruckCategory)
	}
}
