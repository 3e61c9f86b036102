/*
 * Supplies an analytics model whose parameter list holds a single "source" entry with the string
 * given at construction; each getParameters call builds a fresh list.
 */
package uz.avtoelon.analytics.domain.post

import java.util.ArrayList

import kz.albevo.analytics.core.domain.model.AnalyticsModel
import kz.albevo.analytics.core.domain.model.EventParameter

public class CreateAdvertEventAnalyticsModel(
    private val source: String
) : AnalyticsModel {

    override suspend fun getParameters(): List<EventParameter> {
        return ArrayList<EventParameter>().apply {
            add(
                EventParameter(
                    key = "source",
                    value = source
                )
            )
        }
    }
}
