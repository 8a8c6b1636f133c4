package app;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;

/** A small HTTP server on 127.0.0.1 for the download tests: a video, a slow video and an error. */
public class VideoServer {
    public final byte[] video = new byte[30000];
    public final HttpServer server;

    public VideoServer() throws IOException {
        for (int i = 0; i < video.length; i++) {
            video[i] = (byte) (i * 31);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/video.mp4", exchange -> send(exchange, 0));
        server.createContext("/slow.mp4", exchange -> send(exchange, 300));
        server.createContext("/broken.mp4", exchange -> {
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        server.start();
    }

    /** Answers a Range request with 206 and the rest of the file, sent in pieces with a pause between. */
    private void send(com.sun.net.httpserver.HttpExchange exchange, int pauseMillis) throws IOException {
        String range = exchange.getRequestHeaders().getFirst("Range");
        int from = range == null ? 0 : Integer.parseInt(range.replaceAll("bytes=(\\d+)-.*", "$1"));
        exchange.getResponseHeaders().add("Content-Type", "video/mp4");
        exchange.sendResponseHeaders(range == null ? 200 : 206, video.length - from);
        try (OutputStream out = exchange.getResponseBody()) {
            for (int i = from; i < video.length; i += 3000) {
                out.write(video, i, Math.min(3000, video.length - i));
                out.flush();
                Thread.sleep(pauseMillis);
            }
        } catch (InterruptedException | IOException e) {
            // the client went away
        }
    }

    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    public void stop() {
        server.stop(0);
    }
}
