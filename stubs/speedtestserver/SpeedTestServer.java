// Stand-in for the speed-test server that FragmentSpeed measures against: a small HTTP server on
// this machine's loopback address. GET /ping answers at once, GET /download streams bytes until the
// client stops reading, POST /upload reads the body and drops it.
package speedtestserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SpeedTestServer {

    private final HttpServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool();

    public SpeedTestServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setExecutor(executor);
        server.createContext("/ping", exchange -> answer(exchange));
        server.createContext("/download", exchange -> {
            byte[] block = new byte[64 * 1024];
            exchange.sendResponseHeaders(200, 0);
            try (OutputStream out = exchange.getResponseBody()) {
                while (true) {
                    out.write(block);
                }
            } catch (IOException clientStopped) {
                exchange.close();
            }
        });
        server.createContext("/upload", exchange -> {
            byte[] buffer = new byte[64 * 1024];
            try (InputStream in = exchange.getRequestBody()) {
                while (in.read(buffer) != -1) {
                    // dropped
                }
            }
            answer(exchange);
        });
        server.start();
    }

    private static void answer(HttpExchange exchange) throws IOException {
        exchange.sendResponseHeaders(200, -1);
        exchange.close();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }
}
