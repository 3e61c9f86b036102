/*
 * DatabaseCredentials with no account: it keeps only name, version and authority, without checks,
 * while the account getters return null and the sync time is 0.
 */
package kz.albevo.sdk.auth;

public class FavoriteCredentials implements DatabaseCredentials {
  private String databaseName;
  private String authority;
  private int databaseVersion;

  public FavoriteCredentials(final String databaseName, final int databaseVersion,
                             final String authority) {
    this.databaseName = databaseName;
    this.databaseVersion = databaseVersion;
    this.authority = authority;
  }

  @Override
  public String getAccountName() {
    // Callers reading the account name or type must handle null here.
    return null;
  }

  @Override
  public String getAccountType() {
    return null;
  }

  @Override
  public String getAuthority() {
    return authority;
  }

  @Override
  public String getDatabaseName() {
    return databaseName;
  }

  @Override
  public int getDatabaseVersion() {
    return databaseVersion;
  }

  @Override
  public int getSyncTime() {
    return 0;
  }
}
