package uz.avtoelon;

/**
 * The build's constants, as the Android build would generate them. The endpoints point at this
 * machine (the backend stand-in of stubs/server, port 8080), each host with the one path prefix
 * that its requests do not already carry; the developer options can change them at run time
 * (see uz.avtoelon.core.config.BuildConfigController). Keys and ids are plain placeholders.
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "uz.avtoelon";
    public static final String BUILD_TYPE = "release";
    public static final int VERSION_CODE = 201;
    public static final String VERSION_NAME = "24.11.27";

    public static final boolean MOCK_API = false;
    public static final boolean IS_AUTHORISED_ADV_LIST = false;
    public static final boolean REPORT_ANALYTICS = false;

    public static final String APP_ID = "avtoelon-android";
    public static final String APP_KEY = "avtoelon-app-key";
    public static final String APPMETRICA_API_KEY = "00000000-0000-0000-0000-000000000000";

    public static final String LOCAL_HOST = "http://127.0.0.1:8080";
    public static final String API_ENDPOINT = LOCAL_HOST;
    public static final String APP_ENDPOINT = LOCAL_HOST + "/app";
    public static final String MS_ENDPOINT = LOCAL_HOST;
    public static final String AUTH_ENDPOINT = LOCAL_HOST + "/id";
    public static final String API_PAY_ENDPOINT = LOCAL_HOST + "/pay/mobile";
    public static final String PAY_ENDPOINT = LOCAL_HOST + "/pay";
    public static final String MESSAGE_ENDPOINT = LOCAL_HOST + "/ms/messages";
    public static final String WEBSOCKET_ENDPOINT_V2 = "ws://127.0.0.1:8080/ms/messages/ws";
    public static final String WEBVIEW_ENDPOINT = LOCAL_HOST + "/m";
    public static final String CDN_PROPERTY = "";
    public static final boolean CDN_ENABLED = false;
    public static final String NPS_ENDPOINT = LOCAL_HOST + "/ms/nps/";
    public static final String SPA_WEBVIEW_ENDPOINT = LOCAL_HOST + "/webview/";
    public static final String NEWS_WEBVIEW_ENDPOINT = LOCAL_HOST + "/webview/";
    public static final String NEWS_API_ENDPOINT = LOCAL_HOST + "/content-api/";
    public static final String EXPERIMENTS_ENDPOINT = LOCAL_HOST + "/app/ms/experiments";
    public static final String GRAFANA_ENDPOINT = LOCAL_HOST + "/ms/rum/";
    public static final String PING_ENDPOINT = LOCAL_HOST + "/ping";

    private BuildConfig() {
    }
}
