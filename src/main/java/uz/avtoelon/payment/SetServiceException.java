/*
 * Checked failure for a service call that failed without a more specific error, naming the service
 * and the advert.
 */
package uz.avtoelon.payment;

public class SetServiceException extends Exception {

    public static final String MESSAGE = "Set service failed, unknown error for service: ";

    public SetServiceException(String serviceName, long advertId) {
        super(MESSAGE + serviceName + " with advertId " + advertId);
    }
}
