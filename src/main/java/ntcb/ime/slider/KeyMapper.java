/*
 * Loads a two-column table from a raw resource once, in the constructor, and answers lookups of
 * one character against it. The Zhuyin dictionary loader also uses readTable.
 */
package ntcb.ime.slider;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Maps a character to the characters that often follow it, from the table in res/raw.
 */
public class KeyMapper {
    private final Map<String, String> followers;

    public KeyMapper(Context context) {
        followers = readTable(context, R.raw.keymap);
    }

    /**
     * Reads a UTF-8 table of lines "key value", keeping the file's order.
     */
    static Map<String, String> readTable(Context context, int rawId) {
        Map<String, String> table = new LinkedHashMap<String, String>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                context.getResources().openRawResource(rawId), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // Only the first space splits, so "a b c" gives key "a" and value "b c". A line
                // with no space, or one that starts with a space, is skipped.
                int space = line.indexOf(' ');
                if (space > 0)
                    table.put(line.substring(0, space), line.substring(space + 1).trim());
            }
        } catch (IOException e) {
            // A read failure surfaces as an unchecked exception that names the resource id.
            throw new IllegalStateException("cannot read table " + rawId, e);
        }
        return table;
    }

    /**
     * The characters that often follow c, or "" when none are known.
     */
    public String mapCharacter(char c) {
        // Keys are looked up as one-character strings, so table keys of several characters are
        // never matched here.
        String next = followers.get(String.valueOf(c));
        return next == null ? "" : next;
    }
}
