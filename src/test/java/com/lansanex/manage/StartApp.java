package com.lansanex.manage;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.lansanex.manage.ui.activity.LauncherActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import standin.GateController;
import standin.ParkingServer;

import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

/**
 * The README's start command (mvn test -Dtest=StartApp): starts the stand-in server and gate controller, launches
 * LauncherActivity through the real manifest and resources, accepts the first-run privacy dialog as a person would, lets
 * the launcher's 2 s pass, prints which screen is in front and saves a PNG of it under target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        ParkingServer server = ParkingServer.start(ParkingServer.PORT);
        GateController gate = new GateController(server, GateController.PORT).start();
        try {
            // setup() runs create, start and resume, so a dialog shown during those calls is
            // already up when the next line looks for it.
            Activity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
            Dialog privacy = ShadowDialog.getLatestDialog();
            // The latest dialog is null when none was shown, and a dismissed dialog can still be
            // the latest, so both checks are needed before clicking.
            if (privacy != null && privacy.isShowing()) {
                save(privacy.getWindow().getDecorView(), "start-privacy-dialog");
                System.out.println("First run: the privacy dialog is shown; pressing 同意");
                privacy.findViewById(R.id.btn_ok).performClick();
            }
            // Robolectric's main looper is paused, so posted work runs only when the looper is
            // idled. idleFor moves its clock 2000 ms ahead and runs every task due by then; a
            // launcher delay longer than that would leave next null here.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2000));
            Intent next = shadowOf(launcher).getNextStartedActivity();
            Activity front = launcher;
            if (next != null) {
                // Robolectric records a started intent but never launches it, so the target is
                // built here from the intent's class name, with the intent passed on so its extras
                // reach it.
                front = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
                shadowOf(getMainLooper()).idle();
            }
            System.out.println("Screen in front: " + front.getClass().getSimpleName());
            System.out.println("Saved " + save(front.getWindow().getDecorView(), "start-" + front.getClass().getSimpleName()));
        } finally {
            gate.stop();
            server.stop();
        }
    }

    /**
     * Measuring and laying out at exactly 720 by 1280 gives the same size on every run, whatever
     * display Robolectric emulates. The NATIVE graphics mode on the class lets the canvas produce
     * real pixels. The path is relative to the working directory, so target/ must already exist
     * there, as it does under Maven, or FileOutputStream throws.
     */
    private static File save(View view, String name) throws Exception {
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 720, 1280);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File file = new File("target/" + name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
