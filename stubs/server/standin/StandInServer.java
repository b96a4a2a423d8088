/*
 * Serves every path on the loopback address through one handler on a cached pool of daemon
 * threads: handle fills a Req from the query and a form, multipart or raw POST body, then unwraps
 * the json parameter, used as is when it starts with '{' and otherwise hex-decoded and
 * DES-decrypted, and passes the Req to Api.route. A null result gives 404, bytes go out with a
 * type chosen by path, a String as HTML, anything else as JSON with each {base} replaced by the
 * Host seen; any RuntimeException becomes a 400 JSON failure. Req.s looks a key up in the user
 * object, else the first dataList entry, then the top level, then the parameters.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * Stand-in for the app's own servers (the JSON API under /YQKJ, /app, /api, /suanming, /zzly_update,
 * the /m/pair tables, uploads and the WebView pages) and for the outside sources it reads (Caiyun
 * weather, juhe today-in-history, star-sign details, the name-test page). Routes by path only; the
 * request JSON comes as the query parameter "json" (upper-case hex of DES/ECB/PKCS5 of the UTF-8
 * text). Answers plain JSON.
 * State lives in memory; read-only content comes from the files in stubs/server/data
 * (override with -Dstandin.data=DIR).
 */
public class StandInServer {
    static final String DES_KEY = "DES_KEY_PLACEHOLDER";
    private final HttpServer http;
    private final ExecutorService pool;
    private final Api api;

    private StandInServer(HttpServer http, ExecutorService pool, Api api) {
        this.http = http;
        this.pool = pool;
        this.api = api;
    }

    public static StandInServer start(int port) {
        try {
            HttpServer h = HttpServer.create(new InetSocketAddress(java.net.InetAddress.getLoopbackAddress(), port), 0);
            ExecutorService pool = Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "standin");
                t.setDaemon(true);
                return t;
            });
            StandInServer s = new StandInServer(h, pool, new Api(Data.load()));
            h.createContext("/", s::handle);
            h.setExecutor(pool);
            h.start();
            return s;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) {
        StandInServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8123);
        System.out.println("stand-in server on port " + s.port());
    }

    /** One request as the handlers see it. */
    static final class Req {
        Map<String, Object> top = new LinkedHashMap<>();
        Map<String, Object> d = new LinkedHashMap<>();
        final Map<String, String> params = new LinkedHashMap<>();
        final List<Object[]> files = new ArrayList<>(); // {partName, fileName, bytes}
        String base, path, query;

        String s(String k) {
            Object v = d.containsKey(k) ? d.get(k) : top.containsKey(k) ? top.get(k) : params.get(k);
            return v == null ? "" : v instanceof Double && (Double) v == Math.rint((Double) v)
                    ? String.valueOf(((Double) v).longValue()) : v.toString();
        }

        int i(String k) {
            return Api.num(s(k));
        }

        boolean has(String k) {
            return !s(k).isEmpty();
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            Req r = new Req();
            r.path = ex.getRequestURI().getPath();
            r.query = ex.getRequestURI().getRawQuery();
            String host = ex.getRequestHeaders().getFirst("Host");
            r.base = "http://" + (host != null ? host : "127.0.0.1:" + port());
            form(ex.getRequestURI().getRawQuery(), r.params);
            if ("POST".equalsIgnoreCase(ex.getRequestMethod())) body(ex, r);
            String json = r.params.get("json");
            if (json != null && !json.isEmpty()) envelope(r, json);
            Object out = api.route(r);
            if (out == null) send(ex, 404, "application/json;charset=utf-8",
                    Json.write(Api.fail("没有这个服务")).getBytes(StandardCharsets.UTF_8));
            else if (out instanceof byte[]) send(ex, 200, Api.mime(r.path), (byte[]) out);
            else if (out instanceof String) send(ex, 200, "text/html;charset=utf-8",
                    ((String) out).getBytes(StandardCharsets.UTF_8));
            else send(ex, 200, "application/json;charset=utf-8",
                    Json.write(out).replace("{base}", r.base).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            send(ex, 400, "application/json;charset=utf-8",
                    Json.write(Api.fail("请求参数有误: " + e)).getBytes(StandardCharsets.UTF_8));
        }
    }

    @SuppressWarnings("unchecked")
    private static void envelope(Req r, String json) {
        String text = json.trim().startsWith("{") ? json : decrypt(json.trim());
        r.top = (Map<String, Object>) Json.parse(text);
        Object dl = r.top.get("dataList");
        if (dl instanceof List && !((List<Object>) dl).isEmpty() && ((List<Object>) dl).get(0) instanceof Map)
            r.d = (Map<String, Object>) ((List<Object>) dl).get(0);
        Object user = r.top.get("user");
        if (user instanceof Map) r.d = (Map<String, Object>) user;
    }

    static String decrypt(String hex) {
        try {
            byte[] in = new byte[hex.length() / 2];
            for (int i = 0; i < in.length; i++) in[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
            Cipher c = Cipher.getInstance("DES/ECB/PKCS5Padding");
            c.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DES")
                    .generateSecret(new DESKeySpec(DES_KEY.getBytes(StandardCharsets.UTF_8))));
            return new String(c.doFinal(in), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IllegalArgumentException("json is not DES text", e);
        }
    }

    static void form(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String kv : raw.split("&")) {
            int eq = kv.indexOf('=');
            String k = eq < 0 ? kv : kv.substring(0, eq), v = eq < 0 ? "" : kv.substring(eq + 1);
            try {
                into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static void body(HttpExchange ex, Req r) throws IOException {
        byte[] b = readAll(ex.getRequestBody());
        String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (ct.startsWith("multipart/")) multipart(b, ct.substring(ct.indexOf("boundary=") + 9).replace("\"", ""), r);
        else if (ct.startsWith("application/x-www-form-urlencoded")) form(new String(b, StandardCharsets.UTF_8), r.params);
        else if (b.length > 0) r.params.putIfAbsent("json", new String(b, StandardCharsets.UTF_8));
    }

    private static void multipart(byte[] b, String boundary, Req r) {
        String s = new String(b, StandardCharsets.ISO_8859_1); // byte-preserving
        for (String part : s.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int h = part.indexOf("\r\n\r\n");
            if (h < 0) continue;
            String head = part.substring(0, h), content = part.substring(h + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            String name = attr(head, "name"), file = attr(head, "filename");
            if (name == null) continue;
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (file != null) r.files.add(new Object[]{name, file, bytes});
            else r.params.put(name, new String(bytes, StandardCharsets.UTF_8));
        }
    }

    private static String attr(String head, String key) {
        int i = head.indexOf(" " + key + "=\"");
        if (i < 0) i = head.indexOf(";" + key + "=\"");
        if (i < 0) return null;
        int b = i + key.length() + 3;
        return new String(head.substring(b, head.indexOf('"', b)).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) o.write(buf, 0, n);
        return o.toByteArray();
    }

    private static void send(HttpExchange ex, int code, String type, byte[] b) throws IOException {
        ex.getResponseHeaders().put("Content-Type", Collections.singletonList(type));
        ex.sendResponseHeaders(code, b.length == 0 ? -1 : b.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(b);
        }
    }
}
