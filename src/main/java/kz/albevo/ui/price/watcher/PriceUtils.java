package kz.albevo.ui.price.watcher;

public final class PriceUtils {

    private static final int FRACTION_COUNTER = 3;

    /**
     * @return {@link String}: price string after format
     * For example:  399345 to '399 345', 12355656 to '12 355 656'
     */
    public String format(String string) {
        if (string == null) {
            return "";
        }

        if (string.length() < FRACTION_COUNTER + 1) {
            return string;
        }

        //start index of the last group of three characters
        int lastGroupStart = string.length() - FRACTION_COUNTER;
        //length of first fractional group
        int groupLength = string.length() % FRACTION_COUNTER;
        StringBuilder result = new StringBuilder();

        result.append(string.substring(0, groupLength));
        // When the length is a multiple of three there is no short leading group, hence no leading
        // space: "123456" becomes "123 456".
        if (groupLength != 0) {
            result.append(" ");
        }
        for (int i = groupLength; i <= lastGroupStart; i += FRACTION_COUNTER) {
            // append substring of 3
            result.append(string.substring(i, i + FRACTION_COUNTER));
            // add space in the end of it except last one
            if (i != lastGroupStart) {
                result.append(" ");
            }
        }

        return result.toString();
    }

    /**
     * @return {@link String}: string with only digit symbols left.
     * Like: ' 3454 3456  ' => '34543456'
     */
    public String clean(String string) {
        // Drops every non-digit, including minus signs and decimal separators.
        return string.replaceAll("[^0-9]+", "");
    }

    /**
     * @param start position up to which spaces are counted
     * @return count of spaces the formatted {@link CharSequence} has up to start
     */
    public int countSpaces(CharSequence string, int start) {
        if (string.length() < FRACTION_COUNTER + 1) {
            return 0;
        }

        int spaces = 0;
        // Expects digits only; group boundaries start at length % 3 and step by three.
        int startPosition = string.length() % FRACTION_COUNTER;
        int endPosition = string.length() - FRACTION_COUNTER;

        for (int i = startPosition; i <= endPosition; i += FRACTION_COUNTER) {
            // Boundary 0 gets no space. Example: "1234567" with start 4 counts boundaries 1 and 4,
            // so 2.
            if (i > 0 && i <= start) {
                spaces++;
            }
        }

        return spaces;
    }
}
