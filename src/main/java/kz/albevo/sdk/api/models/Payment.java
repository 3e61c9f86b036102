package kz.albevo.sdk.api.models;

/**
 * Payment contains codes of payment errors.
 */
public interface Payment {
    /**
     * This error will be returned if error occurred during payment.
     */
    int ERROR_DURING_PAYMENT = 100;
    /**
     * This error will be returned if user`s balance below needed amount.
     */
    int NOT_ENOUGH_MONEY = 101;
    /**
     * This error will be returned if payment is unable.
     */
    int PAYMENT_UNABLE = 102;
    /**
     * This error will be returned if advert storage state is invalid.
     */
    int ADVERT_INVALID_STORAGE = 103;
    /**
     * This error will be returned if unset is unable.
     */
    int UNSET_UNABLE = 104;
    /**
     * This error will be returned if service name is not provided.
     */
    int SERVICE_NAME_NOT_PROVIDED = 107;
    /**
     * This error will be returned if service name is not found.
     */
    int SERVICE_NAME_NOT_FOUND = 108;

    /**
     * This error will be returned if same service is already provided in the last 24 hours.
     */
    int SERVICE_PROVIDED_IN_24_HOURS = 152;
}
