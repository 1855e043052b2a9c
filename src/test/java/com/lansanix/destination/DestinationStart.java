/*
 * Runs the destination program from launch to its last screen, printing each screen it reaches.
 * serve runs once before the test and gives a server a fresh temporary copy of the data folder.
 * start then follows every screen started within 3 s of the previous one and gets past the guide
 * as a first-time user would. It stops the server once no further screen follows.
 */
package com.lansanix.destination;

import android.app.Activity;
import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.ViewPager;
import com.lansanix.Screens;
import com.lansanix.destination.ui.GuideActivity;
import com.lansanix.destination.standin.DestinationServer;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.stream.Stream;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Starts the destination program from its manifest's launcher with its stand-in server serving the
 * data folder {@code start.data} (a copy of it), follows the screens it opens and prints what the last
 * one shows. Run by the README's start command, not by {@code mvn verify}.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class DestinationStart {
  private static DestinationServer server;

  /** Before the Application starts: AppContext builds its Retrofit with the server's address. */
  @BeforeClass
  public static void serve() throws Exception {
    Path data = Files.createTempDirectory("destination-start");
    // The folder comes from the start.data system property, else from a path relative to the
    // working directory; only the copy is handed to the server.
    Path from = new File(System.getProperty("start.data", "../src/test/data/destination")).toPath();
    try (Stream<Path> s = Files.walk(from)) {
      for (Path p : (Iterable<Path>) s::iterator) {
        Path to = data.resolve(from.relativize(p).toString());
        if (Files.isDirectory(p)) Files.createDirectories(to);
        else Files.copy(p, to, StandardCopyOption.REPLACE_EXISTING);
      }
    }
    server = new DestinationServer(data.toFile());
    // start returns the server's address, which is published as a system property for the program
    // to read.
    System.setProperty("destination.server", server.start());
  }

  @Test
  public void start() throws Exception {
    Activity screen = Screens.launch();
    // The loop ends when a screen starts nothing within 3 s; each new screen gets 1 s to load its
    // data before its texts are printed.
    for (Activity next; (next = Screens.next(screen, 3000)) != null; ) {
      screen = next;
      Screens.settle(1000);
      print(screen);
      if (screen instanceof GuideActivity) passGuide((GuideActivity) screen);
    }
    server.stop();
  }

  private static void print(Activity screen) {
    System.out.println("[start] " + screen.getClass().getName());
    for (String text : Screens.texts(screen)) System.out.println("[start]   " + text);
  }

  /** As a user on the first run: agrees to the privacy terms, goes to the last page and taps it. */
  private static void passGuide(GuideActivity guide) throws InterruptedException {
    // The privacy dialog must be showing under the tag "privacy", since requireView throws
    // otherwise.
    DialogFragment privacy = (DialogFragment) guide.getSupportFragmentManager().findFragmentByTag("privacy");
    privacy.requireView().findViewById(R.id.agreeBtn).performClick();
    Screens.settle(100);
    ViewPager pager = guide.findViewById(R.id.guide_viewpager);
    // Jumps straight to the last guide page, and the settle after it lets the pager lay that page
    // out before its children are searched.
    pager.setCurrentItem(pager.getAdapter().getCount() - 1);
    Screens.settle(100);
    // Clicks every laid-out page view that has a click listener.
    for (int i = 0; i < pager.getChildCount(); i++)
      if (pager.getChildAt(i).hasOnClickListeners()) pager.getChildAt(i).performClick();
  }
}
