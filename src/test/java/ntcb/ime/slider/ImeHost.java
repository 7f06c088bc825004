/*
 * Drives a ZhuyinIME service under Robolectric. The constructor wires the service to an EditText's
 * input connection, supplies by reflection the window token and privileged-operations hook that
 * the system would give, and shows the soft input. The helpers then call the service's key
 * listener methods or dispatch touches, each ending with idle() so that work posted to the main
 * looper runs before the test checks the field text or the keyboard.
 */
package ntcb.ime.slider;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.inputmethodservice.InputMethodService;
import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethod;
import android.widget.EditText;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.concurrent.CompletableFuture;

import org.robolectric.Robolectric;

/**
 * Plays the host: starts ZhuyinIME, binds a text field to it and shows its window, then reports
 * keys and touches as KeyboardView and CandidateView do.
 */
class ImeHost {
    final ZhuyinIME ime;
    final EditText field;
    private final InputMethod host;

    ImeHost(int inputType) throws Exception {
        ime = Robolectric.setupService(ZhuyinIME.class);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().windowFocusChanged(true).get();
        field = new EditText(activity);
        field.setInputType(inputType);
        activity.setContentView(field);
        field.requestFocus();
        // The system hands the window its token; here the test does.
        Method setToken = ime.getWindow().getClass().getDeclaredMethod("setToken", IBinder.class);
        setToken.setAccessible(true);
        setToken.invoke(ime.getWindow(), new Binder());
        EditorInfo info = new EditorInfo();
        host = (InputMethod) ime.onCreateInputMethodInterface();
        host.startInput(field.onCreateInputConnection(info), info);
        // The system hides the keyboard when it asks to hide itself.
        Class<?> opsType = Class.forName(
                "com.android.internal.inputmethod.IInputMethodPrivilegedOperations");
        // Only hideMySoftInput acts, and its fourth argument is treated as a CompletableFuture;
        // every other call answers null.
        Object ops = Proxy.newProxyInstance(opsType.getClassLoader(), new Class<?>[] {opsType},
                (proxy, method, args) -> {
                    if (method.getName().equals("hideMySoftInput")) {
                        host.hideSoftInput(0, null);
                        ((CompletableFuture<?>) args[3]).complete(null);
                    }
                    return null;
                });
        // The proxy is put into the mPrivOps holder through its set method before showSoftInput,
        // so any hide request from then on reaches the proxy.
        Field privOps = InputMethodService.class.getDeclaredField("mPrivOps");
        privOps.setAccessible(true);
        Object holder = privOps.get(ime);
        holder.getClass().getMethod("set", opsType).invoke(holder, ops);
        host.showSoftInput(0, null);
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    SoftKeyboard keyboard() {
        // Reads the keyboard of the static view, so it shows whichever service set that view last.
        return BaseSliderIme.keyboardView.keyboard;
    }

    /** A key pressed and released in place. */
    void tap(int... codes) {
        for (int code : codes) {
            ime.onPress(code);
            // The codes array holds only the pressed code, with no nearby keys.
            ime.onKey(code, new int[] {code});
            ime.onRelease(code);
        }
        // idle runs once after the whole sequence, not after each key.
        idle();
    }

    /** A touch on the given cell of the candidate strip, sent from the window's root view. */
    void touchCandidate(int cell) {
        CandidateView strip = ime.getWindow().findViewById(R.id.candidate_view);
        int[] at = new int[2];
        strip.getLocationInWindow(at);
        // The strip is treated as six equal cells, and x is the middle of one of them: cell 0
        // gives width/12 and cell 5 gives 11·width/12. Adding the strip's offset in the window
        // turns x and y into window coordinates.
        float x = at[0] + strip.getWidth() * (2 * cell + 1) / 12f;
        float y = at[1] + strip.getHeight() / 2f;
        View root = ime.getWindow().getWindow().getDecorView();
        // The touch goes to the decor view so it is routed through the whole window, down and then
        // up at the same point.
        root.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    String text() {
        return field.getText().toString();
    }
}
