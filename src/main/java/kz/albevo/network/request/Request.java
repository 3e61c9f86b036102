/*
 * Base for HTTP requests whose subclasses turn a NetworkResponse into a typed Response through
 * parseNetworkResponse. The URL is built lazily from host, path and query parameters and cached
 * until setParams clears it; query string and form body share one encoder that flattens nested
 * maps, lists and sets into bracketed keys. getHeaders merges in credentials copied from an Auth,
 * and compareTo orders by Priority first, then by sequence. An optional log queue collects markers
 * until finish flushes them.
 */
package kz.albevo.network.request;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kz.albevo.network.exception.AuthenticationException;
import kz.albevo.network.exception.ServerResponseException;
import kz.albevo.network.internal.RetryPolicy;
import kz.albevo.network.internal.cache.Dispatcher;
import kz.albevo.network.model.Auth;
import kz.albevo.network.model.NetworkResponse;
import kz.albevo.network.model.Response;
import kz.albevo.sdk.util.Logger;
import kz.albevo.sdk.util.Utils;

/**
 * Абстрактный класс запрос.
 */
public abstract class Request<T> implements Comparable<Request<T>> {

    private static final String TAG = Logger.makeLogTag("Request", "kt-sdk_");
    private static final String DEFAULT_PARAMS_ENCODING = "UTF-8";
    /**
     * Must be non-empty (checked in the constructor); if it already contains '?', createUrl adds
     * no second one.
     */
    public final String path;
    public final Method method;
    /**
     * Логгер
     */
    private final Logger.Queue mLogQueue = Logger.Queue.isEnabled()
            ? new Logger.Queue(TAG)
            : null;

    //Можем ли мы кэшировать метод
    private boolean mShouldCache = true;
    /**
     * Only cancel sets this, and nothing here clears it; toString shows it as "[X]".
     */
    private boolean mCanceled = false;

    /**
     * Данные конкретиного запроса
     */
    private String mUrl;
    /**
     * Query parameters for the URL; setParams resets the cached URL whenever they change.
     */
    private Map<String, Object> mParams;
    private Map<String, Object> mBody;
    private Map<String, String> mHeaders;
    /**
     * A private copy of the Auth credentials, put over mHeaders each time getHeaders is called.
     */
    private Map<String, String> mCredentials;
    /**
     * Boxed, so it stays null until setSequence; compareTo unboxes it for equal priorities and
     * then needs it set on both requests.
     */
    private Integer mSequence;
    private Response.Listener<?> mListener;
    private RetryPolicy mRetryPolicy;
    private Dispatcher.IResponsePoster mResponsePoster;
    private String mHost;

    /**
     * Host may be null here and set later with setHost, but building the URL throws until it is.
     */
    public Request(Method method, String host, String path) {
        if (Utils.isEmpty(path)) {
            throw new IllegalArgumentException("Path in request can't be null or invalid");
        }
        this.path = path;
        this.method = method;
        this.mHost = host;
    }

    public Request(Method method, String path) {
        this(method, null, path);
    }


    /**
     * Subclasses override this to change queue order; compareTo reads it on every comparison.
     */
    public Priority getPriority() {
        return Priority.NORMAL;
    }


    /**
     * Получить заголовки запроса
     */
    public Map<String, String> getHeaders() {
        // Created lazily; when setHeaders supplied a map, credentials are written straight into
        // that same map and replace headers with the same names.
        if (mHeaders == null) {
            mHeaders = new HashMap<>();
        }
        if (mCredentials != null) {
            mHeaders.putAll(mCredentials);
        }
        return mHeaders;
    }

    public byte[] getBodyInternal() {
        Map<String, Object> params = mBody;
        // A null or empty body gives null rather than an empty array.
        if (params != null && params.size() > 0) {
            try {
                // For a body map iterating a then b, {a=1, b=[x, y]} becomes "a=1&b[0]=x&b[1]=y";
                // only values are URL-encoded, keys and brackets are written as is, and the result
                // is turned into UTF-8 bytes.
                return convertParameters(params, DEFAULT_PARAMS_ENCODING).getBytes(DEFAULT_PARAMS_ENCODING);
            } catch (UnsupportedEncodingException e) {
                // UTF-8 is a charset every Java platform must support, so this wraps a checked
                // exception that the fixed encoding makes unlikely.
                throw new RuntimeException("Encoding not supported: " + DEFAULT_PARAMS_ENCODING + " for: " + params.toString(), e);
            }
        } else {
            return null;
        }
    }

    public String getBodyContentType() {
        return "application/x-www-form-urlencoded; charset=" + getParamsEncoding();
    }

    /**
     * Добавить маркер в нашу очередь логгера
     */
    public void addMarker(String name, String typeName) {
        if (mLogQueue != null) {
            mLogQueue.add(name, typeName);
        }
    }

    /**
     * Завершает логирование запроса
     */
    public void finish(String name, String typeName) {
        // Adds the last marker, then flushes the queue under this request's toString, which builds
        // the URL if it is not yet cached.
        if (mLogQueue != null) {
            mLogQueue.add(name, typeName);
            mLogQueue.finish(this.toString());
        }
    }

    public String getUrl() {
        // Once built the URL is reused; only setParams clears it, so setHost after the first call
        // does not change the returned URL.
        if (mUrl != null) {
            return mUrl;
        }
        mUrl = createUrl();
        return mUrl;
    }

    /**
     * Финальная сборка полного URL
     */
    private String createUrl() {
        StringBuilder url = new StringBuilder();

        String hostString = getHostString();
        if (hostString != null) {
            url.append(hostString);
        }
        url.append(path);
        if (!path.contains("?")) {
            url.append("?");
        }
        String paramsString = getParamsString();
        if (paramsString != null) {
            url.append(paramsString);
        }
        return url.toString();
    }

    protected String getHostString() {
        if (mHost == null) {
            throw new IllegalStateException("You should have set host first");
        }
        StringBuilder scheme = new StringBuilder();
        if (!mHost.contains("http")) {
            scheme.append("https://");
        }
        scheme.append(mHost);
        // Puts a slash between host and a relative path such as "v1/items"; a one-character path
        // gets none.
        if (path.length() > 1 && !path.startsWith("/")) {
            scheme.append("/");
        }
        return scheme.toString();
    }

    protected String getParamsString() {
        if (mParams != null) {
            return convertParameters(mParams, DEFAULT_PARAMS_ENCODING);
        }
        return null;
    }

    /**
     * Установка учётных данных в конкретный запрос
     */
    public void setAuthorisation(Auth authorization) {
        if (authorization != null) {
            // Copies the credential map, so later changes to that map do not reach this request;
            // null removes credentials.
            mCredentials = new HashMap<>(authorization.getCredentials());
        } else {
            mCredentials = null;
        }
    }

    /**
     * Конвертация параметров
     *
     * @param params   Параметры запроса
     * @param encoding тип кодировки
     * @return Строка вида "key=value&key2=value2&key3=value3"
     */
    public static String convertParameters(Map<String, Object> params, String encoding) {
        // Each entry adds one or more "key=value&" pieces in the map's iteration order, then one
        // trailing '&' is cut; an empty map gives "".
        StringBuilder builder = new StringBuilder();
        for (String key : params.keySet()) {
            Object o = params.get(key);
            String result = Request.convertParameter(key, o, encoding);
            builder.append(result);
        }
        String string = builder.toString();
        return string.endsWith("&") ? string.substring(0, string.length() - 1) : string;
    }

    /**
     * Конвертация одного параметра
     *
     * @param key      Ключ
     * @param o        Значение
     * @param encoding тип кодировки
     * @return Строка вида "key=value&"
     */
    private static String convertParameter(String key, Object o, String encoding) {
        StringBuilder sb = new StringBuilder();
        // Nested maps extend the key per level, e.g. {filter={a=1}} gives "filter[a]=1&";
        // recursion handles any depth.
        if (o instanceof Map) {
            Map map = (Map) o;
            for (Object subKey : map.keySet()) {
                Object subObject = map.get(subKey);
                String s = Request.convertParameter(key + "[" + subKey + "]", subObject, encoding);
                sb.append(s);
            }
        } else if (o instanceof List) {
            // List items get their index as the sub-key, e.g. tags=[x, y] gives
            // "tags[0]=x&tags[1]=y&".
            List<Object> list = (List) o;

            for (int i = 0; i < list.size(); ++i) {
                Object subObject = list.get(i);
                String s = Request.convertParameter(key + "[" + i + "]", subObject, encoding);
                sb.append(s);
            }
        } else if (o instanceof Set) {
            // A set is copied into a list and indexed in the set's iteration order, then encoded
            // as a list.
            Set<Object> set = (Set) o;
            List<Object> list = new ArrayList<>(set);
            return Request.convertParameter(key, list, encoding);
        } else {
            try {
                // Leading and trailing double quotes and spaces are cut from the value's string
                // form before encoding: a value "\"a b\"" becomes "a b" and then "a+b". A null
                // value fails at toString and is rethrown with its key.
                sb.append(key + "=" + URLEncoder.encode(strip(o.toString(), "\" "), encoding) + "&");
            } catch (UnsupportedEncodingException e) {
                // If the encoding name is rejected, the value goes in unencoded instead of failing
                // the whole request.
                sb.append(key + "=" + o + "&");
            } catch (NullPointerException e) {
                throw new NullPointerException("Object parameter is null for key:" + key);
            }
        }
        return sb.toString();
    }

    /**
     * Cuts any character in stripChars from both ends; a null or empty string comes back
     * unchanged.
     */
    private static String strip(String str, String stripChars) {
        if (str == null || str.length() == 0) {
            return str;
        }
        str = stripStart(str, stripChars);
        return stripEnd(str, stripChars);
    }

    /**
     * Null stripChars means whitespace is cut; an empty stripChars cuts nothing.
     */
    private static String stripStart(String str, String stripChars) {
        if (str == null) {
            return str;
        }
        int strLen = str.length();
        if (strLen == 0) {
            return str;
        }
        int start = 0;
        if (stripChars == null) {
            while (start != strLen && Character.isWhitespace(str.charAt(start))) {
                start++;
            }
        } else if (stripChars.length() == 0) {
            return str;
        } else {
            while (start != strLen && stripChars.indexOf(str.charAt(start)) != -1) {
                start++;
            }
        }
        return str.substring(start);
    }

    private static String stripEnd(String str, String stripChars) {
        int end;
        if (str == null || (end = str.length()) == 0) {
            return str;
        }

        if (stripChars == null) {
            while ((end != 0) && Character.isWhitespace(str.charAt(end - 1))) {
                end--;
            }
        } else if (stripChars.length() == 0) {
            return str;
        } else {
            // Walks back from the end while the last kept character is in stripChars; a string
            // made only of such characters ends up empty.
            while ((end != 0) && (stripChars.indexOf(str.charAt(end - 1)) != -1)) {
                end--;
            }
        }
        return str.substring(0, end);
    }

    /**
     * A higher priority sorts first because right minus left is negative when this request's
     * ordinal is larger, e.g. HIGH (2) against NORMAL (1) gives 1 - 2 = -1. Equal priorities fall
     * back to ascending sequence, so earlier-numbered requests come first.
     */
    @Override
    public int compareTo(Request<T> other) {
        Priority left = this.getPriority();
        Priority right = other.getPriority();

        return left == right ?
                this.mSequence - other.mSequence :
                right.ordinal() - left.ordinal();
    }

    @Override
    public String toString() {
        // Calls getUrl, so printing a request builds and caches its URL and throws if no host has
        // been set.
        return (mCanceled ? "[X] " : "[ ] ") + getUrl() + " " + getPriority() + " " + mSequence;
    }

    /**
     * Only sets the flag.
     */
    public void cancel() {
        mCanceled = true;
    }

    public Map<String, Object> getBody() {
        return mBody;
    }

    public String getHost() {
        return mHost;
    }

    public Response.Listener<?> getListener() {
        return mListener;
    }

    public Map<String, Object> getParams() {
        return mParams;
    }

    public String getParamsEncoding() {
        return DEFAULT_PARAMS_ENCODING;
    }

    public Dispatcher.IResponsePoster getResponsePoster() {
        return mResponsePoster;
    }

    public RetryPolicy getRetryPolicy() {
        return mRetryPolicy;
    }

    public boolean isCanceled() {
        return mCanceled;
    }

    public abstract Response<T> parseNetworkResponse(NetworkResponse response) throws ServerResponseException, AuthenticationException;

    public Request<T> setBody(Map<String, Object> body) {
        mBody = body;
        return this;
    }

    public Request<T> setHeaders(Map<String, String> headers) {
        // Keeps the caller's map itself, not a copy, so getHeaders later writes credentials into
        // it.
        mHeaders = headers;
        return this;
    }

    public void setHost(String host) {
        mHost = host;
    }

    public Request<?> setListener(Response.Listener<?> listener) {
        mListener = listener;
        return this;
    }

    /**
     * Устанавливает параметры и сбрасывает собранный URL, чтобы он был пересобран.
     */
    public Request<T> setParams(Map<String, Object> params) {
        mParams = params;
        mUrl = null;
        return this;
    }

    public Request<T> setSequence(int sequence) {
        mSequence = sequence;
        return this;
    }

    public Request<T> setResponsePoster(Dispatcher.IResponsePoster responsePoster) {
        mResponsePoster = responsePoster;
        return this;
    }

    public Request<T> setRetryPolicy(RetryPolicy retryPolicy) {
        mRetryPolicy = retryPolicy;
        return this;
    }

    public final Request<T> setShouldCache(boolean shouldCache) {
        this.mShouldCache = shouldCache;
        return this;
    }

    public enum Method {
        GET, POST, PUT, DELETE
    }


    /**
     * Declaration order matters: compareTo uses ordinals, so IMMEDIATE sorts ahead of HIGH, NORMAL
     * and LOW.
     */
    public enum Priority {
        LOW,
        NORMAL,
        HIGH,
        IMMEDIATE
    }


}
