/*
 * Contract for sending a report made of an email and a message.
 */
package uz.avtoelon.report.domain

import kz.albevo.sdk.util.model.Response

interface ReportRepository {

    fun sendReport(email: String, message: String): Response<Unit, Exception>
}
