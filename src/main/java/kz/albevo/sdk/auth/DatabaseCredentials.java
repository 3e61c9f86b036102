package kz.albevo.sdk.auth;

/**
 * Where the SDK keeps its database and how its sync account is named.
 */
public interface DatabaseCredentials {

    String getAccountName();

    String getAccountType();

    String getAuthority();

    String getDatabaseName();

    int getDatabaseVersion();

    /**
     * Time between two syncs, in seconds.
     */
    int getSyncTime();
}
