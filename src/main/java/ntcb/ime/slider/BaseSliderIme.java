/*
 * An abstract input method service that turns soft-keyboard touches into committed text, composing
 * text and a candidate strip, and drives a sliding Zhuyin key layout. Subclasses supply the
 * keyboard manager, candidate provider and composing editor, which onCreate builds before any view
 * exists. onKey tries settings, shift, enter, space, delete and composing handlers in that order
 * and falls back to committing a plain character; the composing path asks the candidate provider
 * for words and shows them through setCandidates. Press, release, swipe and inset callbacks share
 * the static inputStep, pendingKeyCode, delayedKeyCode and pendingFlag plus the slideState field
 * to swap the Zhuyin layout and replay deferred keys. Shown candidate lists rotate into five
 * static history slots, which delete brings back.
 */
package ntcb.ime.slider;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import ntcb.ime.slider.keys.KeyCode;
import ntcb.ime.slider.util.DebugLog;
import ntcb.ime.slider.pref.EmotionActivity;
import ntcb.ime.slider.pref.ImePreferenceActivity;

/**
 * Listens to both the keyboard view's key actions and the candidate view's selections, so both
 * views call back into this service.
 */
public abstract class BaseSliderIme extends InputMethodService implements
        KeyboardView.OnKeyboardActionListener, CandidateView.CandidateSelectListener {

    /**
     * Static, so it is shared across instances; onCreateInputView replaces it on every inflate,
     * and most handlers read it without a null check, so they expect the input view to have been
     * created first.
     */
    protected static SoftKeyboardView keyboardView;

    /**
     * Zhuyin layout step: 1 is the normal layout, 2 after a press or release switched the keys, 3
     * after a mode-change key in twopage mode. Each layoutZhuyinKeys restore sets it back to 1.
     */
    public static int inputStep = 1;
    /**
     * Refreshed from the view's width on press, release and most swipes; 320 only until the first
     * refresh.
     */
    public static int keyboardWidth = 320;
    /**
     * A key code that onComputeInsets replays through onKey; that method sets it back to 0 at its
     * end in every case.
     */
    public static int delayedKeyCode = 0;
    /**
     * The key pressed before the layout switched, replayed ahead of delayedKeyCode in
     * onComputeInsets; 0 means none.
     */
    public static int pendingKeyCode;
    /**
     * Checked for 1 together with delayedKeyCode -100 in onComputeInsets, which then moves it to 2
     * so the replay is not repeated.
     */
    public static int pendingFlag = 0;

    /**
     * Five saved candidate lists: rotateHistory fills them from history1 upward, restoreHistory
     * empties them from history5 downward, and onStartInputView clears all of them.
     */
    public static String history1 = "";
    public static String history2 = "";
    public static String history3 = "";
    public static String history4 = "";
    public static String history5 = "";

    private KeyboardManager keyboardManager;
    private ComposingEditor composingEditor;
    private CandidateProvider candidateProvider;
    private KeyMapper keyMapper;
    /**
     * Settings reloaded on each input view creation; its colorMode picks the keyboard layout.
     */
    private SliderSettings effect;
    /**
     * Orientation at creation or at the last change; a different one in onConfigurationChanged
     * clears composing text.
     */
    private int lastOrientation;
    /**
     * The exact string last shown in the strip by setCandidates, which rotateHistory saves.
     */
    private String lastwords;
    private String colorMode_old;

    private CandidatesContainer candidatesContainer;
    /**
     * Layout resource for the keyboard view, chosen from the color mode.
     */
    private static int layoutResId = R.layout.input;
    /**
     * True only for the orange, yellow and teal color modes.
     */
    private static boolean highContrast = false;
    private int settingsRequested = 0;

    /**
     * A snapshot of currentWords, taken on the first key after a candidate selection.
     * setCandidates compares against it to find shared characters.
     */
    public String lastInput = "";
    /**
     * Last non-empty list given to setCandidates; onKey copies it into lastInput.
     */
    public String currentWords = "";
    /**
     * 0 until the first key after a candidate selection, then 1; onKey takes the lastInput
     * snapshot only on that 0 to 1 step.
     */
    public int inputState = 0;
    /**
     * Scratch for setCandidates: characters of the new list also found in lastInput, each once;
     * emptied at the end of every call.
     */
    public String changedWords = "";
    /**
     * Scratch for setCandidates holding the merged list without repeats; emptied at the end of
     * every call.
     */
    public String allWords = "";

    /**
     * Loop flags for setCandidates' repeat checks; each is set back to true after every character,
     * so both are true between calls.
     */
    public boolean changeFlag = true;
    public boolean wordFlag = true;

    /**
     * 0 idle, 1 after a key from B to SI is pressed in slider, onepage or noslider mode, 2 after
     * the onepage replay in onComputeInsets; release and swipes set it back to 0.
     */
    private int slideState = 0;
    public int swipeCount = 0;
    /**
     * 1 after a swipe away from the Zhuyin keyboard, 2 after swiping up from the alternate one;
     * swipeLeft reads it to pick which keyboard to return to.
     */
    public int swipeDirection = 0;

    private int unusedState = 0;

    /**
     * Called once from onCreate, before any input view exists.
     */
    protected abstract KeyboardManager createKeyboardManager(Context paramContext);

    protected abstract CandidateProvider createCandidateProvider(
            Context paramContext);

    protected abstract ComposingEditor createComposingEditor();

    /**
     * Commits through the composing editor; when the editor returns true the candidate strip is
     * emptied through resetComposing.
     */
    private void commitText(CharSequence chars) {
        if (this.composingEditor.commitText(getCurrentInputConnection(), chars))
            resetComposing();
    }

    // Words shared with the previous input are moved to the front, without duplicates.
    private void setCandidates(String words, boolean defaultSelect) {
    	// The strip itself is set only once onCreateCandidatesView has made the container; the
    	// merge below runs regardless.
    	DebugLog.log("candidatesContainer is null? ans:"+(candidatesContainer == null));

        DebugLog.log("AbstractIME.setCandidates.words = " + words);


        // Empty lists, as from resetComposing, leave currentWords alone so the next snapshot still
        // holds the last real list.
        if(words.length() != 0)
        	currentWords = words;
        	        
        // Collects each character of words that appears anywhere in lastInput, skipping ones
        // already collected. Example: lastInput "XB" and words "ABC" give changedWords "B".
        if (lastInput != "") {
            for (int i = 0; i < words.length(); i++) {
            	
                for (int j = 0; j < lastInput.length(); j++)
                    if (words.charAt(i) == lastInput.charAt(j)){
                    	
                    	DebugLog.log("changeword ="+changedWords.length());
                        for(int k = 0; k < changedWords.length(); k++){
                        	
                        	if(changedWords.charAt(k) == words.charAt(i)){
                        		changeFlag = false;
                        		DebugLog.log("一樣 不要+");
                        	}
                        }
                    	
                        if(changeFlag){
                        	changedWords += words.charAt(i);
                        	DebugLog.log("changeword ="+changedWords);
                        }

                    }
                // Reset after each character of words, so a match found for one character does not
                // block the next.
                changeFlag = true;
            }
            
        }

        // Shared characters go in front, then repeats are dropped keeping first occurrences.
        // Continuing the example: words becomes "BABC" and allWords becomes "BAC", so B moves to
        // the front.
        if (changedWords != "") {
        	
            words = changedWords + words;
            
            for (int i = 0; i < words.length(); i++){
                for (int j = 0; j < allWords.length(); j++){
                    if (allWords.charAt(j) == words.charAt(i))
                        wordFlag = false;
                }
                if(wordFlag)
                    allWords += words.charAt(i);
                wordFlag = true;
            }
        }

        // With no shared characters allWords stays empty and words pass through unchanged, repeats
        // included.
        if (allWords != ""){
            words = allWords;
        }
        
        // Recorded before display so rotateHistory saves exactly what the strip shows.
        lastwords = words;

        if (this.candidatesContainer != null) {
            this.candidatesContainer.setCandidates(words, defaultSelect);
            // The strip stays visible while there are candidates or any composing text remains.
            setCandidatesViewShown(words.length() > 0
                    || this.composingEditor.hasComposingText());
            // The area around the strip's frame takes the frame's visibility only as the window
            // is laid out, so it is shown here and the frame alone shows or hides the strip.
            ((View) this.candidatesContainer.getParent().getParent()).setVisibility(View.VISIBLE);
        }
        // Cleared so the next call starts its merge from nothing.
        changedWords = "";
        allWords = "";
    }

    /**
     * Static so other classes can read the contrast chosen by the last onCreateInputView.
     */
    public static boolean isHighContrast() {
        DebugLog.log("isHighContrast " + highContrast);
        return highContrast;
    }

    /**
     * Code -100 opens the preference activity and hides the keyboard, returning true; every other
     * code returns false and moves on to the shift handler.
     */
    private boolean handleSettingsKey(int keyCode) {
        DebugLog.trace();

        boolean rtn = false;

        if (keyCode == -100) {
            settingsRequested = 1;
            Intent i = new Intent("android.intent.action.VIEW");

            i.setClass(this, ImePreferenceActivity.class);
            // Needed to start an activity from a Service context.
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(i);
            requestHideSelf(0);

            rtn = true;
        }

        return rtn;
    }

    private boolean handleShiftKey(int keyCode) {
        DebugLog.trace();

        // Shift is consumed only when toggleShift returns true; otherwise the later handlers see
        // it.
        return (keyCode == Keyboard.KEYCODE_SHIFT) && keyboardView.toggleShift();
    }

    /**
     * Code 10 is newline. In phonetic mode it only finishes the composing text; otherwise it is
     * committed through the composing editor when that can commit, else sent as a raw key
     * character.
     */
    private boolean handleEnterKey(int keyCode) {
        DebugLog.trace();

        boolean rtn = false;

        if (keyCode == 10) {
            if (keyboardView.isPhoneticMode())
                clearComposing();
            else if (this.composingEditor.canCommitText())
                commitText("\n");
            else {
                sendKeyChar('\n');
            }

            rtn = true;
        }

        return rtn;
    }

    /**
     * Puts the manager's current keyboard on the view and recomputes shift from the cursor; does
     * nothing before the view exists.
     */
    private void refreshKeyboard() {
        DebugLog.trace();

        if (keyboardView != null) {
            keyboardView.setKeyboard(this.keyboardManager.currentKeyboard());
            updateCapsMode();
        }
    }

    /**
     * Space (32) commits a space only while the strip is absent or hidden; with the strip shown it
     * falls through to handleComposing.
     */
    private boolean handleSpaceKey(int keyCode) {
        DebugLog.trace();

        boolean rtn = false;

        if ((keyCode == 32)
                && (((this.candidatesContainer == null) || (!this.candidatesContainer
                .isShown())))){
            commitText(" ");
            rtn = true;
        }

        return rtn;
    }

    /**
     * Reads the editor's caps mode at the cursor and hands it to the view, which sets shift from
     * it; without a connection or view nothing changes.
     */
    private void updateCapsMode() {
        DebugLog.trace();


        int caps = 0;

        InputConnection conn = getCurrentInputConnection();

        if (conn == null) {
            return;
        }
        if (keyboardView == null) {
            return;
        }
        EditorInfo editorInfo = getCurrentInputEditorInfo();
        // TYPE_NULL means no text editing, so caps stays 0.
        if ((editorInfo != null) && (editorInfo.inputType != InputType.TYPE_NULL))
            caps = conn.getCursorCapsMode(editorInfo.inputType);

        keyboardView.updateShiftState(caps);
    }

    private boolean handleDeleteKey(int keyCode) {
        DebugLog.trace();

        boolean rtn = false;

        // While composing text exists, delete is not consumed here. It reaches handleComposing,
        // which edits the composing text. Only with nothing composing does it restore saved
        // candidates and send KEYCODE_DEL to the app.
        if ((keyCode != Keyboard.KEYCODE_DELETE) || (this.composingEditor.hasComposingText()))
            DebugLog.log("editor.composingText.length() ="
                    + this.composingEditor.composingText.length());
        else {
            // Emptied so the next setCandidates does not merge with the input from before the
            // delete.
            this.lastInput = "";
            if (keyboardView.isPhoneticMode())
                clearComposing();
            else {
                // Restored before the key event, so the previous candidate list is back in the
                // strip as the app removes the character.
                restoreHistory();
                sendDownUpKeyEvents(KeyEvent.KEYCODE_DEL);
            }

            rtn = true;
        }

        return rtn;
    }

    private void resetComposing() {
        DebugLog.trace();

        // An empty list clears the strip, and hides it once no composing text remains.
        setCandidates("", false);
    }

    /**
     * Returns true when the composing editor takes the key, after refreshing candidates from the
     * new composing text. Space is tried first as code 95; if the editor rejects 95, the else
     * branch tries it again as 32. A false return lets handleCharacterKey commit the key.
     */
    private boolean handleComposing(int keyCode) {
        DebugLog.log("AbstractIME.handleComposing.keyCode = " + keyCode);
        boolean rtn = true;
        if (keyCode == 32
                && this.composingEditor.processKey(getCurrentInputConnection(), 95)) {
            setCandidates(this.candidateProvider.findCandidates(ComposingEditor.getComposingText()),
                    true);
        }
        else if (this.composingEditor.processKey(getCurrentInputConnection(),
                keyCode))
            setCandidates(this.candidateProvider.findCandidates(ComposingEditor.getComposingText()),
                    true);
        else {
            rtn = false;
        }

        return rtn;
    }

    // Keeps the last five candidate lists; when full, the oldest is dropped.
    private void rotateHistory() {
        // Example: with all five slots full holding L1 to L5, a new list N leaves L2, L3, L4, L5,
        // N. An empty lastwords changes nothing.
        DebugLog.trace();

        // Slots fill lowest first; the first empty one takes lastwords.
        if ((lastwords != "") && (this.history1 == "")) {
            this.history1 = lastwords;

        } else if ((lastwords != "") && (this.history2 == "")) {
            this.history2 = lastwords;

        } else if ((lastwords != "") && (this.history3 == "")) {
            this.history3 = lastwords;

        } else if ((lastwords != "") && (this.history4 == "")) {
            this.history4 = lastwords;
        } else if ((lastwords != "") && (this.history5 == "")) {
            this.history5 = lastwords;
        } else if (lastwords != "") {
            this.history1 = this.history2;
            this.history2 = this.history3;
            this.history3 = this.history4;
            this.history4 = this.history5;
            this.history5 = lastwords;
        }
    }

    /**
     * Codes 9001 through 9014 each commit one emotion text from EmotionActivity. Any other code is
     * committed as a single character.
     */
    private void handleCharacterKey(int keyCode) {
        DebugLog.log("AbstractIME.handleKey keyCode =" + keyCode
                + " value of keyCode =" + (char) keyCode);

        if ((keyCode >= 9001) && (keyCode <= 9015)) {
            switch (keyCode) {
                case 9001:
                    commitText(String.valueOf(EmotionActivity.emotionText1));
                    break;
                case 9002:
                    commitText(String.valueOf(EmotionActivity.emotionText2));
                    break;
                case 9003:
                    commitText(String.valueOf(EmotionActivity.emotionText3));
                    break;
                case 9004:
                    commitText(String.valueOf(EmotionActivity.emotionText4));
                    break;
                case 9005:
                    commitText(String.valueOf(EmotionActivity.emotionText5));
                    break;
                case 9006:
                    commitText(String.valueOf(EmotionActivity.emotionText6));
                    break;
                case 9007:
                    commitText(String.valueOf(EmotionActivity.emotionText7));
                    break;
                case 9008:
                    commitText(String.valueOf(EmotionActivity.emotionText8));
                    break;
                case 9009:
                    commitText(String.valueOf(EmotionActivity.emotionText9));
                    break;
                case 9010:
                    commitText(String.valueOf(EmotionActivity.emotionText10));
                    break;
                case 9011:
                    commitText(String.valueOf(EmotionActivity.emotionText11));
                    break;
                case 9012:
                    commitText(String.valueOf(EmotionActivity.emotionText12));
                    break;
                case 9013:
                    commitText(String.valueOf(EmotionActivity.emotionText13));
                    break;
                case 9014:
                    commitText(String.valueOf(EmotionActivity.emotionText14));
            }

        } else {
            // Example: code 97 with shift on becomes 65 and commits "A"; with the input view
            // hidden no case change happens.
            if ((isInputViewShown()) && (keyboardView.isShifted()))
                keyCode = Character.toUpperCase(keyCode);
            commitText(String.valueOf((char) keyCode));

        }

    }

    // Brings back the most recently saved candidate list.
    private void restoreHistory() {
        // Shows the highest filled slot and empties it, so repeated deletes walk back through
        // older lists. Going through setCandidates also records the list in lastwords and
        // currentWords; the direct container call then sets the saved string as stored.
        DebugLog.trace();

        if (this.history5 != "") {

            setCandidates(this.history5, true);
            this.candidatesContainer.setCandidates(this.history5, true);
            this.history5 = "";
        } else if (this.history4 != "") {

            setCandidates(this.history4, true);
            this.candidatesContainer.setCandidates(this.history4, true);
            this.history4 = "";
        } else if (this.history3 != "") {

            setCandidates(this.history3, true);
            this.candidatesContainer.setCandidates(this.history3, true);
            this.history3 = "";
        } else if (this.history2 != "") {

            setCandidates(this.history2, true);
            this.candidatesContainer.setCandidates(this.history2, true);
            this.history2 = "";
        } else if (this.history1 != "") {

            setCandidates(this.history1, true);
            this.candidatesContainer.setCandidates(this.history1, true);
            this.history1 = "";
        }
        DebugLog.log("gt1 =" + this.history1);
        DebugLog.log("gt2 =" + this.history2);
        DebugLog.log("gt3 =" + this.history3);
        DebugLog.log("gt4 =" + this.history4);
        DebugLog.log("gt5 =" + this.history5);
    }

    /**
     * Saves the shown list, ends the pending snapshot, restores the normal Zhuyin layout, commits
     * the choice, then offers follow-up candidates.
     */
    @Override
    public void onCandidateSelected(String candidate) {
        DebugLog.trace();

        // Runs first, so the list the candidate came from (lastwords) is saved before
        // setCandidates below replaces it.
        rotateHistory();
        
        // Back to 0 so the next key snapshots the follow-up list shown below.
        this.inputState = 0;
        this.lastInput = "";
        
        if (SliderSettings.sliderEnabled) {
            // Step 2 means the switched layout is up; it is laid back out to the normal keys and
            // the pending key is dropped.
            if (inputStep == 2) {
                this.keyboardManager.getZhuyinKeyboard().layoutZhuyinKeys();
                setInputView(keyboardView);
                inputStep = 1;
                pendingKeyCode = 0;
            }
        }
        
        commitText(candidate);
        // Follow-up candidates come from the key mapper for the choice's first character, with no
        // default selection; the candidate must be non-empty since charAt(0) is read.
        setCandidates(this.keyMapper.mapCharacter(candidate.charAt(0)), false);
        slideState = 0;
    }

    /**
     * Finishes composing in the editor and the app, then empties the strip.
     */
    protected void clearComposing() {
        DebugLog.trace();

        this.composingEditor.finishComposing(getCurrentInputConnection());
        resetComposing();
    }

    /**
     * Never shows the fullscreen extract view, even in landscape.
     */
    @Override
    public boolean isExtractViewShown() {
        return false;
    }

    /**
     * Runs on each layout pass of the input window; the slider modes use it to replay keys
     * deferred until setInputView has swapped the layout. Content insets are set to the visible
     * insets, so the app is laid out against the keyboard's visible top.
     */
    @Override
    public void onComputeInsets(InputMethodService.Insets outInsets) {
        DebugLog.trace();

        super.onComputeInsets(outInsets);
        outInsets.contentTopInsets = outInsets.visibleTopInsets;
        if (SliderSettings.sliderEnabled) {

            // Code -100 with flag 1 replays the pending key once; moving the flag to 2 stops a
            // repeat on later passes.
            if (delayedKeyCode == -100 && pendingFlag == 1) {
                pendingFlag = 2;
                if (pendingKeyCode != 0)
                    onKey(pendingKeyCode, null);
                delayedKeyCode = 0;
            }
            // A delayed YI, WU or YU key during a slide (slideState 1) empties the composing
            // buffer, then replays the pending key and the delayed one, in that order.
            if (delayedKeyCode == KeyCode.YI.getCode()
                    || delayedKeyCode == KeyCode.WU.getCode()
                    || delayedKeyCode == KeyCode.YU.getCode()) {
                if (SliderSettings.slideMode.equals("slider")
                        || SliderSettings.slideMode.equals("noslider")) {
                    if (slideState == 1) {
                        if (SliderSettings.slideMode.equals("slider")) {
                            DebugLog.log("yiwuyuKey =" + delayedKeyCode);
                        }
                        ComposingEditor.composingText = new StringBuilder();
                        if (pendingKeyCode != 0)
                            onKey(pendingKeyCode, null);
                        onKey(delayedKeyCode, null);
                    }
                }
                // onepage also deletes one character from the app first and moves slideState to 2,
                // so this branch runs once per slide.
                if (SliderSettings.slideMode.equals("onepage")) {
                    if (slideState == 1) {
                        slideState = 2;
                        sendDownUpKeyEvents(KeyEvent.KEYCODE_DEL);
                        ComposingEditor.composingText = new StringBuilder();
                        if (pendingKeyCode != 0)
                            onKey(pendingKeyCode, null);
                        onKey(delayedKeyCode, null);
                        delayedKeyCode = 0;
                    }
                }
            }
            // Codes from A through ER are replayed directly; in slider mode with slideState 2 the
            // layout is logged and reshown first, and slideState drops to 1.
            if (delayedKeyCode >= KeyCode.A.getCode()
                    && delayedKeyCode <= KeyCode.ER.getCode()) {
                if (slideState == 2) {
                    if (SliderSettings.slideMode.equals("slider")) {
                        slideState = 1;
                        this.keyboardManager.getZhuyinKeyboard().logLayout();
                        setInputView(keyboardView);
                    }
                }
                
                onKey(delayedKeyCode, null);
                delayedKeyCode = 0;
            }
        }
        // Cleared in every case, so a delayed code never outlives this pass.
        delayedKeyCode = 0;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        DebugLog.log("newConfig =" + newConfig);

        DebugLog.trace();

        // Only an orientation change clears composing; other configuration changes keep it.
        if (this.lastOrientation != newConfig.orientation) {
            clearComposing();
            this.lastOrientation = newConfig.orientation;
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate() {
        DebugLog.trace();

        super.onCreate();

        // The factory methods run after super.onCreate, so subclasses may use the service as a
        // context.
        this.keyboardManager = createKeyboardManager(this);

        this.composingEditor = createComposingEditor();
        this.candidateProvider = createCandidateProvider(this);
        this.keyMapper = new KeyMapper(this);
        this.effect = new SliderSettings(this);
        this.lastOrientation = getResources().getConfiguration().orientation;
    }

    @Override
    public View onCreateCandidatesView() {
        DebugLog.trace();

        // Kept for setCandidates and the space check; this service receives the strip's
        // selections.
        this.candidatesContainer = ((CandidatesContainer) getLayoutInflater()
                .inflate(R.layout.candidates, null));

        this.candidatesContainer.setCandidateViewListener(this);
        return this.candidatesContainer;
    }

    @Override
    public View onCreateInputView() {
        // Settings are reloaded and a new keyboard view inflated on every call; onStartInputView
        // calls this each time input starts, so a color change shows on the next start.
        this.effect.load();
        DebugLog.log("AbstractIME.onCreateInputView.effect.colorMode="
                + this.effect.colorMode);

        DebugLog.log("AbstractIME.onCreateInputView.isHighContrast="
                + highContrast);

        // Each known color mode picks its layout, and orange, yellow and teal also turn high
        // contrast on. An unknown mode keeps the previous layout and contrast.
        if (this.effect.colorMode != null) {

            if (this.effect.colorMode.equals("base")) {
                layoutResId = R.layout.input;
                this.highContrast = false;
            }
            if (this.effect.colorMode.equals("red")) {
                layoutResId = R.layout.input_red;
                this.highContrast = false;
            }
            if (this.effect.colorMode.equals("orange")) {
                layoutResId = R.layout.input_orange;
                this.highContrast = true;
            }
            if (this.effect.colorMode.equals("yellow")) {
                layoutResId = R.layout.input_yellow;
                this.highContrast = true;
            }
            if (this.effect.colorMode.equals("teal")) {
                layoutResId = R.layout.input_teal;
                this.highContrast = true;
            }
            if (this.effect.colorMode.equals("green")) {
                layoutResId = R.layout.input_green;
                this.highContrast = false;
            }
            if (this.effect.colorMode.equals("blue")) {
                layoutResId = R.layout.input_blue;
                this.highContrast = false;
            }
            if (this.effect.colorMode.equals("purple")) {
                layoutResId = R.layout.input_purple;
                this.highContrast = false;
            }
            if (this.effect.colorMode.equals("pink")) {
                layoutResId = R.layout.input_pink;
                this.highContrast = false;
            }
        } else {
            // No stored mode yet: the base layout without high contrast.
            DebugLog.log("First isHighContrast 1");
            layoutResId = R.layout.input;
            highContrast = false;
        }

        keyboardView = (SoftKeyboardView) getLayoutInflater().inflate(
                layoutResId, null);

        DebugLog.log("First isHighContrast=" + highContrast);

        // Width goes to the manager before a keyboard is attached, so the keyboard it returns is
        // sized to the window.
        this.keyboardManager.setWidth(getMaxWidth());
        keyboardView.setOnKeyboardActionListener(this);
        keyboardView.setKeyboard(this.keyboardManager.currentKeyboard());
        // A freshly inflated view has not been measured and reports width 0; later presses and
        // swipes refresh this value.
        keyboardWidth = keyboardView.getWidth();
        return keyboardView;
    }

    @Override
    public void onFinishCandidatesView(boolean finishingInput) {
        DebugLog.trace();

        // Composing text is finished before the candidates view goes away, so it stays in the app
        // as plain text.
        this.composingEditor.finishComposing(getCurrentInputConnection());
        super.onFinishCandidatesView(finishingInput);
    }

    @Override
    public void onFinishInput() {
        DebugLog.trace();

        this.composingEditor.finishComposing(getCurrentInputConnection());
        super.onFinishInput();
    }

    @Override
    public void onFinishInputView(boolean finishingInput) {
        DebugLog.trace();

        // Finishes composing and then tells the keyboard view it is closing.
        this.composingEditor.finishComposing(getCurrentInputConnection());

        keyboardView.closing();
    }

    /**
     * Takes the lastInput snapshot on the first key after a selection. Control keys from the
     * manager clear composing and redraw the keyboard; otherwise the handlers run in order, the
     * first to return true ends the chain, and handleCharacterKey runs only when none took the
     * key.
     */
    @Override
    public void onKey(int primaryCode, int[] keyCodes) {
        DebugLog.trace();

        if (this.inputState == 0) {
            this.inputState = 1;
            this.lastInput = this.currentWords;
        }
        
        if (this.keyboardManager.isControlKey(primaryCode)) {
            clearComposing();
            refreshKeyboard();
        } else if ((!handleSettingsKey(primaryCode))
                && (!handleShiftKey(primaryCode))
                && (!handleEnterKey(primaryCode))
                && (!handleSpaceKey(primaryCode))
                && (!handleDeleteKey(primaryCode))
                && (!handleComposing(primaryCode))) {
            handleCharacterKey(primaryCode);
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        DebugLog.trace();

        // The first press of Back (repeat 0) goes to the keyboard view, and the default handling
        // runs only if the view does not take it.
        return ((keyCode == KeyEvent.KEYCODE_BACK)
                && (event.getRepeatCount() == 0)
                && (keyboardView != null) && (keyboardView.handleBack()))
                || (super.onKeyDown(keyCode, event));
    }

    /**
     * Zhuyin keys act on press, not release. Delete resets slideState and, in twopage step 2,
     * restores the normal layout. Keys from B to YU may switch the layout, then go to onKey.
     * Settings are saved and applied after every press.
     */
    @Override
    public void onPress(int primaryCode) {
        DebugLog.trace();

        keyboardWidth = keyboardView.getWidth();
        if (primaryCode == Keyboard.KEYCODE_DELETE) {
        	
            slideState = 0;
            if (SliderSettings.sliderEnabled)
                if ((SliderSettings.slideMode.equals("twopage"))
                        && (inputStep == 2)) {
                    this.keyboardManager.getZhuyinKeyboard().layoutZhuyinKeys();
                    setInputView(keyboardView);
                    inputStep = 1;
                    // The pending key is kept while composing text remains, so it can still be
                    // replayed.
                    if (ComposingEditor.composingText.length() == 0)
                        pendingKeyCode = 0;
                }
        }
        if (SliderSettings.sliderEnabled) {
            DebugLog.log("Press.state2" + slideState);
            DebugLog.log("Press.step" + inputStep);
            if ((SliderSettings.slideMode.equals("slider"))
                    || (SliderSettings.slideMode.equals("onepage"))
                    || (SliderSettings.slideMode.equals("noslider"))) {
                // Codes from B to SI set slideState 1 and become pendingKeyCode; codes from YI to
                // YU only switch the layout. slider mode uses changeKeyMode2, onepage
                // changeKeyMode3, and noslider just reshows the view; all three move to step 2.
                if ((primaryCode >= KeyCode.B.getCode())
                        && (primaryCode <= KeyCode.YU.getCode())) {
                    if ((primaryCode >= KeyCode.B.getCode())
                            && (primaryCode <= KeyCode.SI.getCode())) {
                        slideState = 1;
                        pendingKeyCode = primaryCode;

                        if (SliderSettings.slideMode.equals("slider")) {
                            this.keyboardManager.getZhuyinKeyboard()
                                    .changeKeyMode2(primaryCode);
                        } else if (SliderSettings.slideMode.equals("onepage")) {
                            this.keyboardManager.getZhuyinKeyboard()
                                    .changeKeyMode3(primaryCode);
                        }
                        setInputView(keyboardView);
                        inputStep = 2;
                    }
                    if ((primaryCode >= KeyCode.YI.getCode())
                            && (primaryCode <= KeyCode.YU.getCode())) {
                        if (SliderSettings.slideMode.equals("slider")) {
                            this.keyboardManager.getZhuyinKeyboard()
                                    .changeKeyMode2(primaryCode);
                        } else if (SliderSettings.slideMode.equals("onepage")) {
                            this.keyboardManager.getZhuyinKeyboard()
                                    .changeKeyMode3(primaryCode);
                        }
                        setInputView(keyboardView);
                        inputStep = 2;
                    }
                }
            }
        }
        // Every code from B to YU reaches onKey on press in all modes, after any layout switch
        // above.
        if ((primaryCode >= KeyCode.B.getCode())
                && (primaryCode <= KeyCode.YU.getCode())) {
            onKey(primaryCode, null);
        }
        this.effect.saveSettings();
        this.effect.applySettings();
    }

    @Override
    public void onRelease(int primaryCode) {
        DebugLog.log("Releaseeditor.composingText ="
                + ComposingEditor.composingText);

        keyboardWidth = keyboardView.getWidth();
        DebugLog.log("AbstractIME.onRelease.primaryCode = " + primaryCode);

        if (SliderSettings.sliderEnabled) {
            DebugLog.log("slideMode =" + SliderSettings.slideMode);
            DebugLog.log("Release.state2" + slideState);
            DebugLog.log("Release.step" + inputStep);

            // In twopage mode these keys are handled on release: the key is kept as pending, only
            // its key is updated in the layout, step 2 begins, and the key goes to onKey.
            if ((SliderSettings.slideMode.equals("twopage"))
                    && (primaryCode >= KeyCode.B.getCode())
                    && (primaryCode <= KeyCode.YU.getCode())) {
                if (((primaryCode >= KeyCode.B.getCode()) && (primaryCode <= KeyCode.SI.getCode()))
                        || ((primaryCode >= KeyCode.YI.getCode()) && (primaryCode <= KeyCode.YU.getCode()))) {
                    pendingKeyCode = primaryCode;
                    this.keyboardManager.getZhuyinKeyboard().updateSingleKey(
                            primaryCode);
                    setInputView(keyboardView);
                    inputStep = 2;
                }
                onKey(primaryCode, null);
            }

            // Codes -200, -300 and mode change put twopage into step 3.
            if ((SliderSettings.slideMode.equals("twopage"))
                    && ((primaryCode == -200) || (primaryCode == Keyboard.KEYCODE_MODE_CHANGE)
                            || (primaryCode == -300))) {
                inputStep = 3;
            }

            // In slider and onepage modes, releasing any key on the Zhuyin keyboard ends the
            // slide: the normal layout comes back from step 2 and pending, slide and delayed state
            // are cleared.
            if (SliderSettings.slideMode.equals("slider")
                    || SliderSettings.slideMode.equals("onepage")) {
                if (this.keyboardManager.currentKeyboard() == this.keyboardManager
                        .getZhuyinKeyboard()) {
                    if ((SliderSettings.slideMode.equals("slider")) && (slideState == 2)) {
                        slideState = 0;
                        this.keyboardManager.getZhuyinKeyboard().logLayout();
                    }
                    if (inputStep == 2) {
                        inputStep = 1;
                        this.keyboardManager.getZhuyinKeyboard().layoutZhuyinKeys();
                        setInputView(keyboardView);
                    }
                    pendingKeyCode = 0;
                    slideState = 0;
                    delayedKeyCode = 0;
                }
            }
        }
    }

    @Override
    public void onStartInputView(EditorInfo attribute, boolean restarting) {
        DebugLog.trace();

        // Each start rebuilds the input view, clears all five history slots, restarts the
        // composing editor with the field's input type and picks the keyboard for it.
        super.onStartInputView(attribute, restarting);

        DebugLog.log("AbstractIME.onStartInputView.colorMode.equals ="
                + this.colorMode_old);
        DebugLog.log("AbstractIME.onStartInputView.effect.colorMode.equals ="
                + this.effect.colorMode);
        DebugLog.log("AbstractIME.onStartInputView.isHighContrast.equals="
                + highContrast);
        if (this.effect != null) {
            this.effect.load();
        }

        setInputView(onCreateInputView());
        this.history1 = "";
        this.history2 = "";
        this.history3 = "";
        this.history4 = "";
        this.history5 = "";

        // The editor restarts with the new field's type before the strip is emptied.
        this.composingEditor.startInput(attribute.inputType);
        resetComposing();

        this.effect.load();

        this.keyboardManager.setWidth(getMaxWidth());
        this.keyboardManager.setInputType(attribute.inputType);
        refreshKeyboard();
    }

    @Override
    public void onText(CharSequence text) {
        DebugLog.trace();

        commitText(text);
    }

    @Override
    public void onUnbindInput() {
        DebugLog.trace();

        // Composing is finished before the input connection is unbound.
        this.composingEditor.finishComposing(getCurrentInputConnection());
        super.onUnbindInput();
    }

    @Override
    public void onUpdateSelection(int oldSelStart, int oldSelEnd,
                                  int newSelStart, int newSelEnd, int candidatesStart,
                                  int candidatesEnd) {
        DebugLog.trace();

        super.onUpdateSelection(oldSelStart, oldSelEnd, newSelStart, newSelEnd,
                candidatesStart, candidatesEnd);

        // When the app has a composing region (candidatesEnd not -1) and the cursor leaves its
        // end, composing is finished. Example: composing spans 3 to 5 and the user taps at 1;
        // newSelStart 1 differs from 5, so clearComposing runs.
        if ((candidatesEnd != -1)
                && ((newSelStart != candidatesEnd) || (newSelEnd != candidatesEnd))) {
            clearComposing();
        }
        updateCapsMode();
    }

    @Override
    public void swipeDown() {
        DebugLog.trace();
        keyboardWidth = keyboardView.getWidth();

        if (inputStep == 2) {
            this.keyboardManager.getZhuyinKeyboard().layoutZhuyinKeys();
            setInputView(keyboardView);
            inputStep = 1;
            pendingKeyCode = 0;
        }

        if (this.keyboardManager.currentKeyboard() == this.keyboardManager
                .getZhuyinKeyboard())
            if (inputStep == 2) {
                this.keyboardManager.getZhuyinKeyboard().layoutZhuyinKeys();
                setInputView(keyboardView);
                inputStep = 1;
                pendingKeyCode = 0;
            }
        requestHideSelf(0);
    }

    @Override
    public void swipeLeft() {
        DebugLog.trace();
        keyboardWidth = keyboardView.getWidth();

        if (this.keyboardManager.currentKeyboard() == this.keyboardManager
                .getZhuyinKeyboard()) {
            this.swipeDirection = 1;
            if ((SliderSettings.slideMode.equals("slider"))
                    && (slideState == 2)) {
                this.keyboardManager.getZhuyinKeyboard().logLayout();
            }

            if (inputStep == 2) {
                this.keyboardManager.getZhuyinKeyboard().layoutZhuyinKeys();
                setInputView(keyboardView);
                inputStep = 1;
                pendingKeyCode = 0;
            }
            // The view is switched before the manager's selection, so refreshKeyboard then sets
            // the same keyboard again and updates shift.
            keyboardView.setKeyboard(this.keyboardManager.alternateKeyboard);
            this.keyboardManager.selectAlternate();
            clearComposing();
            refreshKeyboard();
        } else if (this.keyboardManager.currentKeyboard() == this.keyboardManager.alternateKeyboard) {
            keyboardView.setKeyboard(this.keyboardManager.getZhuyinKeyboard());
            this.keyboardManager.selectDefault();
            clearComposing();
            refreshKeyboard();
        } else if (this.swipeDirection == 1) {
            keyboardView.setKeyboard(this.keyboardManager.getZhuyinKeyboard());
            this.keyboardManager.selectDefault();
            clearComposing();
            refreshKeyboard();
        } else if (this.swipeDirection == 2) {
            keyboardView.setKeyboard(this.keyboardManager.alternateKeyboard);
            this.keyboardManager.selectAlternate();
            clearComposing();
            refreshKeyboard();
        }

        slideState = 0;
    }

    @Override
    public void swipeRight() {
        DebugLog.trace();

        if (this.keyboardManager.currentKeyboard() == this.keyboardManager
                .getZhuyinKeyboard()) {
            this.swipeDirection = 1;
            if ((SliderSettings.slideMode.equals("slider"))
                    && (slideState == 2)) {
                this.keyboardManager.getZhuyinKeyboard().logLayout();
            }

            if (inputStep == 2) {
                this.keyboardManager.getZhuyinKeyboard().layoutZhuyinKeys();
                setInputView(keyboardView);
                inputStep = 1;
                pendingKeyCode = 0;
            }

        }

        slideState = 0;
    }

    @Override
    public void swipeUp() {
        DebugLog.trace();

        keyboardWidth = keyboardView.getWidth();

        if (this.keyboardManager.currentKeyboard() != this.keyboardManager.extraKeyboard) {
            if (this.keyboardManager.currentKeyboard() == this.keyboardManager
                    .getZhuyinKeyboard()) {
                this.swipeDirection = 1;

                if (inputStep == 2) {
                    this.keyboardManager.getZhuyinKeyboard().layoutZhuyinKeys();
                    setInputView(keyboardView);
                    inputStep = 1;
                    pendingKeyCode = 0;
                }

            } else if (this.keyboardManager.currentKeyboard() == this.keyboardManager.alternateKeyboard) {
                this.swipeDirection = 2;
            }

            keyboardView.setKeyboard(this.keyboardManager.extraKeyboard);
            this.keyboardManager.selectExtra();
            clearComposing();
            refreshKeyboard();
        }

    }
}
