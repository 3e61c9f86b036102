/*
 * Two feedback kinds, Serializable so values can pass through Java object serialization.
 */
package uz.torvilio.advert.details.domain.model

import java.io.Serializable

enum class FeedbackProType:Serializable {
    TELEGRAM, CALLBACK
}
