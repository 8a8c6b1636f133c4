/*
 * Starts downloads against a local HTTP server and checks what DownloadManager2 records. Each test
 * first waits for the shared executor to finish one more task, then reads the task by its address
 * from DownloadManager2.activeTasks. It checks the file name, type and size taken from the answer,
 * the stored copy, error reports to the listener, and that each DownloadRunnable changes only its
 * own task.
 */
package app.download;

import static org.junit.Assert.*;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.listener.DownloadListener;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

@RunWith(RobolectricTestRunner.class)
public class DownloadManager2Test {

    private HttpServer server;
    private String base;
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Clearing the repository singleton and the static task map keeps one test's tasks out of
        // the next.
        DownloadRepository.instance = null;
        DownloadManager2.activeTasks.clear();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/video", exchange -> {
            // The handler checks that the download asks for the file from byte 0.
            assertEquals("bytes=0-", exchange.getRequestHeaders().getFirst("Range"));
            // Mixed case and a charset parameter, which the tests expect to become "video/mp4".
            exchange.getResponseHeaders().add("Content-Type", "Video/MP4; charset=x");
            // The angle brackets are expected to turn into underscores, giving "clip_1_.mp4".
            exchange.getResponseHeaders().add("Content-Disposition", "attachment; filename=clip<1>.mp4");
            exchange.sendResponseHeaders(206, 1234);
            exchange.getResponseBody().write(new byte[1234]);
            exchange.close();
        });
        // A full 200 answer with no content type.
        server.createContext("/plain", exchange -> {
            exchange.sendResponseHeaders(200, 3);
            exchange.getResponseBody().write(new byte[3]);
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private DownloadTask start(String url) throws Exception {
        return start(url, null);
    }

    private DownloadTask start(String url, DownloadListener listener) throws Exception {
        // Waiting is measured by the executor's completed-task count, so a new start cannot be
        // mistaken for an earlier one.
        ThreadPoolExecutor executor = (ThreadPoolExecutor) DownloadManager2.executor;
        long done = executor.getCompletedTaskCount();
        new DownloadManager2(context).startDownload(url, listener);
        long deadline = System.currentTimeMillis() + 10000;
        // Polls every 20 ms until one more task completes or 10 seconds pass. After a timeout the
        // lookup below may return null.
        while (executor.getCompletedTaskCount() == done && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
        return DownloadManager2.activeTasks.get(url);
    }

    @Test
    public void partialAnswerGivesNameTypeAndSize() throws Exception {
        String url = base + "/video";
        DownloadTask task = start(url);
        assertEquals("clip_1_.mp4", task.fileName);
        assertEquals("video/mp4", task.mimeType);
        assertEquals(1234, task.totalBytes);
        DownloadTask stored = DownloadRepository.getInstance(context).taskDao.findTask(url);
        assertEquals(url, stored.realUrl);
        // The stored task keeps the address as its real URL and the cache folder as its file path.
        assertEquals(context.getCacheDir().getAbsolutePath(), stored.filePath);
    }

    @Test
    public void fullAnswerLeavesSizeUnknown() throws Exception {
        DownloadTask task = start(base + "/plain");
        assertNull(task.mimeType);
        // A 200 answer leaves the type null and the size at 0.
        assertEquals(0, task.totalBytes);
    }

    @Test
    public void storedSizesAboveTwoGigabytesSurvive() {
        DownloadTask task = new DownloadTask();
        task.url = base + "/stored";
        // 3,000,000,000 is above Integer.MAX_VALUE (2,147,483,647), so this checks that the stored
        // size is not cut to an int.
        task.totalBytes = 3_000_000_000L;
        DownloadRepository.getInstance(context).taskDao.insertTask(task);
        assertEquals(3_000_000_000L, DownloadRepository.getInstance(context).taskDao.findTask(task.url).totalBytes);
    }

    @Test
    public void errorAnswersAndFailedConnectionsReachTheListener() throws Exception {
        List<String> errors = new ArrayList<>();
        // The plain 200 answer reaches the listener as code 200 with message "OK".
        start(base + "/plain", (code, message) -> errors.add(code + " " + message));
        // Nothing is expected to listen on port 1, so the failed connection arrives as code -1.
        start("http://127.0.0.1:1/video", (code, message) -> errors.add(code + ""));
        assertEquals(List.of("200 OK", "-1"), errors);
    }

    @Test
    public void eachRunnableWorksOnItsOwnTask() {
        DownloadTask first = new DownloadTask();
        first.url = first.realUrl = base + "/video";
        first.requestHeaders = List.of(new HttpHeader("Range", "bytes=0-"));
        DownloadTask second = new DownloadTask();
        second.url = second.realUrl = base + "/plain";
        DownloadRunnable firstRun = new DownloadRunnable(context, first);
        new DownloadRunnable(context, second);
        firstRun.run();
        assertEquals("clip_1_.mp4", first.fileName);
        assertNull(second.fileName);
    }
}
