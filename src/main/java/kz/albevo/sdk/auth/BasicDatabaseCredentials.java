/*
 * Immutable DatabaseCredentials whose constructor rejects empty strings and non-positive numbers,
 * so each getter returns a value checked once at construction. The shorter constructor delegates
 * with the default sync time.
 */
package kz.albevo.sdk.auth;

import kz.albevo.sdk.util.Utils;

public class BasicDatabaseCredentials implements DatabaseCredentials {

  /**
   * 24 * 60 * 60 = 86400, used when no sync time is passed.
   */
  private static final int SYNC_TIME_DEFAULT = 24 * 60 * 60;

  private final String mDatabaseName;
  private final String mAuthority;
  private final String mAccountName;
  private final String mAccountType;
  private final int mDatabaseVersion;
  private final int mSyncTime;

  public BasicDatabaseCredentials(final String databaseName,
                                  final int databaseVersion,
                                  final String authority,
                                  final String accountName,
                                  final String accountType) {
    this(databaseName, databaseVersion, authority, accountName, accountType, SYNC_TIME_DEFAULT);
  }

  public BasicDatabaseCredentials(final String databaseName,
                                  final int databaseVersion,
                                  final String authority,
                                  final String accountName,
                                  final String accountType,
                                  final int syncTime) {
    // Checks run in parameter order, and the first failure throws IllegalArgumentException;
    // Utils.isEmpty decides what counts as empty.
    if (Utils.isEmpty(databaseName)) {
      throw new IllegalArgumentException("databaseName cannot be null");
    }
    // The version must be at least 1; 0 and negatives are rejected.
    if (databaseVersion < 1) {
      throw new IllegalArgumentException("databaseVersion must be bigger than 0");
    }
    if (Utils.isEmpty(authority)) {
      throw new IllegalArgumentException("authority cannot be null");
    }
    if (Utils.isEmpty(accountName)) {
      throw new IllegalArgumentException("accountName cannot be null");
    }
    if (Utils.isEmpty(accountType)) {
      throw new IllegalArgumentException("accountType cannot be null");
    }
    // Any value of 1 or more is accepted, with no upper bound.
    if (syncTime < 1) {
      throw new IllegalArgumentException("syncTime must be bigger than 0 (minute)");
    }

    // The fields are final and are assigned only after every check has passed, so a rejected call
    // leaves no partly built object.
    mDatabaseName = databaseName;
    mDatabaseVersion = databaseVersion;
    mAuthority = authority;
    mAccountName = accountName;
    mAccountType = accountType;
    mSyncTime = syncTime;
  }

  @Override
  public String getAccountName() {
    return mAccountName;
  }

  @Override
  public String getAccountType() {
    return mAccountType;
  }

  @Override
  public String getAuthority() {
    return mAuthority;
  }

  @Override
  public String getDatabaseName() {
    return mDatabaseName;
  }

  @Override
  public int getDatabaseVersion() {
    return mDatabaseVersion;
  }

  @Override
  public int getSyncTime() {
    return mSyncTime;
  }
}
