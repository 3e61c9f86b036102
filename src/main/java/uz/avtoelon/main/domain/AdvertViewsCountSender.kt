/*
 * Contract for a component that sends advert view counts; the call takes no arguments and returns
 * nothing.
 */
package uz.avtoelon.main.domain

interface AdvertViewsCountSender {
    fun sendViewsCount()
}
