/*
 * Loads the dictionary that maps readings to characters once, through KeyMapper.readTable, keeping
 * file order. Each query is answered by a full scan of that dictionary.
 */
package ntcb.ime.slider;

import android.content.Context;

import java.util.Map;

/**
 * Finds characters by their Zhuyin reading in the dictionary of res/raw.
 */
public class ZhuyinCandidateFinder implements CandidateProvider {
    private final Map<String, String> readings;

    public ZhuyinCandidateFinder(Context context) {
        readings = KeyMapper.readTable(context, R.raw.dictionary);
    }

    /**
     * The characters of the reading equal to the text come first, then those of the readings
     * that begin with it, each character once.
     */
    @Override
    public String findCandidates(String composingText) {
        StringBuilder candidates = new StringBuilder();
        // Without this check every reading would start with the empty text, and all characters
        // would be returned.
        if (composingText.length() == 0)
            return "";
        String exact = readings.get(composingText);
        if (exact != null)
            candidates.append(exact);
        // The exact reading matches here again, but its characters are already present and are
        // skipped; the rest follow in file order. For example, "ㄇㄚ" gives "媽馬嗎麼" in the tests.
        for (Map.Entry<String, String> entry : readings.entrySet()) {
            if (!entry.getKey().startsWith(composingText))
                continue;
            String characters = entry.getValue();
            for (int i = 0; i < characters.length(); i++) {
                if (candidates.indexOf(characters.substring(i, i + 1)) < 0)
                    candidates.append(characters.charAt(i));
            }
        }
        return candidates.toString();
    }
}
