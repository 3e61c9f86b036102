package kz.albevo.sdk.util.process;

/**
 * Tells whether the code runs in the app's main process.
 */
public interface ApplicationProcessResolver {

    boolean isMainProcess();
}
