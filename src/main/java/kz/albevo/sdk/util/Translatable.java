/*
 * Supplies a display label in Russian, Uzbek and English.
 */
package kz.albevo.sdk.util;

public interface Translatable {
    String getLabelRus();
    String getLabelUzb();
    String getLabelEng();
}
