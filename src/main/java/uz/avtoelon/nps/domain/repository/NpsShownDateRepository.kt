package uz.avtoelon.nps.domain.repository

interface NpsShownDateRepository {
    /**
     * Save Nps shown date in millis
     */
    fun saveNpsShownDateInMillis(delay: Long)

    /**
     * Get Nps shown date in millis
     */
    fun getLastNpsShownDateInMillis(): Long

    companion object {
        /**
         * Marks that no date is saved; negative, so it never matches a current time in millis.
         */
        const val NO_SAVED_DATE = -1L
    }
}
