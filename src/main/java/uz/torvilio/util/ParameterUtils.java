/*
 * Turns parameter HTML values that carry a generation extra into display values built from a year
 * range and a generation name. getGenerationHtmlValues maps each value of a Parameter through
 * getGenerationHtmlValue. That method reads extra.generation.year.start/end and
 * extra.generation.name.full/short. When both nested maps are present, it builds a replacement via
 * createGenerationHtmlValue; otherwise the original value is kept.
 */
package uz.torvilio.util;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kz.albevo.sdk.api.models.HtmlValue;
import kz.albevo.sdk.api.models.Parameter;

public class ParameterUtils {

    public static final String GENERATION_KEY = "generation";
    public static final String YEAR_KEY = "year";
    public static final String NAME_KEY = "name";
    public static final String START_KEY = "start";
    public static final String END_KEY = "end";
    public static final String FULL_KEY = "full";
    public static final String SHORT_KEY = "short";

    private ParameterUtils() {
        // Throwing also blocks instances made through reflection.
        throw new IllegalStateException(ParameterUtils.class.getSimpleName() + " class should never have an instance.");
    }

    public static List<HtmlValue> getGenerationHtmlValues(Parameter parameter) {
        List<HtmlValue> generationHtmlValues = new ArrayList<>();
        // When the descriptor reports no HTML values, the result is an empty list.
        if (parameter.getHtmlValuesDescriptor().hasHtmlValues()) {
            for (HtmlValue htmValue : parameter.getHtmlValues()) {
                HtmlValue generationHtmlValue = getGenerationHtmlValue(htmValue);
                // The result is null only for a null input, so testing the input keeps nulls out
                // as well.
                if (htmValue != null) {
                    generationHtmlValues.add(generationHtmlValue);
                }
            }
        }
        return generationHtmlValues;
    }

    public static HtmlValue getGenerationHtmlValue(HtmlValue htmlValue) {
        if (htmlValue == null) {
            return null;
        }

        if (htmlValue.hasExtra() && htmlValue.getExtra().containsKey(GENERATION_KEY)) {
            Object generationExtra = htmlValue.getExtra().get(GENERATION_KEY);
            String start = null, end = null, full = null, nameShort = null;
            // Nested values are read as raw Maps; anything else under generation, year or name
            // leaves the related fields null, and the original value is returned.
            if (generationExtra instanceof Map) {
                Map generationValues = (Map) generationExtra;
                if (generationValues.containsKey(YEAR_KEY)) {
                    Object yearObj = generationValues.get(YEAR_KEY);
                    if (yearObj instanceof Map) {
                        Map years = (Map) yearObj;
                        // Concatenation makes start non-null whenever a year map exists; a missing
                        // end stays null.
                        start = "" + years.get(START_KEY);
                        end = years.get(END_KEY) != null ? "" + years.get(END_KEY) : null;
                    }
                }
                if (generationValues.containsKey(NAME_KEY)) {
                    Object generationNameObj = generationValues.get(NAME_KEY);
                    if (generationNameObj instanceof Map) {
                        Map years = (Map) generationNameObj;
                        // As with start, full becomes non-null whenever a name map exists, even
                        // without a full entry; a missing short stays null.
                        full = "" + years.get(FULL_KEY);
                        nameShort = years.get(SHORT_KEY) != null ? "" + years.get(SHORT_KEY) : null;
                    }
                }
            }
            // Both a year map and a name map are needed; a value with only one of them comes back
            // unchanged.
            if (start != null && full != null) {
                return createGenerationHtmlValue(htmlValue.getKey(), start, end, full, nameShort);
            }
        }
        return htmlValue;
    }

    private static HtmlValue createGenerationHtmlValue(String key, String yearStart, String yearEnd,
                                                       String fullName, String shortName) {
        StringBuilder result = new StringBuilder();
        // An empty or missing end year is shown as the marker н.в.; for example start 2012, end
        // 2019, short null and full III give 2012 - 2019, III.
        result.append(yearStart).append(" - ")
                .append(TextUtils.isEmpty(yearEnd) ? "н.в." : yearEnd);

        // The short name wins over the full name, and only one of them is appended.
        if (!TextUtils.isEmpty(shortName)) {
            result.append(", ").append(shortName);
        } else if (!TextUtils.isEmpty(fullName)) {
            result.append(", ").append(fullName);
        }

        // Only the key and the built text are kept; the other five fields are null.
        return new HtmlValue(key, result.toString(), null, null, null, null, null);
    }
}
