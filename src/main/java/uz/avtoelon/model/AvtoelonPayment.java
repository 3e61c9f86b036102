/*
 * Maps numeric payment error codes to user-facing string resources. Several codes can share one
 * message, for example 100 and 102, or 107 and 108.
 */
package uz.avtoelon.model;

import kz.albevo.sdk.api.models.Payment;

import uz.avtoelon.R;

public class AvtoelonPayment implements Payment {

    public static final int SERVICE_NOT_AVAILABLE = 152;

    public static int getPaymentErrorMessageRes(int error) {
        switch (error) {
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

            // Any code not listed above, including unknown ones, shows the generic server error.
            default:
                return R.string.fragment_payment_list_server_error;
        }
    }

}
