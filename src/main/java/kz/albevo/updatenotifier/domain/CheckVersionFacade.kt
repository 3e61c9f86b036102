package kz.albevo.updatenotifier.domain

interface CheckVersionFacade {

    /**
     * True when the last version check of this run asked for an emergency update.
     */
    fun isCriticalUpdateFromCache(): Boolean
}
