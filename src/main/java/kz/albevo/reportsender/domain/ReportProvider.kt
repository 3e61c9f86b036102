package kz.albevo.reportsender.domain

/**
 * Gives the collected logs as one report file's content.
 */
interface ReportProvider {

    fun getReport(): ByteArray
}
