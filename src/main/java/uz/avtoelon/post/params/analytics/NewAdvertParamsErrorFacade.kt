/*
 * Contract for sending an analytics event for a parameters-step error.
 */
package uz.avtoelon.post.params.analytics

interface NewAdvertParamsErrorFacade {
    fun sendNewAdvertParamsErrorEvent(throwable: Throwable)
}
