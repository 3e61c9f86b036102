/*
 * Immutable NetworkCredentials holding six connection strings, each required to be non-empty at
 * construction and returned unchanged by its getter.
 */
package kz.albevo.sdk.auth;

import kz.albevo.sdk.util.Utils;

public class BasicNetworkCredentials implements NetworkCredentials {

  private final String mWebsite;
  private final String mEndPoint;
  private final String mAuthEndpoint;
  private final String mProject;
  private final String mAppId;
  private final String mAppKey;

  /**
   * The parameter order is website, endPoint, authEndpoint, project, appId, appKey; swapping two
   * of these strings still compiles and passes every check.
   */
  public BasicNetworkCredentials(final String website, final String endPoint,
                                 final String authEndpoint,
                                 final String project,
                                 final String appId,
                                 final String appKey) {
    // Each string is checked in parameter order; the first one that Utils.isEmpty reports as empty
    // throws IllegalArgumentException naming it, and nothing is stored.
    if (Utils.isEmpty(website)) {
      throw new IllegalArgumentException("website cannot be empty");
    }
    if (Utils.isEmpty(endPoint)) {
      throw new IllegalArgumentException("endPoint cannot be empty");
    }
    if (Utils.isEmpty(authEndpoint)) {
      throw new IllegalArgumentException("authEndpoint cannot be empty");
    }
    if (Utils.isEmpty(project)) {
      throw new IllegalArgumentException("project cannot be empty");
    }
    if (Utils.isEmpty(appId)) {
      throw new IllegalArgumentException("appId cannot be empty");
    }
    if (Utils.isEmpty(appKey)) {
      throw new IllegalArgumentException("appKey cannot be empty");
    }
    // The assignment order differs from the parameter order but has no effect, since all checks
    // have already passed.
    mWebsite = website;
    mAppId = appId;
    mAppKey = appKey;
    mEndPoint = endPoint;
    mAuthEndpoint = authEndpoint;
    mProject = project;
  }

  @Override
  public String getAppId() {
    return mAppId;
  }

  @Override
  public String getAppKey() {
    return mAppKey;
  }

  @Override
  public String getAuthEndpoint() {
    return mAuthEndpoint;
  }

  @Override
  public String getEndPoint() {
    return mEndPoint;
  }

  @Override
  public String getProject() {
    return mProject;
  }

  @Override
  public String getWebsite() {
    return mWebsite;
  }
}
