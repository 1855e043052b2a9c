/*
 * Walks the program's screens one after another. serve copies the data folder into a fresh
 * temporary directory and starts YilvbaoServer on the copy, so the server only ever sees the copy
 * and the source folder is left as it was. start launches the app and then, for each screen,
 * waits, prints its class and texts, presses the guide's start button if the screen is
 * GuideActivity, and follows whatever screen opens next.
 */
package com.lansanix.yilvbao;

import android.app.Activity;
import com.lansanix.Screens;
import com.lansanix.yilvbao.app.R;
import com.lansanix.yilvbao.app.ui.GuideActivity;
import com.lansanix.yilvbao.standin.YilvbaoServer;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the yilvbao program from its manifest's launcher with its stand-in server serving the data
 * folder {@code start.data} (a copy of it), follows the screens it opens (pressing the guide's start
 * button on a first start) and prints each one's class and texts. Run by the README's start command, not by {@code mvn verify}.
 */
@RunWith(RobolectricTestRunner.class)
public class YilvbaoStart {

  /** Before the Application starts: AppContext points IpManager at the address this sets. */
  @BeforeClass
  public static void serve() throws Exception {
    Path data = Files.createTempDirectory("yilvbao-start");
    // The start.data system property chooses the folder; the default path is resolved against the
    // working directory.
    Path from = new File(System.getProperty("start.data", "../src/test/data/yilvbao")).toPath();
    Screens.copy(from, data);
    YilvbaoServer.serve(data.toFile());
  }

  @Test
  public void start() throws Exception {
    Activity screen = Screens.launch();
    while (true) {
      // Each screen gets 2 s to run its start-up work before its texts are read, so the printout
      // includes what that work put on screen.
      Screens.settle(2000);
      print(screen);
      if (screen instanceof GuideActivity) {
        // the guide waits for its start button, as on a first start
        System.out.println("[start] presses the guide's start button");
        screen.findViewById(R.id.guide_btn_start).performClick();
      }
      Activity next = Screens.next(screen, 3000);
      // The walk ends the first time no new screen appears within 3 s, which covers both the last
      // screen in the chain and any screen that waits for input other than the guide's button.
      if (next == null) break;
      screen = next;
    }
  }

  private static void print(Activity screen) {
    System.out.println("[start] " + screen.getClass().getName());
    for (String text : Screens.texts(screen)) System.out.println("[start]   " + text);
  }
}
