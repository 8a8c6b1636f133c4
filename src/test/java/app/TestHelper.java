package app;

import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;

import androidx.core.content.FileProvider;

import com.renvivio.fastvideodownloader.hdvideodownloader.utils.Glob;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** Shared steps of the screen tests: folders of this test's storage, files, and waiting. */
public final class TestHelper {

    /** Points the app's folders at this test's external storage, empty, as a fresh device has. */
    public static void freshFolders() throws Exception {
        // FileProvider keeps its roots from the first test; each test has storage of its own.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        File root = Environment.getExternalStorageDirectory();
        Glob.appFolder = new File(root, "Download/" + Glob.FolderName).getAbsolutePath();
        Glob.allStatusPath = new File(root, "WhatsApp/Media/.Statuses").getAbsolutePath();
        Glob.mAllImageStatusesList.clear();
        Glob.mAllVideoStatusesList.clear();
        Glob.mAllSavedStatusesList.clear();
    }

    public static File file(String folder, String name, String content) throws IOException {
        File dir = new File(folder);
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content.getBytes());
        }
        return file;
    }

    /** Runs the main looper and lets background work go on until the condition holds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("condition not met in time");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
