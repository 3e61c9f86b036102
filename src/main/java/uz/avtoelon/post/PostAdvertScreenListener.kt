/*
 * Callback for reporting the current post-advert screen name, optionally with an EventHeader.
 */
package uz.avtoelon.post

import uz.avtoelon.analytics.domain.EventHeader

interface PostAdvertScreenListener {

	fun updateScreen(screenName: String)

	fun updateScreen(screenName: String, header: EventHeader)
}
