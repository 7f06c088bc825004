/*
 * Checks the composing rules, the dictionary lookup and the follower table using Robolectric
 * resources. The composing text is static, so each editor() call resets it, and the assertions
 * read it through ComposingEditor rather than through the editor.
 */
package ntcb.ime.slider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.text.InputType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ComposingRulesTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Feeds each character as a key code with no connection, so only the shared text changes;
     * refused keys are ignored.
     */
    private static ZhuyinComposingEditor editor(String typed) {
        ZhuyinComposingEditor editor = new ZhuyinComposingEditor();
        editor.startInput(InputType.TYPE_CLASS_TEXT);
        for (char c : typed.toCharArray())
            editor.processKey(null, c);
        return editor;
    }

    @Test
    public void symbolsKeepSyllableOrderAndReplaceTheirKind() {
        editor("ˇㄚㄧㄋ");
        // ˇ alone is refused, then final, medial and initial go to their places
        assertEquals("ㄋㄧㄚ", ComposingEditor.getComposingText());
        // ㄇ, ㄨ, ㄛ and ˋ each replace the symbol of their own kind in ㄋㄧㄚˇ.
        editor("ㄋㄧㄚˇㄇㄨㄛˋ");
        assertEquals("ㄇㄨㄛˋ", ComposingEditor.getComposingText());
        editor("ㄋㄋ");
        assertEquals("ㄋ", ComposingEditor.getComposingText());
    }

    @Test
    public void firstToneOnlyOnceAndOnlyAfterASymbol() {
        ZhuyinComposingEditor editor = editor("");
        // The first-tone key code is refused on empty text.
        assertFalse(editor.processKey(null, 95));
        editor.processKey(null, 'ㄇ');
        editor.processKey(null, 'ㄚ');
        assertTrue(editor.processKey(null, 95));
        assertEquals("ㄇㄚˉ", ComposingEditor.getComposingText());
        // A second first tone is refused once a tone is present.
        assertFalse(editor.processKey(null, 95));
        // another tone takes its place
        assertTrue(editor.processKey(null, 'ˊ'));
        assertEquals("ㄇㄚˊ", ComposingEditor.getComposingText());
        // 'a' and 32 belong to no Zhuyin kind, so both are refused.
        assertFalse(editor.processKey(null, 'a'));
        assertFalse(editor.processKey(null, 32));
    }

    @Test
    public void deleteRemovesTheLastSymbolWhileThereIsOne() {
        ZhuyinComposingEditor editor = editor("ㄇㄚ");
        assertTrue(editor.processKey(null, -5));
        assertTrue(editor.processKey(null, -5));
        assertFalse(editor.hasComposingText());
        assertFalse(editor.processKey(null, -5));
    }

    @Test
    public void fieldsWithoutTextTypeCannotCommitText() {
        ZhuyinComposingEditor editor = editor("");
        // startInput changes the input type on the same editor; commitText with a null connection
        // returns false before any commit.
        editor.startInput(InputType.TYPE_NULL);
        assertFalse(editor.canCommitText());
        assertFalse(editor.commitText(null, "x"));
    }

    @Test
    public void finderGivesTheExactReadingFirstThenTheLongerOnesEachCharacterOnce() {
        ZhuyinCandidateFinder finder = new ZhuyinCandidateFinder(context);
        // "ㄦㄦ" is not the start of any reading, so nothing is found.
        assertEquals("", finder.findCandidates(""));
        assertEquals("", finder.findCandidates("ㄦㄦ"));
        assertEquals("馬", finder.findCandidates("ㄇㄚˇ"));
        assertEquals("媽馬嗎麼", finder.findCandidates("ㄇㄚ"));
        // 麼 is read ㄇㄚ˙ and ㄇㄜ˙
        String m = finder.findCandidates("ㄇ");
        // Equal first and last indices show that 麼, found under two readings, appears only once.
        assertEquals(m.indexOf('麼'), m.lastIndexOf('麼'));
        assertTrue(m.startsWith("媽馬嗎麼"));
    }

    @Test
    public void keyMapperKnowsFollowersOfCommonCharactersOnly() {
        KeyMapper mapper = new KeyMapper(context);
        // Only the first follower is checked; 'a' has no line in the table.
        assertEquals('們', mapper.mapCharacter('你').charAt(0));
        assertEquals("", mapper.mapCharacter('a'));
    }
}
