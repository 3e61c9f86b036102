package kz.albevo.fetcher;

import android.app.Activity;

import java.util.Map;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Remote configuration values by key, with fetching and activation of new values.
 */
public interface FetcherContract {

    void fetch(Activity activity);

    void fetchAndActivateAnd(Function0<Unit> doAfterActivation);

    String getString(String key);

    boolean getBoolean(String key);

    long getLong(String key);

    Set<String> getKeysByPrefix(String keyPrefix);

    Map<String, String> getAll();

    <T> T getObject(String key, Class<T> classType);
}
