package uz.avtoelon.payment.web

import android.net.Uri

/**
 * Payment error result url checker.
 *
 * If payment failed, response url must have true [ERROR_QUERY_PARAM_NAME]
 * query parameter value, example:
 * https://payments.example/payment/cc/result?error=true
 */
class DefaultPaymentErrorUrlResultChecker : PaymentErrorUrlResultChecker {

    override fun hasUrlPaymentError(url: String?): Boolean {
        val uri = Uri.parse(url ?: EMPTY_STRING)
        val isHierarchical = uri.isHierarchical
        // Opaque URIs such as "mailto:x" throw on getQueryParameter, so they count as no error. A
        // null url parses as empty and also returns false.
        if (!isHierarchical) return false
        // The match ignores case, so "error=TRUE" counts as failed. A missing parameter gives null
        // and never matches.
        return ERROR_QUERY_PARAM_TRUE_VALUE.equals(
            other = uri.getQueryParameter(ERROR_QUERY_PARAM_NAME),
            ignoreCase = true,
        )
    }

    override fun extractFullPathOrReturn(url: String?): String? {
        return url?.substringBefore(QUERY_DELIMITER)
    }
}

private const val EMPTY_STRING = ""
private const val ERROR_QUERY_PARAM_NAME = "error"
private const val ERROR_QUERY_PARAM_TRUE_VALUE = "true"
private const val QUERY_DELIMITER = '?'
