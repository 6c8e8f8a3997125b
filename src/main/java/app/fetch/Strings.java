/*
 * Static helpers: concat appends five strings in order to a new StringBuilder; statusName maps 1
 * and 2 to fixed names and any other value to "null".
 */
package app.fetch;

public final class Strings {
    public static StringBuilder concat(String str, String str2, String str3, String str4, String str5) {
        return new StringBuilder().append(str).append(str2).append(str3).append(str4).append(str5);
    }

    public static String statusName(int s) {
        if (s == 1) return "OK";
        if (s == 2) return "BAD_CONFIG";
        return "null";
    }
}
