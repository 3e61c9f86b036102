package uz.avtoelon.searchv2.domain.brandmodels.model

/**
 * The response with marks.
 */
data class SearchFilterMarksResponse(
        val popular: List<SearchFilterMarkData>,
        val all: List<SearchFilterMarkData>
)
