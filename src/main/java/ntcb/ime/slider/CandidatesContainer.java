package ntcb.ime.slider;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import ntcb.ime.slider.util.DebugLog;

/**
 * Instances of this class provide the same functionality as
 * {@link CandidateView}, but has the added capability of page flipping
 * for the <code>CandidateView</code> that it embeds. This view contains
 * a <code>CandidateView</code>, and two buttons that can be seen on your
 * keyboard: arrows to indicate there are more candidates then what you can fit
 * into the <code>CandidateView</code> that this view wraps.
 */
public class CandidatesContainer extends LinearLayout {
    private int currentPage;
    private int pageCount;
    private String words;
    private boolean autoSelect;
    private CandidateView candidateView;
    private ImageButton arrowLeft;
    private ImageButton arrowRight;

    public CandidatesContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows one page of six characters, matching CandidateView's six cells. Out-of-range pages,
     * including page 0 when there are no words, show an empty strip with both arrows disabled.
     */
    private void showPage(int pageToShow) {
        DebugLog.trace();
        if (isPageOutOfRange(pageToShow)) {
            candidateView.setCandidates("");
            setArrowEnabled(arrowLeft, false);
            setArrowEnabled(arrowRight, false);
        } else {
            int begin = pageToShow * 6;
            int length = 6;
            int remains = words.length() - begin;
            // The last page may be short: with 14 characters, page 2 has begin 12 and length 2.
            if (remains < length) {
                length = remains;
            }
            int end = begin + length;
            candidateView.setCandidates(words.substring(begin, end));
            if (autoSelect) {
                candidateView.selectFirst();
            }
            setArrowEnabled(arrowLeft, pageToShow > 0);
            setArrowEnabled(arrowRight, pageToShow < pageCount - 1);
        }

        // Recorded even when out of range, so arrow clicks step relative to the requested page.
        currentPage = pageToShow;
    }

    private void setArrowEnabled(ImageButton b, boolean enabled) {
        DebugLog.trace();
        b.setEnabled(enabled);
        // Disabled arrows stay visible but are dimmed to about a quarter of full opacity.
        b.setAlpha(enabled ? 0xff : 0x40);
    }

    private boolean isPageOutOfRange(int pageNumber) {
        DebugLog.trace();
        return pageNumber < 0 || pageNumber >= pageCount;
    }

    private int getPageCount() {
        DebugLog.trace();
        // Rounds up so a partial page counts: 14 / 6.0 = 2.33 gives 3 pages, and empty words give
        // 0.
        double pageCount = words.length() / 6.0;
        return (int) Math.ceil(pageCount);
    }

    /**
     * Sets the candidate words to be selected for this CandidatesContainer.
     * The assumption here is each candidate word is one character and the
     * "word" is just a concatenation of those characters.
     */
    public void setCandidates(String words, boolean autoSelect) {
        // words must not be null. The view always returns to the first page.
        DebugLog.log("CandidatesContainer.setCandidates.words = " + words);
        this.words = words;
        this.autoSelect = autoSelect;
        pageCount = getPageCount();
        showPage(0);
    }

    @Override
    protected void onFinishInflate() {
        DebugLog.trace();
        super.onFinishInflate();
        // Children are looked up only here, so setCandidates and setCandidateViewListener must not
        // be called before inflation finishes.
        candidateView = findViewById(R.id.candidate_view);
        arrowLeft = findViewById(R.id.arrow_left);
        arrowLeft.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                showPage(currentPage - 1);
            }
        });
        arrowRight = findViewById(R.id.arrow_right);
        arrowRight.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                showPage(currentPage + 1);
            }
        });
    }

    /**
     * Specifies the listener to be notified when the user selects a candidate
     * word from this CandidatesContainer.
     */
    public void setCandidateViewListener(CandidateView.CandidateSelectListener listener) {
        DebugLog.trace();
        candidateView.setCandidateViewListener(listener);
    }
}
