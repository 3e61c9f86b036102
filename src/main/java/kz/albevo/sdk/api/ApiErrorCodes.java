package kz.albevo.sdk.api;

/**
 * Base of the classes that name the error codes an API answers with.
 */
public class ApiErrorCodes {
}
