/*
 * Contract for reporting a failure in the new advert parameters step.
 */
package uz.torvilio.post.params.analytics

interface NewAdvertParamsErrorFacade {

    fun sendNewAdvertParamsErrorEvent(throwable: Throwable)

}
