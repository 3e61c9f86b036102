package uz.avtoelon.analytics.domain.edit

/**
 * A facade for advert editing analytics events.
 */
interface EditAdvertAnalyticsFacade {

    /**
     * Reports validation errors for the selected values. source may be null and is then left out.
     */
    fun sendErrorParams(
        selectedValues: Map<String, Any>,
        errors: Map<String, String>,
        source: String?
    )
}
