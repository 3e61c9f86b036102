/*
 * Rewrites parameter values that carry a "generation" extra into display values showing the year
 * range and the generation name. getGenerationHtmlValues passes each value of a Parameter through
 * getGenerationHtmlValue. That method reads the nested year and name maps and, when both are
 * found, builds a new HtmlValue through createGenerationHtmlValue. Values without that data pass
 * through unchanged.
 */
package uz.avtoelon.util;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kz.albevo.sdk.api.models.HtmlValue;
import kz.albevo.sdk.api.models.Parameter;

public class ParameterUtils {

    public static final String GENERATION_KEY = "generation";
    public static final String YEAR_KEY = "year";
    public static final String START_KEY = "start";
    public static final String END_KEY = "end";
    public static final String NAME_KEY = "name";
    public static final String SHORT_KEY = "short";
    public static final String FULL_KEY = "full";

    private ParameterUtils() {
        // Throwing here also blocks creating an instance through reflection.
        throw new IllegalStateException("ParameterUtils class should never have an instance.");
    }

    public static List<HtmlValue> getGenerationHtmlValues(final Parameter parameter) {
        final List<HtmlValue> result = new ArrayList<>();
        // When the descriptor reports no values the result is an empty list, never null; null
        // entries among the values are dropped.
        if (parameter.getHtmlValuesDescriptor().hasHtmlValues()) {
            for (HtmlValue htmlValue : parameter.getHtmlValues()) {
                htmlValue = getGenerationHtmlValue(htmlValue);
                if (htmlValue != null) {
                    result.add(htmlValue);
                }
            }
        }
        return result;
    }

    public static HtmlValue getGenerationHtmlValue(HtmlValue htmlValue) {
        if (htmlValue == null) {
            return null;
        }
        if (htmlValue.hasExtra() && htmlValue.getExtra().containsKey(GENERATION_KEY)) {
            String startYear = null;
            String endYear = null;
            String shortName = null;
            String fullName = null;
            // Expected shape: generation maps to {year: {start, end}, name: {short, full}}; a part
            // that is not a Map is ignored, which leaves the value unchanged.
            Object generationValue = htmlValue.getExtra().get(GENERATION_KEY);
            if (generationValue instanceof Map) {
                Map<String, Object> generationMap = (Map<String, Object>) generationValue;
                if (generationMap.containsKey(YEAR_KEY)) {
                    Object yearValue = generationMap.get(YEAR_KEY);
                    if (yearValue instanceof Map) {
                        Map<String, Object> yearMap = (Map<String, Object>) yearValue;
                        // Concatenating null with "" yields the text "null", so startYear is
                        // non-null whenever the year map exists, even without a start entry;
                        // endYear stays null when its entry is absent.
                        startYear = "" + yearMap.get(START_KEY);
                        endYear = yearMap.get(END_KEY) != null ? "" + yearMap.get(END_KEY) : null;
                    }
                }
                if (generationMap.containsKey(NAME_KEY)) {
                    Object nameValue = generationMap.get(NAME_KEY);
                    if (nameValue instanceof Map) {
                        Map<String, Object> nameMap = (Map<String, Object>) nameValue;
                        // In the same way, fullName is non-null whenever the name map exists, so
                        // the rewrite below needs only both maps to be present.
                        fullName = "" + nameMap.get(FULL_KEY);
                        shortName = nameMap.get(SHORT_KEY) != null ? "" + nameMap.get(SHORT_KEY) : null;
                    }
                }
            }
            // Example: start 2015, end 2019 and short name "F30" give "2015 - 2019, F30" under the
            // original key.
            if (startYear != null && fullName != null) {
                htmlValue = createGenerationHtmlValue(htmlValue.getKey(), startYear, endYear, fullName,
                        shortName);
            }
        }
        return htmlValue;
    }

    private static HtmlValue createGenerationHtmlValue(final String key, final String startYear,
            final String endYear, final String fullName, final String shortName) {
        // An empty or null end year is replaced by the escaped placeholder text, so an open range
        // reads as the start year, a dash and that placeholder.
        String value =
                startYear + " - " + (TextUtils.isEmpty(endYear) ? "\u043d.\u0432."
                        : endYear);
        // The short name wins over the full name; with neither, only the year range remains.
        if (!TextUtils.isEmpty(shortName)) {
            value = value + ", " + shortName;
        } else if (!TextUtils.isEmpty(fullName)) {
            value = value + ", " + fullName;
        }
        // Only the key and the composed text are passed; the other five arguments are null, so
        // nothing else from the original value is handed on.
        return new HtmlValue(key, value, null, null, null, null, null);
    }
}
