/*
 * Holds the raw from/to text of a range input and builds a display string from it.
 */
package uz.avtoelon.searchv2.domain.model

private const val EMPTY_STRING = ""

data class RangeValue(val from: String = EMPTY_STRING, val to: String = EMPTY_STRING) {

    val valueForPresentation: String
        get() {
            return when {
                from.isNotEmpty() && to.isNotEmpty() -> {
                    from.trim().replace(" ", "\u00A0") +
                            " - " +
                            to.trim().replace(" ", "\u00A0")
                }

                from.isNotEmpty() -> {
                    from.trim().replace(" ", "\u00A0")
                }

                to.isNotEmpty() -> {
                    to.trim().replace(" ", "\u00A0")
                }

                else -> {
                    EMPTY_STRING
                }
            }
        }

    /**
     * Exact emptiness only: whitespace counts as a value here.
     */
    fun isEmpty(): Boolean {
        return from.isEmpty() && to.isEmpty()
    }
}
