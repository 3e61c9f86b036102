/*
 * Abstraction for sending advert view counts, implemented by DefaultAdvertViewsCountSender.
 */
package uz.torvilio.main.domain

interface AdvertViewsCountSender {

    fun sendViewsCount()
}
