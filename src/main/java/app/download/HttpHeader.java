/*
 * Name and value pair that DownloadRunnable.applyRequestHeaders adds to the connection.
 */
package app.download;

public class HttpHeader {
    public final String name;
    public final String value;

    public HttpHeader(String name,String value) {
        this.name = name;
        this.value = value;
    }
}
