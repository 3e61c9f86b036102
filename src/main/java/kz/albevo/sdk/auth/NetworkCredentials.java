package kz.albevo.sdk.auth;

/**
 * The API server and the app's keys for it.
 */
public interface NetworkCredentials {

    String getAppId();

    String getAppKey();

    String getAuthEndpoint();

    String getEndPoint();

    String getProject();

    String getWebsite();
}
