/*
 * Each public method hands convert the zero digit of its script.
 */
package common;

/**
 * Writes a number in the digits of a script: Arabic-Indic, Persian (Urdu and Farsi) or Bengali.
 */
public class DigitConverter {

    public static String toArabicDigits(int number) {
        return convert(number, '\u0660');
    }

    public static String toPersianDigits(int number) {
        return convert(number, '\u06f0');
    }

    public static String toBanglaDigits(int number) {
        return convert(number, '\u09e6');
    }

    // zero is the script's digit 0; its digits 1 to 9 follow it in Unicode.
    private static String convert(int number, char zero) {
        // Non-digits such as a minus sign pass through. For example, toBanglaDigits(-40) keeps
        // '-', maps '4' to zero + 4 and turns '0' into zero itself.
        StringBuilder out = new StringBuilder(String.valueOf(number));
        for (int i = 0; i < out.length(); i++) {
            char c = out.charAt(i);
            if (c >= '0' && c <= '9') {
                out.setCharAt(i, (char) (zero + (c - '0')));
            }
        }
        return out.toString();
    }
}
