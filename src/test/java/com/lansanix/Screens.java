/*
 * Starts activities under Robolectric and moves them along as a user would. start builds and
 * resumes the class an intent names, and launch and next both go through it. next and nextIntent
 * poll a screen for the intent it fires, and settle lets background work post back. texts, text,
 * click, tap and pull read and drive the views, while copy and write fill a server's data folder.
 * The main looper only advances when these helpers idle it.
 */
package com.lansanix;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/** Starts a program from its manifest's launcher under Robolectric and follows the screens it opens. */
public final class Screens {
  private Screens() {}

  /** The launcher activity of the manifest the test runs under, created, started and resumed. */
  public static Activity launch() {
    // getLaunchIntentForPackage finds the manifest's launcher activity; with no launcher it
    // returns null, and start then fails on it.
    Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
        .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
    return start(intent);
  }

  @SuppressWarnings("unchecked")
  public static Activity start(Intent intent) {
    try {
      // The intent must name its component explicitly. The class is loaded by name, so an unknown
      // class surfaces as IllegalStateException.
      Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
      // setup() creates, starts and resumes the activity and makes it visible, so its views exist
      // when this returns.
      return Robolectric.buildActivity(type, intent).setup().get();
    } catch (ClassNotFoundException e) {
      throw new IllegalStateException(e);
    }
  }

  /** Runs the main looper (and waits for background work) until {@code from} starts another screen; that one is
   *  started and returned, or null after {@code timeoutMs}. */
  public static Activity next(Activity from, long timeoutMs) throws InterruptedException {
    Intent started = nextIntent(from, timeoutMs);
    return started == null ? null : start(started);
  }

  /** Runs the main looper (and waits for background work) until {@code from} starts another screen, and returns
   *  that intent without starting it; null after {@code timeoutMs}. */
  public static Intent nextIntent(Activity from, long timeoutMs) throws InterruptedException {
    long end = System.currentTimeMillis() + timeoutMs;
    // Each round idles the looper before checking, so an intent fired by work posted during the
    // wait is still seen before the timeout check; 3000 ms means about 150 rounds of 20 ms.
    while (true) {
      shadowOf(Looper.getMainLooper()).idle();
      // getNextStartedActivity removes the intent it returns, so each started screen is reported
      // once.
      Intent started = shadowOf(from).getNextStartedActivity();
      if (started != null) return started;
      if (System.currentTimeMillis() > end) return null;
      Thread.sleep(20);
    }
  }

  /** Runs the main looper for {@code ms}, letting background work post its results. */
  public static void settle(long ms) throws InterruptedException {
    long end = System.currentTimeMillis() + ms;
    // A do-while, so even an ms of 0 idles the looper once; sleeping between rounds gives
    // background threads time to post.
    do {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(20);
    } while (System.currentTimeMillis() < end);
  }

  /** The texts of the shown text views of a screen, in layout order. */
  public static List<String> texts(Activity activity) {
    return texts(activity.getWindow().getDecorView());
  }

  /** The texts of the shown text views under {@code root} (a dialog's window, a row), in layout order. */
  public static List<String> texts(View root) {
    List<String> out = new ArrayList<>();
    collect(root, out);
    return out;
  }

  private static void collect(View v, List<String> out) {
    // An invisible or gone view hides its whole subtree, so its children are not visited.
    if (v.getVisibility() != View.VISIBLE) return;
    // Walks depth-first, parent before children, so texts come out in view-tree order; empty texts
    // are left out.
    if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
    if (v instanceof ViewGroup)
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
  }

  /** A click as the user makes it, then the main looper runs (ButterKnife takes the next click only once it has). */
  public static void click(View view) {
    // Fails the test with a clear message, rather than a NullPointerException, when a findViewById
    // lookup came back empty.
    if (view == null) throw new AssertionError("no view to click");
    view.performClick();
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** A finger down and up at window point ({@code x}, {@code y}) of a screen. */
  public static void tap(Activity activity, float x, float y) {
    long down = SystemClock.uptimeMillis();
    // Both events share the down time and the up comes 50 ms later, so the pair reads as one short
    // tap.
    touch(activity, MotionEvent.ACTION_DOWN, x, y, down, 0);
    touch(activity, MotionEvent.ACTION_UP, x, y, down, 50);
  }

  /** A finger drawn 400px down from the top of {@code view}, as the user pulls it to refresh. The refresh layout
   *  tells its listener when its spinner's animation ends on a drawn frame, which Robolectric does not draw; so the
   *  spinner's end is called here as that frame calls it. */
  public static void pull(Activity activity, View view) throws ReflectiveOperationException {
    int[] at = new int[2];
    view.getLocationInWindow(at);
    // Starts 10 px below the view's top, at its horizontal centre, in window coordinates.
    float x = at[0] + view.getWidth() / 2f, y = at[1] + 10;
    long down = SystemClock.uptimeMillis();
    touch(activity, MotionEvent.ACTION_DOWN, x, y, down, 0);
    // Ten moves of 40 px, 20 ms apart, then the up at 220 ms and 400 px, so the drag reads as one
    // steady pull.
    for (int step = 1; step <= 10; step++) touch(activity, MotionEvent.ACTION_MOVE, x, y + step * 40, down, step * 20);
    touch(activity, MotionEvent.ACTION_UP, x, y + 400, down, 220);
    // The view must lie inside a SwipeRefreshLayout; the walk climbs parents until a class's
    // simple name matches.
    View parent = view;
    while (!parent.getClass().getSimpleName().equals("SwipeRefreshLayout")) parent = (View) parent.getParent();
    for (int i = 0; i < ((ViewGroup) parent).getChildCount(); i++) {
      View child = ((ViewGroup) parent).getChildAt(i);
      if (child.getClass().getSimpleName().equals("CircleImageView")) {
        // getMethod finds only public methods, inherited ones included.
        java.lang.reflect.Method end = child.getClass().getMethod("onAnimationEnd");
        end.setAccessible(true);
        end.invoke(child);
      }
    }
  }

  private static void touch(Activity activity, int action, float x, float y, long down, long ms) {
    // A metaState of 0 means no modifier keys. The event is recycled after dispatch because events
    // from obtain come from a shared pool.
    MotionEvent event = MotionEvent.obtain(down, down + ms, action, x, y, 0);
    activity.dispatchTouchEvent(event);
    event.recycle();
  }

  /** The text of the text view {@code id} of a screen. */
  public static String text(Activity activity, int id) {
    // The id must name a TextView on this screen; otherwise the cast or the null lookup throws.
    return ((TextView) activity.findViewById(id)).getText().toString();
  }

  /** The text of the text view {@code id} under {@code root}. */
  public static String text(View root, int id) {
    return ((TextView) root.findViewById(id)).getText().toString();
  }

  /** Copies the folder {@code from} (a stand-in's data) into {@code to}, keeping its tree. */
  public static void copy(Path from, Path to) throws IOException {
    try (Stream<Path> s = Files.walk(from)) {
      // Files.walk lists a folder before its contents, so each directory exists before files are
      // copied into it; files already in the target are replaced.
      for (Path p : (Iterable<Path>) s::iterator) {
        Path target = to.resolve(from.relativize(p).toString());
        if (Files.isDirectory(p)) Files.createDirectories(target);
        else Files.copy(p, target, StandardCopyOption.REPLACE_EXISTING);
      }
    }
  }

  /** Writes {@code text} to the file {@code path} of a stand-in's data folder. */
  public static void write(File root, String path, String text) throws IOException {
    File file = new File(root, path);
    // Missing parent folders are created first, and an existing file is overwritten with the UTF-8
    // bytes.
    file.getParentFile().mkdirs();
    Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
  }
}
