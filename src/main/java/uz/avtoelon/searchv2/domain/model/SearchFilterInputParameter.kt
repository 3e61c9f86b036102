/*
 * Builds a free-input filter field on top of an original screen parameter, passed to the base
 * constructor, and keeps its typed text mutable.
 */
package uz.avtoelon.searchv2.domain.model

data class SearchFilterInputParameter(
    val originalParameter: SearchFilterScreenParameter,
    val inputType: SearchFilterInputType,
    val maxLength: Int,
    val minLength: Int,
    val validators: List<SearchFilterScreenParameterValidator>,
    var valueText: String = "",
) : SearchFilterScreenParameter(originalParameter) {
    /**
     * Only an empty string counts as unset, so whitespace alone still counts as a value.
     */
    override fun hasValue(): Boolean = valueText.isNotEmpty()
}
