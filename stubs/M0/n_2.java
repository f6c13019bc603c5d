// Stand-in for AndroidX Work's Logger: not served here.
package M0;

public final class n_2 {
    private static final int MAX_TAG_LENGTH = 23;

    private n_2() {}

    /** A log tag made of the name, cut to Android's 23-character limit. */
    public static String f(String name) {
        String tag = "WM-" + name;
        return tag.length() <= MAX_TAG_LENGTH ? tag : tag.substring(0, MAX_TAG_LENGTH);
    }
}
