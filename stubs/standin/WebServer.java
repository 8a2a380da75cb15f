/*
 * Stand-in for the web server and web proxy that the agents fetch their DAML documents
 * from (own code). It serves the project's files under src/main/resources/web (on the
 * classpath as web/) by URL path: as an origin server on localhost:8080, and as an HTTP
 * proxy on localhost:8082, which answers a request for a full URL from the same files,
 * whatever its host. A path it doesn't hold gets 404.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;

public class WebServer {

    public static final int ORIGIN_PORT = 8080;
    public static final int PROXY_PORT = 8082;

    /** Starts both servers; they run until the program is stopped. */
    public static void start() throws IOException {
        serve(ORIGIN_PORT);
        serve(PROXY_PORT);
    }

    private static void serve(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", WebServer::answer);
        server.start();
        System.out.println("Serving the DAML files on localhost:" + port);
    }

    /** A proxy request names a full URL; only its path is used. */
    private static void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body = null;
        InputStream in = path.contains("..") ? null : WebServer.class.getResourceAsStream("/web" + path);
        if (in != null) {
            body = in.readAllBytes();
            in.close();
        }
        System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + (body == null ? 404 : 200));
        if (body == null) {
            body = ("Not found: " + path + "\n").getBytes("UTF-8");
            exchange.getResponseHeaders().set("Content-Type", "text/plain");
            exchange.sendResponseHeaders(404, body.length);
        } else {
            exchange.getResponseHeaders().set("Content-Type", path.endsWith(".html") ? "text/html" : "text/plain");
            exchange.sendResponseHeaders(200, body.length);
        }
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    public static void main(String[] args) throws IOException {
        start();
    }
}
