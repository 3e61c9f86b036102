package uz.torvilio.model;

import kz.albevo.sdk.api.models.Payment;

import uz.torvilio.R;

/**
 * Extension of {@link Payment}.
 * @see Payment
 *
 * <p>Used to support specific errors and cases in Torvilio applications</p>
 */

public class TorvilioPayment implements Payment {

    /**
     * Service not available error code
     */
    public static final int SERVICE_NOT_AVAILABLE = 152;


    /**
     * Get error text id from payment error code
     * @param code Payment error code
     * @return Corresponding error text resource id, or the generic server error text for unknown codes
     */
    public static int getPaymentErrorMessageRes(int code) {
        // Codes 100 and 102 share one message, as do 107 and 108; any unlisted code falls back to
        // the generic server error.
        switch (code) {
            case 100:
            case 102:
                return R.string.fragment_payment_list_error_during_payment;

            case 101:
                return R.string.fragment_payment_list_not_enough_balance_error;
            case 103:
                return R.string.fragment_payment_list_advert_not_found_error;

            case 107:
            case 108:
                return R.string.fragment_payment_list_service_error;
            case SERVICE_NOT_AVAILABLE:
                return R.string.fragment_payment_list_service_unavailable_error;
            default:
                return R.string.fragment_payment_list_server_error;
        }
    }

}
