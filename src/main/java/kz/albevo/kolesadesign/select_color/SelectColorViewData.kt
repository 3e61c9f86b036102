package kz.albevo.kolesadesign.select_color

/**
 * Данные для SelectColorView
 *
 * @param selectId идентификатор выбранного цвета
 * @param title название для поля выбора
 * @param colors список данных
 */
data class SelectColorViewData(
    val selectId: Int? = null,
    val title: String,
    val colors: List<SelectColorItem>,
)
