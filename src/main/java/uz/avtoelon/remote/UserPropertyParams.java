/*
 * Collects user property key strings; most begin with user_, but the store type key does not, and
 * the VPN state key is just vpn.
 */
package uz.avtoelon.remote;

public class UserPropertyParams {

    public static final String STORE_TYPE = "store_type";
    public static final String LOCALE = "user_locale";
    public static final String USER_GOOGLE_ID = "user_google_id";
    public static final String USER_X_PHONE_ID = "user_x_phone_id";
    public static final String USER_ADVERT_COUNT = "user_advert_count";
    public static final String USER_AUTH_ID = "user_auth_id";
    public static final String USER_STATE_VPN = "vpn";
}
