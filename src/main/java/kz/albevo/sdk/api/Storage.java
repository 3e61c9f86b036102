/*
 * Lists storage kinds and parses names into them without regard to case.
 */
package kz.albevo.sdk.api;

import java.util.Locale;

@SuppressWarnings({"WeakerAccess", "unused"})
public enum Storage {
    LIVE,
    ARCHIVE,
    EDIT,
    TEMP,
    DELETE,
    UNKNOWN;

    public String nameLowerCased() {
        return name().toLowerCase(Locale.ROOT);
    }

    public static Storage getStorageType(String storageName) {
        Storage storage;
        try {
            // Locale.ROOT keeps the case mapping independent of the device locale. "archive" gives
            // ARCHIVE and "foo" gives UNKNOWN, while a null name throws an uncaught
            // NullPointerException.
            storage = valueOf(storageName.toUpperCase(Locale.ROOT));
        } catch (IllegalArgumentException e) {
            storage = UNKNOWN;
        }
        return storage;
    }
}
