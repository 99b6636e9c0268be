// Stand-in for the FCM legacy HTTP send endpoint (a server): POST /fcm/send on 127.0.0.1, answered as FCM's legacy API does; keeps every body it was sent.
package com.google.firebase.messaging.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

public class FcmEndpoint {
    private final List<String> received = new ArrayList<>();
    private final AtomicLong nextId = new AtomicLong(System.currentTimeMillis() * 1000);
    private HttpServer server;

    /** Starts on the given port of 127.0.0.1 (0: any free port). */
    public synchronized void start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/fcm/send", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                try {
                    answer(exchange);
                } finally {
                    exchange.close();
                }
            }
        });
        server.start();
    }

    public synchronized String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/fcm/send";
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** The bodies of the POSTs received so far, oldest first. */
    public List<String> getReceived() {
        synchronized (received) {
            return new ArrayList<>(received);
        }
    }

    private void answer(HttpExchange exchange) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod())) {
            send(exchange, 405, "text/plain", "Method Not Allowed");
            return;
        }
        String body = read(exchange.getRequestBody());
        synchronized (received) {
            received.add(body);
        }
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        // Any non-empty key after "key=" is accepted here, while the real FCM server answers 401
        // to a server key it does not recognise.
        if (auth == null || !auth.startsWith("key=") || auth.substring(4).trim().isEmpty()) {
            send(exchange, 401, "text/plain", "Unauthorized");
            return;
        }
        JsonObject message;
        try {
            message = JsonParser.parseString(body).getAsJsonObject();
        } catch (RuntimeException e) {
            send(exchange, 400, "text/plain", "JSON_PARSING_ERROR: " + e.getMessage());
            return;
        }
        JsonElement to = message.get("to");
        // Only "to" is taken as the target here, whereas the legacy API also accepts
        // "registration_ids" or "condition" in its place; such bodies get 400 from this stub.
        if (to == null || !to.isJsonPrimitive() || to.getAsString().isEmpty()) {
            send(exchange, 400, "text/plain", "Missing \"to\" field");
            return;
        }
        long id = nextId.incrementAndGet();
        if (to.getAsString().startsWith("/topics/")) {
            send(exchange, 200, "application/json; charset=UTF-8", "{\"message_id\":" + id + "}");
        } else {
            // Every token counts as delivered (success always 1, failure 0), unlike FCM, which
            // reports per-token errors such as NotRegistered.
            send(exchange, 200, "application/json; charset=UTF-8", "{\"multicast_id\":" + id
                    + ",\"success\":1,\"failure\":0,\"canonical_ids\":0,\"results\":[{\"message_id\":\"0:" + id + "\"}]}");
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n = in.read(buffer); n != -1; n = in.read(buffer)) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), "UTF-8");
    }

    private static void send(HttpExchange exchange, int status, String type, String text) throws IOException {
        byte[] bytes = text.getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
