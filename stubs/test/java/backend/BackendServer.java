/*
 * Every request that touches state takes the lock on store, so calls see and change Store one at a
 * time even though the JDK server runs exchanges on a cached thread pool. The Api classes register
 * their routes in the constructor, before start() opens the port.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

// Stand-in for the app's backend, its IM service (Hyphenate) and its file cloud (Qiniu): one local
// HTTP server on the JDK's com.sun.net.httpserver, state in memory (Store).
//   api/...      the endpoints of ApiUrls: form params in, {"code","msg","data"} out (HTTP 200, code 200 = success)
//   im/...       the IM relay the Hyphenate stand-in logs in, sends and fetches through (ImRelay)
//   upload       Qiniu-style form upload (file, key, token) -> {"key","hash"}; files/<key> serves it back
//   qr/<type>/<id>.png  the QR image of an invite link; pay/<orderNo>  the (never paid) top-up page
// Test hooks: smsCode(phone), markOrderPaid(orderNo). Run alone: java backend.BackendServer PORT
public class BackendServer {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    public final Store store = new Store();
    private final HttpServer http;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Map<String, Handler> routes = new HashMap<>();
    private final Set<String> open = new HashSet<>();

    interface Handler {
        Object handle(Req q) throws Exception;
    }

    /** A failure answered as {"code":400,"msg":message}; the app shows msg. */
    static class Fail extends RuntimeException {
        Fail(String msg) {
            super(msg);
        }
    }

    /** A success with its own msg (the app toasts msg after some calls). */
    static class Ok {
        final String msg;
        final Object data;

        Ok(String msg, Object data) {
            this.msg = msg;
            this.data = data;
        }
    }

    /** One API call: its params, the signed-in user (null on open calls without a token) and the server root URL. */
    static class Req {
        Store s;
        Store.User u;
        String root;
        final Map<String, String> params = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();

        String p(String k) {
            String v = params.get(k);
            return v == null ? "" : v.trim();
        }

        String need(String k) {
            String v = p(k);
            if (v.isEmpty()) throw new Fail("缺少参数" + k);
            return v;
        }

        int i(String k) {
            try {
                return Integer.parseInt(p(k));
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        String url(String key) {
            return Store.url(root, key);
        }
    }

    private BackendServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(executor);
        UserApi.routes(this);
        FriendApi.routes(this);
        GroupApi.routes(this);
        MomentApi.routes(this);
        WalletApi.routes(this);
    }

    public static BackendServer start(int port) {
        try {
            BackendServer server = new BackendServer(port);
            server.http.start();
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) {
        BackendServer server = start(Integer.parseInt(args[0]));
        System.out.println("backend: http://127.0.0.1:" + server.port() + "/api/  (IM relay /im/, uploads /upload, files /files/)");
    }

    /** The last SMS code issued for the phone (codes are never sent anywhere), or null. */
    public String smsCode(String phone) {
        synchronized (store) {
            return store.lastSms.get(phone);
        }
    }

    /** Marks a top-up order paid and credits it; the only way a top-up is ever paid. */
    public boolean markOrderPaid(String orderNo) {
        synchronized (store) {
            Map<String, Object> order = store.orders.get(orderNo);
            if (order == null || (Boolean) order.get("paid")) return false;
            order.put("paid", true);
            long amount = (Long) order.get("amount");
            store.book(store.users.get((String) order.get("accid")), amount, 1, "充值");
            store.payNotice((String) order.get("accid"), "充值到账", "chongzhi_daozhang", amount);
            return true;
        }
    }

    void on(String path, Handler h) {
        routes.put(path, h);
    }

    /** A route that needs no token. */
    void open(String path, Handler h) {
        routes.put(path, h);
        open.add(path);
    }

    // ---- HTTP plumbing -------------------------------------------------------------------------

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String host = ex.getRequestHeaders().getFirst("Host");
            String root = "http://" + (host == null ? "127.0.0.1:" + port() : host) + "/";
            byte[] body = readAll(ex.getRequestBody());
            Req q = new Req();
            q.s = store;
            q.root = root;
            parseQuery(ex.getRequestURI().getRawQuery(), q.params);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/")) multipart(type, body, q);
            else if (type == null || type.startsWith("application/x-www-form-urlencoded")) parseQuery(new String(body, StandardCharsets.UTF_8), q.params);

            if (path.startsWith("/api/")) {
                api(ex, path.substring(5), q);
            } else if (path.startsWith("/im/")) {
                Object answer;
                synchronized (store) {
                    answer = ImRelay.handle(store, path.substring(4), q.params, new String(body, StandardCharsets.UTF_8));
                }
                reply(ex, 200, "application/json; charset=utf-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/upload")) {
                upload(ex, q);
            } else if (path.startsWith("/files/")) {
                byte[] file;
                synchronized (store) {
                    file = store.files.get(path.substring(7));
                }
                if (file == null) reply(ex, 404, "text/plain", "not found".getBytes());
                else reply(ex, 200, guessType(path), file);
            } else if (path.startsWith("/qr/")) {
                reply(ex, 200, "image/png", qr(path.substring(4).replace(".png", "").split("/")));
            } else if (path.startsWith("/pay/")) {
                Map<String, Object> order;
                synchronized (store) {
                    order = store.orders.get(path.substring(5));
                }
                String html = "<html><body><p>" + (order == null ? "订单不存在" : (Boolean) order.get("paid") ? "已支付" : "待支付") + "</p></body></html>";
                reply(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
            } else {
                reply(ex, 404, "text/plain", "not found".getBytes());
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void api(HttpExchange ex, String route, Req q) throws Exception {
        Handler h = routes.get(route);
        Object answer;
        synchronized (store) {
            store.expire();
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            String accid = auth != null && auth.startsWith("Bearer ") ? store.tokens.get(auth.substring(7).trim()) : null;
            q.u = accid == null ? null : store.users.get(accid);
            if (h == null) {
                answer = Store.m("code", 404, "msg", "接口不存在");
            } else if (q.u == null && !open.contains(route)) {
                answer = Store.m("code", 401, "msg", "请先登录");
            } else {
                try {
                    Object r = h.handle(q);
                    if (r instanceof byte[]) {
                        reply(ex, 200, "application/zip", (byte[]) r);
                        return;
                    }
                    answer = r instanceof Ok ? Store.m("code", 200, "msg", ((Ok) r).msg, "data", ((Ok) r).data)
                            : Store.m("code", 200, "msg", "操作成功", "data", r);
                } catch (Fail f) {
                    answer = Store.m("code", 400, "msg", f.getMessage());
                }
            }
        }
        reply(ex, 200, "application/json; charset=utf-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    /** Qiniu form upload: the token must be one the upload-token call issued, for this key. */
    private void upload(HttpExchange ex, Req q) throws IOException {
        int status;
        Map<String, Object> answer;
        synchronized (store) {
            String key = store.uploadTokens.get(q.p("token"));
            if (key == null && store.imUploadTokens.contains(q.p("token")) && q.p("key").startsWith("im/")) key = q.p("key");
            byte[] file = q.files.get("file");
            if (key == null) {
                status = 401;
                answer = Store.m("error", "bad token");
            } else if (!q.p("key").isEmpty() && !q.p("key").equals(key)) {
                status = 403;
                answer = Store.m("error", "key doesn't match with scope");
            } else if (file == null) {
                status = 400;
                answer = Store.m("error", "file is empty");
            } else {
                store.files.put(key, file);
                status = 200;
                // The hash comes from Store.md5 over the bytes, each read as one ISO-8859-1 char.
                // It is not Qiniu's own etag, so it won't equal the hash Qiniu returns for the
                // same file.
                answer = Store.m("key", key, "hash", Store.md5(new String(file, StandardCharsets.ISO_8859_1)));
            }
        }
        reply(ex, status, "application/json; charset=utf-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    /** PNG of the invite link ScanCodeActivity and PhotoBrowseActivity read: qr/user/ACCID or qr/group/GID. */
    private byte[] qr(String[] typeAndId) throws Exception {
        String type = typeAndId[0], id = typeAndId.length > 1 ? typeAndId[1] : "";
        String code = "";
        synchronized (store) {
            if (type.equals("user") && store.users.containsKey(id)) code = store.users.get(id).code;
        }
        String text = "http://invite.chat.example/entrace?type=" + type + (type.equals("user") ? "&code=" + code : "") + "&id=" + id;
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        BufferedImage img = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < matrix.getWidth(); x++)
            for (int y = 0; y < matrix.getHeight(); y++) img.setRGB(x, y, matrix.get(x, y) ? 0 : 0xFFFFFF);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private static void reply(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        ex.getResponseBody().write(body);
    }

    private static String guessType(String path) {
        String t = URLConnection.guessContentTypeFromName(path);
        return t == null ? "application/octet-stream" : t;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void parseQuery(String query, Map<String, String> into) throws IOException {
        if (query == null || query.isEmpty()) return;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) continue;
            into.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static void multipart(String type, byte[] body, Req q) {
        byte[] boundary = ("--" + type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1")).getBytes(StandardCharsets.ISO_8859_1);
        byte[] crlf2 = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, boundary, 0);
        while (pos >= 0) {
            int start = pos + boundary.length + 2; // past the boundary and its CRLF (or "--" at the end)
            int next = indexOf(body, boundary, start);
            int headerEnd = indexOf(body, crlf2, start);
            if (next < 0 || headerEnd < 0 || headerEnd > next) break;
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headerEnd + 4, next - 2);
            String name = headers.replaceAll("(?s).*\\bname=\"([^\"]*)\".*", "$1");
            if (headers.contains("filename=")) q.files.put(name, content);
            else q.params.put(name, new String(content, StandardCharsets.UTF_8));
            pos = next;
        }
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) if (data[i + j] != pattern[j]) continue outer;
            return i;
        }
        return -1;
    }
}
