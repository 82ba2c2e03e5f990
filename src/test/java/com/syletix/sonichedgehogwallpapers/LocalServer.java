package com.syletix.sonichedgehogwallpapers;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;

/**
 * An HTTP server on 127.0.0.1, at a free port, that serves the bodies a test gives it.
 */
final class LocalServer implements AutoCloseable {
    private final HttpServer server;

    LocalServer() throws IOException {
        // Port 0 takes any free port and backlog 0 keeps the system default. url() reports the
        // actual port.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.start();
    }

    /** Serves body at path and returns its URL. */
    String serve(String path, byte[] body) {
        // Registering the same path twice throws IllegalArgumentException.
        server.createContext(path, exchange -> {
            // The known length is sent as Content-Length.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        return url() + path;
    }

    String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @Override
    public void close() {
        // Stops at once without waiting for open exchanges.
        server.stop(0);
    }
}
