package com.mimetix.yellowjacket;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mimetix.yellowjacket.activity.ApplicationMenuActivity;
import com.mimetix.yellowjacket.activity.SplashActivity;
import com.mimetix.yellowjacket.stubs.StandInHub;
import com.mimetix.yellowjacket.stubs.StandInHubShadow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The run command, not a test (surefire's default names leave it out of {@code mvn test}):
 * {@code mvn -B test -Dtest=RunApp}. With two stand-in hubs paired, it starts the app from its
 * launcher, waits for the home menu, prints the texts on that screen and draws it into
 * {@code target/home-menu.png}.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = StandInHubShadow.class, qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunApp {

    @Test
    public void run() throws Exception {
        StandInHub.pair("YJPT-0001");
        StandInHub.pair("YJG2-0001");

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // peekNextStartedActivity leaves the intent queued, so the getNextStartedActivity call
        // below still receives it.
        TestLooper.idleUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        ApplicationMenuActivity menu = Robolectric.buildActivity(ApplicationMenuActivity.class,
                shadowOf(splash).getNextStartedActivity()).setup().get();
        // One more idle runs whatever the menu posted during setup, so the printed texts and the
        // drawing show its settled state.
        shadowOf(Looper.getMainLooper()).idle();

        View screen = menu.getWindow().getDecorView();
        System.out.println("Home menu:");
        printTexts(screen);

        // The bitmap takes the decor view's laid-out size, so the whole window is drawn; at xhdpi
        // (density 2) the 360 dp wide screen gives 720 px.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative, so the PNG lands in the target directory of the working directory
        // the run starts from.
        File png = new File("target", "home-menu.png");
        try (OutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Wrote " + png.getAbsolutePath() + " (" + bitmap.getWidth() + "x" + bitmap.getHeight() + ")");
    }

    /**
     * A view that is not VISIBLE is skipped with all its children. Empty TextViews are skipped
     * too. Buttons are TextViews, so their labels print as well.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
