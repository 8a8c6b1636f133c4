/*
 * Drives activities one intent at a time. launchIntent picks the starting activity, and start
 * builds each screen with Robolectric, lets the main looper run, then prints and saves it. next
 * then plays the user until that activity starts another. The loop ends at MainActivity, or after
 * ten screens or when nothing new starts, and the finally block stops the API server in every
 * case.
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import apiserver.ApiServer;

import com.renvivio.fastvideodownloader.hdvideodownloader.R;
import com.renvivio.fastvideodownloader.hdvideodownloader.mainactivity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the app as Android would, under Robolectric: the launcher activity (or a shared link as
 * text, -Dlink=...), then each activity it starts, granting what a user grants, until the browser
 * shows. Each screen's name is printed and its picture saved under target/screens. The API
 * replacement server runs meanwhile. Run by tools/start.sh; not part of the tests.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        // Stopped in the finally block, so it ends both on the return at MainActivity and on the
        // AssertionError.
        ApiServer server = new ApiServer(8765, new File("stubs/server/data"));
        try {
            // Without -Dlink the property is empty and the app starts as from the launcher.
            Intent intent = launchIntent(System.getProperty("link", ""));
            File screens = new File("target/screens");
            screens.mkdirs();
            // A null intent means the last screen started nothing; the ten-screen bound keeps a
            // chain that never reaches MainActivity from running forever.
            for (int step = 1; intent != null && step <= 10; step++) {
                // The class comes from the intent's component; asSubclass throws if that class is
                // not an Activity. setup() takes the activity through create, start and resume.
                Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
                String name = activity.getClass().getSimpleName();
                System.out.println("Screen " + step + ": " + name);
                // Step number and class name form the file name, so a class X at step 2 is saved
                // as 2-X.png.
                save(activity, new File(screens, step + "-" + name + ".png"));
                // Returning here still runs the finally block.
                if (activity instanceof MainActivity) {
                    return;
                }
                intent = next(activity);
            }
            throw new AssertionError("the browser did not show");
        } finally {
            server.stop();
        }
    }

    private static Intent launchIntent(String link) {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Asks the package manager for the app's own launcher activity; if none resolves, launcher
        // is null and the next line throws.
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        intent.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name);
        // With a link, the same activity gets ACTION_SEND with text/plain and the link as
        // EXTRA_TEXT, as a share from another app would arrive.
        if (!link.isEmpty()) {
            intent.setAction(Intent.ACTION_SEND).removeCategory(Intent.CATEGORY_LAUNCHER);
            intent.setType("text/plain").putExtra(Intent.EXTRA_TEXT, link);
        }
        return intent;
    }

    /** Waits as a user would, tapping Start and granting storage when asked. */
    private static Intent next(Activity activity) {
        ShadowActivity shadow = shadowOf(activity);
        // Up to ten rounds of one second of looper time each. peekNextStartedActivity leaves the
        // started intent in place, so the loop stops as soon as one appears.
        for (int second = 0; second < 10 && shadow.peekNextStartedActivity() == null; second++) {
            View start = activity.findViewById(R.id.button_start);
            if (start != null) {
                start.performClick();
                // Each click can ask for permissions; every round with a request grants it again.
                ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
                if (request != null) {
                    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
                    // A new int array is all zeros, and 0 is PackageManager.PERMISSION_GRANTED, so
                    // every requested permission is reported as granted.
                    int[] granted = new int[request.requestedPermissions.length];
                    activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
                }
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        // Takes the started intent; null when nothing started within the ten rounds, which ends
        // the loop in start.
        return shadow.getNextStartedActivity();
    }

    /**
     * With the class's NATIVE graphics mode, drawing yields real pixels. The decor view is
     * measured and laid out at exactly 1080 by 1920 first, so it draws at the bitmap's full size.
     * PNG is lossless, so the quality 100 has no effect.
     */
    private static void save(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
