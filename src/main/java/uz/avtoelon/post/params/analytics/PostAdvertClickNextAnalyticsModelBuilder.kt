/*
 * Collects an optional result message and an event header category into analytics parameters for
 * the post advert next click. The setters mutate and return the same instance for chaining, and
 * build copies the current values into a new instance.
 */
package uz.avtoelon.post.params.analytics

import kz.albevo.analytics.core.domain.model.AnalyticsModel
import kz.albevo.analytics.core.domain.model.EventParameter
import uz.avtoelon.analytics.domain.EventHeader

internal class PostAdvertClickNextAnalyticsModelBuilder(
    private var resultMessage: String? = null,
    private var header: EventHeader? = null
) : AnalyticsModel {

    /**
     * The result comes first, then the category. Each is added only if set, so an unconfigured
     * model yields an empty list.
     */
    override suspend fun getParameters(): List<EventParameter> = mutableListOf<EventParameter>().apply {
        addResultMessage(this)
        addHeader(this)
    }

    fun setResultMessage(message: String) = apply {
        this.resultMessage = message
    }

    fun setHeader(header: EventHeader) = apply {
        this.header = header
    }

    private fun addResultMessage(parameters: MutableList<EventParameter>) {
        resultMessage?.let {
            parameters.add(EventParameter("result", it))
        }
    }

    private fun addHeader(parameters: MutableList<EventParameter>) {
        header?.let {
            parameters.add(EventParameter(CATEGORY, it.category))
        }
    }

    fun build(): PostAdvertClickNextAnalyticsModelBuilder = PostAdvertClickNextAnalyticsModelBuilder(
        resultMessage = resultMessage,
        header = header
    )
}
