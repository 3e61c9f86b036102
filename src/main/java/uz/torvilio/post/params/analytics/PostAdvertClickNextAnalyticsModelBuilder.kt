/*
 * Acts as both a fluent builder and the analytics model it produces. Optional values for the
 * result message and header are gathered through chained setters. Each value is emitted as an
 * event parameter only when it is set.
 */
package uz.torvilio.post.params.analytics

import kz.albevo.analytics.core.domain.model.AnalyticsModel
import kz.albevo.analytics.core.domain.model.EventParameter

import uz.torvilio.analytics.domain.EventHeader

class PostAdvertClickNextAnalyticsModelBuilder(
    private var resultMessage: String? = null,
    private var header: EventHeader? = null
): AnalyticsModel {

    /**
     * The order is fixed: result first, then category. For example, with only a header set, the
     * list holds just the category.
     */
    override suspend fun getParameters(): List<EventParameter> {
        val parameterList = mutableListOf<EventParameter>()
        addResultMessage(parameterList)
        addHeader(parameterList)

        return parameterList

    }

    fun setResultMessage(message: String): PostAdvertClickNextAnalyticsModelBuilder {
        this.resultMessage = message
        return this
    }

    fun setHeader(header: EventHeader): PostAdvertClickNextAnalyticsModelBuilder {
        this.header = header
        return this
    }

    private fun addResultMessage(parameters: MutableList<EventParameter>) {
        resultMessage?.let {
            parameters.add(EventParameter("result", it))
        }
    }

    private fun addHeader(parameters: MutableList<EventParameter>) {
        header?.let {
            // Only the header's category is reported; other header fields are dropped.
            parameters.add(EventParameter("category", it.category))
        }
    }

    /**
     * Returns a new instance holding the current values, so later setter calls on this builder do
     * not change it.
     */
    fun build(): PostAdvertClickNextAnalyticsModelBuilder {
        return PostAdvertClickNextAnalyticsModelBuilder(resultMessage, header)
    }
}
