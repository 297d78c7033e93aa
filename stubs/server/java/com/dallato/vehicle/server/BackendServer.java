/*
 * Part of the backend stand-in (stubs/server): a small working replacement for the company's server.
 */
package com.dallato.vehicle.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The backend stand-in: one HTTP server on loopback that answers the app's calls from an in-memory
 * store seeded from seed.json.
 *
 * <ul>
 *   <li>{@code POST /router/rest/}: open API, dispatched on the "method" header (JSON body,
 *       headers appkey and token).</li>
 *   <li>{@code POST /router/upload/}: multipart upload, dispatched on the "method" header.</li>
 *   <li>{@code POST <path>}: the older calls, dispatched on the path ("/transport/..." is read as
 *       "/api/...", the other prefix the app's UrlAddr can build).</li>
 *   <li>{@code GET <path>}: stored files, pages and images.</li>
 * </ul>
 *
 * In a test: {@code BackendServer s = new BackendServer(); int port = s.start(0); ... s.stop();}.
 * From a shell: {@code java -cp <test class path> com.dallato.vehicle.server.BackendServer [port]}.
 * System properties: "server.seed" (a seed file instead of seed.json on the class path),
 * "server.quiet" (true: no request log).
 */
public final class BackendServer {

    private final Store store;
    private final Routes routes = new Routes();
    private final boolean quiet = Boolean.getBoolean("server.quiet");
    private HttpServer http;
    private ExecutorService executor;

    /** A server on the default seed (see {@link Store#loadDefault()}). */
    public BackendServer() throws IOException {
        this(Store.loadDefault());
    }

    public BackendServer(Store store) {
        this.store = store;
    }

    /** Starts listening on 127.0.0.1 (port 0 = any free port); returns the bound port. */
    public synchronized int start(int port) throws IOException {
        if (http != null) {
            throw new IllegalStateException("already started on port " + port());
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::exchange);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.start();
        return port();
    }

    public synchronized void stop() {
        if (http != null) {
            http.stop(0);
            executor.shutdownNow();
            http = null;
            executor = null;
        }
    }

    public synchronized int port() {
        return http == null ? -1 : http.getAddress().getPort();
    }

    /** "127.0.0.1:port", the value for the app's "api.host" setting. */
    public String hostAndPort() {
        return http.getAddress().getAddress().getHostAddress() + ":" + port();
    }

    public Store store() {
        return store;
    }

    /** The SMS code last "sent" to the mobile and still valid (what the phone would show), or null. */
    public String smsCode(String mobile) {
        synchronized (store) {
            return store.sessions().lastSmsCode(mobile);
        }
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8088;
        final BackendServer server = new BackendServer();
        server.start(port);
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        System.out.println("Backend stand-in listening on http://" + server.hostAndPort()
                + "  (open API: /router/rest/, uploads: /router/upload/; " + server.routes.names().size() + " names bound)");
    }

    // ------------------------------------------------------------------ dispatch

    private void exchange(HttpExchange ex) throws IOException {
        Reply reply;
        String label = ex.getRequestMethod() + " " + ex.getRequestURI().getPath();
        try {
            byte[] raw = readAll(ex.getRequestBody());
            Map<String, String> headers = new HashMap<>();
            for (Map.Entry<String, List<String>> e : ex.getRequestHeaders().entrySet()) {
                if (!e.getValue().isEmpty()) {
                    headers.put(e.getKey().toLowerCase(), e.getValue().get(0));
                }
            }
            String baseUrl = "http://" + ex.getLocalAddress().getAddress().getHostAddress() + ":" + ex.getLocalAddress().getPort();
            Map<String, String> query = parseQuery(ex.getRequestURI().getRawQuery());
            String path = normalise(ex.getRequestURI().getPath());
            String verb = ex.getRequestMethod().toUpperCase();
            Call.Channel channel;
            String name;
            Handler handler;
            JSONObject body = null;
            List<Call.Part> parts = null;
            if ("GET".equals(verb)) {
                channel = Call.Channel.GET;
                name = path;
                handler = routes.getForGet(path);
            } else if ("/router/rest".equals(path) || "/router/upload".equals(path)) {
                channel = path.endsWith("upload") ? Call.Channel.UPLOAD : Call.Channel.OPEN_API;
                name = headers.get("method");
                label += " " + name;
                handler = name == null ? null : routes.get(name);
            } else {
                channel = Call.Channel.LEGACY;
                name = path;
                handler = routes.get(path);
            }
            if (handler == null) {
                reply = channel == Call.Channel.OPEN_API || channel == Call.Channel.UPLOAD
                        ? Reply.fail(Reply.FAIL, "no such method: " + name)
                        : Reply.notFound(path);
                if (!quiet) {
                    System.err.println("[backend] nothing bound for " + label);
                }
            } else {
                String contentType = headers.get("content-type");
                if (channel == Call.Channel.UPLOAD || Multipart.isMultipart(contentType)) {
                    parts = Multipart.isMultipart(contentType) ? Multipart.parse(contentType, raw) : null;
                } else if (raw.length > 0) {
                    body = parseBody(raw);
                }
                Call call = new Call(channel, name, path, headers, query, body, parts, store, baseUrl);
                synchronized (store) {
                    reply = run(handler, call);
                }
            }
        } catch (Refusal r) {
            reply = Reply.fail(r.code(), r.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            reply = Reply.json(500, Reply.FAIL, "server fault: " + e, null);
        }
        if (!quiet) {
            System.out.println("[backend] " + label + " -> " + reply.status() + (reply.code() == null ? "" : " code " + reply.code()));
        }
        ex.getResponseHeaders().set("Content-Type", reply.contentType());
        byte[] out = reply.body();
        ex.sendResponseHeaders(reply.status(), out.length == 0 ? -1 : out.length);
        if (out.length > 0) {
            OutputStream os = ex.getResponseBody();
            os.write(out);
            os.close();
        }
        ex.close();
    }

    private static Reply run(Handler handler, Call call) throws Exception {
        try {
            Reply r = handler.handle(call);
            return r == null ? Reply.ok(null) : r;
        } catch (Refusal r) {
            return Reply.fail(r.code(), r.getMessage());
        }
    }

    private static JSONObject parseBody(byte[] raw) {
        String text = new String(raw, StandardCharsets.UTF_8).trim();
        if (text.isEmpty()) {
            return new JSONObject();
        }
        try {
            Object o = JSON.parse(text);
            if (o instanceof JSONObject) {
                return (JSONObject) o;
            }
        } catch (Exception e) {
            // falls through to the refusal below
        }
        throw new Refusal(Reply.FAIL, "request body is not a JSON object");
    }

    /** Drops a trailing slash and reads the "/transport" prefix as "/api". */
    static String normalise(String path) {
        String p = path == null || path.isEmpty() ? "/" : path;
        while (p.length() > 1 && p.endsWith("/")) {
            p = p.substring(0, p.length() - 1);
        }
        if (p.startsWith("/transport/")) {
            p = "/api/" + p.substring("/transport/".length());
        }
        return p;
    }

    private static Map<String, String> parseQuery(String raw) throws IOException {
        Map<String, String> q = new HashMap<>();
        if (raw == null || raw.isEmpty()) {
            return q;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            q.put(k, v);
        }
        return q;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
