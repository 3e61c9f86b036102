/*
 * Receives screen-name updates, with an optional analytics event header.
 */
package uz.torvilio.post

import uz.torvilio.analytics.domain.EventHeader

interface PostAdvertScreenListener {
    fun updateScreen(screenName: String)
    fun updateScreen(screenName: String, header: EventHeader)
}
