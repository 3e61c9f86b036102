/*
 * Reads a payment result page's query: result_state=intercept marks the page, and error=true marks
 * a failed payment.
 */
package uz.avtoelon.newpayment.presentation

import android.net.Uri

private const val RESULT_PAGE_RESULT_STATE_QUERY_PARAM_NAME_KEY = "result_state"

private const val RESULT_PAGE_RESULT_STATE_QUERY_PARAM_VALUE_KEY = "intercept"

private const val RESULT_PAGE_ERROR_QUERY_PARAM_NAME_KEY = "error"

private const val RESULT_PAGE_ERROR_QUERY_PARAM_VALUE_KEY = "true"

class DefaultPaymentResultUrlChecker : PaymentResultUrlChecker {

    override fun isPaymentResultPage(uri: Uri): Boolean {
        // Uri.getQueryParameter throws on opaque URIs such as mailto:, so those are rejected
        // first.
        if (!uri.isHierarchical) return false

        val state = uri.getQueryParameter(RESULT_PAGE_RESULT_STATE_QUERY_PARAM_NAME_KEY).orEmpty()

        return state == RESULT_PAGE_RESULT_STATE_QUERY_PARAM_VALUE_KEY
    }

    override fun hasPaymentSucceeded(uri: Uri): Boolean {
        if (!uri.isHierarchical) return false

        val errorQueryParam = uri.getQueryParameter(RESULT_PAGE_ERROR_QUERY_PARAM_NAME_KEY).orEmpty()

        // A missing error parameter counts as success; only the exact value true means failure.
        return errorQueryParam != RESULT_PAGE_ERROR_QUERY_PARAM_VALUE_KEY
    }
}
