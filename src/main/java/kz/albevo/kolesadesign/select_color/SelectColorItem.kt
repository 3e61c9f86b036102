package kz.albevo.kolesadesign.select_color

/**
 * Элемент цвета
 *
 * @param id идентификатор
 * @param title название
 * @param iconColor цвет иконки, цвет в hex формате
 */
data class SelectColorItem(
    val id: Int,
    val title: String,
    val iconColor: String,
)
