package ntcb.ime.slider;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import ntcb.ime.slider.util.DebugLog;

/**
 * This class offers the basic functionality for a component that can display
 * the candidate words provided by the IME, and lets the user choose a
 * word by touching and sliding his finger on a specific word. This class is
 * both a View and a high level UI control, and it provides mainly these Java
 * APIs:
 * <ul>
 * <li><code>setCandidates</code> lets you specify the candidate words.</li>
 * <li><code>selectFirst</code> lets you select the first candidate.</li>
 * <li><code>commitSelection</code> lets you notify the listener that the
 * selected candidate word is chosen.</li>
 * <li><code>setCandidateViewListener</code> lets you specify the listener who's
 * interested in user's choice of candidate words.
 * </ul>
 * To use this custom view in layout XMLs, you may specify this class the same
 * way to create any other component. Alternatively, you may embed it into a
 * {@link CandidatesContainer} to benefit from its page flipping buttons.
 */
public class CandidateView extends View {

    /**
     * Callback for a committed choice. Each word passed is a single character taken from the
     * candidate string.
     */
    public interface CandidateSelectListener {
        //Fires when user selects a candidate from the view.

        public abstract void onCandidateSelected(String word);
    }

    private Paint paint;
    private Drawable highlightDrawable;
    private Drawable separatorDrawable;
    /**
     * Index into candidates of the highlighted cell, or -1 when nothing is selected.
     */
    private int selectedIndex = -1;

    // maximum 6 Words per view is assumed
    private String candidates = "";
    /**
     * One cell per visible candidate. Entries stay null until onSizeChanged has run, so drawing
     * and hit tests depend on the view having been measured.
     */
    private Rect candidateBounds[] = new Rect[6];
    private CandidateSelectListener listener;

    public CandidateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        DebugLog.trace();
        Resources res = context.getResources();
        highlightDrawable = res.getDrawable(R.drawable.candidate_highlight);
        separatorDrawable = res.getDrawable(R.drawable.candidate_separator);
        paint = new Paint();
        paint.setColor(res.getColor(R.color.candidate_normal));
        paint.setAntiAlias(true);
        paint.setTextSize(res.getDimensionPixelSize(R.dimen.candidate_font_height));
        paint.setStrokeWidth(0);
        setWillNotDraw(false);
    }

    private String getCandidate(int index) {
        DebugLog.trace();
        // Each candidate is exactly one char, so index i maps to characters [i, i+1).
        return candidates.substring(index, index + 1);
    }

    private void drawHighlight(Canvas canvas) {
        DebugLog.trace();
        if (selectedIndex < 0) {
            return;
        }
        highlightDrawable.setBounds(candidateBounds[selectedIndex]);
        highlightDrawable.draw(canvas);
    }

    private boolean selectAt(int x, int y) {
        DebugLog.trace();
        int selected = indexAt(x, y);
        if (selected >= 0) {
            selectedIndex = selected;
            invalidate();
            return true;
        }
        return false;
    }

    //Finds the index of specified coordinates, -1 is returned if none
    //found.
    private int indexAt(int x, int y) {
        DebugLog.trace();
        Rect touchedBounds = new Rect();
        for (int i = 0; i < 6; i++) {
            if (candidateBounds[i] == null) {
                continue;
            }
            touchedBounds.set(candidateBounds[i]);
            // The negative inset grows the hit area 12 px above and below the cell, so a finger
            // slightly off the strip still selects. Cells do not overlap horizontally.
            touchedBounds.inset(0, -12);
            if (touchedBounds.contains(x, y)) {
                // A cell past the last candidate counts as a miss rather than falling through to
                // another cell.
                if (i < candidates.length()) {
                    return i;
                } else {
                    return -1;
                }
            }
        }
        return -1;
    }

    private void drawCandidates(Canvas canvas) {
        DebugLog.trace();
        int numberOfCandidates = candidates.length();
        if (numberOfCandidates > 0) {
            // Draws the leading separator at the left edge of the first cell. Each cell then draws
            // its own separator on its right edge below.
            separatorDrawable.setBounds(
                    candidateBounds[0].left,
                    candidateBounds[0].top,
                    candidateBounds[0].left + separatorDrawable.getIntrinsicWidth(),
                    candidateBounds[0].bottom);
            separatorDrawable.draw(canvas);
        }

        // Centres the text box vertically. Ascent is negative, so subtracting it moves down to the
        // baseline: height 60, text size 30, ascent -28 gives 15 + 28 = 43.
        int baseline = (int) ((getHeight() - paint.getTextSize()) / 2 - paint.ascent());
        for (int i = 0; i < numberOfCandidates; i++) {
            String candidate = getCandidate(i);
            // Centres the glyph in its cell: a cell from 100 to 200 with text width 30 gives a
            // left of 135.
            int stringLeft = (int) ((candidateBounds[i].left + candidateBounds[i].right - paint.measureText(candidate)) / 2);
            canvas.drawText(candidate, stringLeft, baseline, paint);

            separatorDrawable.setBounds(
                    candidateBounds[i].right - separatorDrawable.getIntrinsicWidth(),
                    candidateBounds[i].top,
                    candidateBounds[i].right,
                    candidateBounds[i].bottom);
            separatorDrawable.draw(canvas);
        }
    }

    private void clearSelection() {
        DebugLog.trace();
        // -1 is the no-selection marker checked by drawHighlight and commitSelection.
        selectedIndex = -1;
        invalidate();
        requestLayout();
    }

    /**
     * Select the first candidate for further selection by sliding. If there is
     * no candidate provided, this method does not work.
     */
    public void selectFirst() {
        DebugLog.trace();
        if (candidates.length() > 0) {
            selectedIndex = 0;
            invalidate();
        }
    }

    /**
     * Commit the selected candidate by notifying the listener with the
     * preselected candidate word, if available.
     *
     * @return Returns true if a word was committed to the listener, or false if
     * there is nothing to commit.
     */
    public boolean commitSelection() {
        DebugLog.trace();
        // Nothing is committed unless there is both a selection and a listener.
        if (selectedIndex >= 0 && listener != null) {
            listener.onCandidateSelected(getCandidate(selectedIndex));
            return true;
        }
        return false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        DebugLog.trace();
        if (canvas == null) {
            return;
        }
        super.onDraw(canvas);
        // The highlight is drawn first so the text is painted on top of it.
        drawHighlight(canvas);
        drawCandidates(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        DebugLog.trace();
        // Splits the width into six cells. The first is one pixel wider and the rest shift by one:
        // w = 600 gives 0..101, 101..201, ..., 501..601. Integer division drops any remainder.
        int cellWSize = w / 6;
        candidateBounds[0] = new Rect(0, 0, cellWSize + 1, h);
        int lastRight = candidateBounds[0].right;
        for (int i = 1; i < 6; i++) {
            candidateBounds[i] = new Rect(lastRight, 0, lastRight + cellWSize, h);
            lastRight += cellWSize;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        DebugLog.trace();
        int action = event.getAction();
        int touchX = (int) event.getX();
        int touchY = (int) event.getY();
        // Down and move only track the finger. The choice is committed on up, and only if the
        // finger is released over a candidate. Other actions, such as cancel, leave the selection
        // as it is.
        switch (action) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                selectAt(touchX, touchY);
                break;
            case MotionEvent.ACTION_UP:
                if (selectAt(touchX, touchY)) {
                    commitSelection();
                }
                break;
        }
        // Consuming every event keeps the following move and up events coming to this view.
        return true;
    }

    /**
     * Specifies the listener to be notified when the user selects a candidate
     * word from this CandidateView.
     */
    public void setCandidateViewListener(CandidateSelectListener listener) {
        this.listener = listener;
        DebugLog.trace();
    }

    /**
     * Sets the candidate words to be selected for this CandidateView. The
     * assumption here is each candidate word is one character and the "word" is
     * just a concatenation of those characters.
     */
    public void setCandidates(String words) {
        DebugLog.trace();
        // Clearing the selection keeps an old index from pointing past the new, possibly shorter,
        // string.
        this.candidates = words;
        clearSelection();
    }
}
