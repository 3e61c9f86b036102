/*
 * Starts, stops, reads and clears the accumulated time users spend on the photo list.
 */
package uz.avtoelon.advertlist.retention.domain

interface PhotoListSessionDurationUseCase {

    fun startPhotoListSessionTimer()

    fun stopPhotoListSessionTimer()

    fun getTotalUserSessionsDuration(): Long

    fun clearTotalUserSessionDuration()
}
