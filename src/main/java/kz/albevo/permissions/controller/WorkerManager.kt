/*
 * Lets the permission controller start a worker without knowing how.
 */
package kz.albevo.permissions.controller

interface WorkerManager {
    fun startWorker()
}
