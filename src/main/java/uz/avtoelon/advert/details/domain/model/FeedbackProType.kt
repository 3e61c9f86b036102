/*
 * Lists two feedback channels, Telegram and callback, and implements java.io.Serializable.
 */
package uz.avtoelon.advert.details.domain.model

import java.io.Serializable

enum class FeedbackProType : Serializable {
    TELEGRAM,
    CALLBACK
}
