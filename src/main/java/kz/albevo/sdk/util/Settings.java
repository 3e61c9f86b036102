/*
 * Process-wide holder for an Editor, a key-value store interface with typed getters that take a
 * default value and matching putters. initialize must run before getInstance, which otherwise
 * throws; calling initialize again replaces the held instance, and callers reach storage through
 * getEditor.
 */
package kz.albevo.sdk.util;

import java.util.Set;

public class Settings {

    private static Settings sSettings;

    private Editor mEditor;

    private Settings(final Editor editor) {
        mEditor = editor;
    }

    public static void initialize(final Editor editor) {
        // Replaces any earlier instance instead of refusing a second call.
        sSettings = new Settings(editor);
    }

    public static Settings getInstance() {
        if (sSettings != null) {
            return sSettings;
        }
        throw new IllegalStateException("You should initialize Settings");
    }

    public Editor getEditor() {
        return mEditor;
    }

    /**
     * Storage behaviour is left to the implementation passed to initialize.
     */
    public interface Editor {
        boolean getBoolean(final String key, final boolean defaultValue);

        void putBoolean(final String key, final boolean value);

        int getInt(final String key, final int defaultValue);

        void putInt(final String key, final int value);

        long getLong(final String key, final long defaultValue);

        void putLong(final String key, final long value);

        String getString(final String key, final String defaultValue);

        void putString(final String key, final String value);

        Set<String> getStringSet(final String key, final Set<String> defaultValue);

        void putStringSet(final String key, final Set<String> set);

        void remove(final String key);

        void clear();
    }
}
