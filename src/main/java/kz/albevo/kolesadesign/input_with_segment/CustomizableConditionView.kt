package kz.albevo.kolesadesign.input_with_segment

/**
 * A field that can show a condition text, such as the allowed range, under its input.
 */
interface CustomizableConditionView {
    fun setConditionView(conditionText: String)
}
