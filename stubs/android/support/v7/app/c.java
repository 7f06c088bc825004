/*
 * Stand-in for the support library's activity base, under the name the code gives it
 * (android.support.v7.app.c). No registry here serves that library; the screens that extend it
 * call only Activity's own members, so this is a plain Activity.
 */
package android.support.v7.app;

import android.app.Activity;

public class c extends Activity {
}
