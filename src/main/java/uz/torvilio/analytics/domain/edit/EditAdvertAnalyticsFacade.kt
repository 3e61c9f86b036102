/*
 * Contract for reporting edit-advert validation errors along with their selected values and
 * source.
 */
package uz.torvilio.analytics.domain.edit

interface EditAdvertAnalyticsFacade {
    fun sendErrorParams(selectedValues: Map<String, *>, errors: Map<String, String>, source: String?)
}
