/*
 * User property key strings as compile-time constants, copied into each class that uses them; most
 * start with user_, but store_type and vpn do not.
 */
package uz.torvilio.remote;

public class UserPropertyParams {

    public static final String LOCALE = "user_locale";

    public static final String USER_ADVERT_COUNT = "user_advert_count";

    public static final String USER_AUTH_ID = "user_auth_id";

    public static final String USER_GOOGLE_ID = "user_google_id";

    public static final String STORE_TYPE = "store_type";

    public static final String USER_STATE_VPN = "vpn";

    public static final String USER_X_PHONE_ID = "user_x_phone_id";
}
