package com.dalnonia.stub.server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * STAND-IN for the app's servers, which can't be reached from here: the backup-key server (phone
 * check, SMS/voice code, image code, key hand-out) and the e-mail subscription and the feedback form. A small HTTP
 * server on this machine that the app's ApiClient base URL is pointed at. It knows the accounts
 * that its starter registers (their key file, end-to-end password, two-step PIN, whether an image
 * code is asked first); the codes it "sends" or draws are read back through {@link #smsCode} and
 * {@link #imageCode}. Answers are BaseResult JSON: {"status", "msg", "body"}.
 */
public final class LocalApiServer {
    private static final int SMS_WAIT = 60;
    private static final int MAX_WRONG_CODES = 5;
    private static final int MAX_KEY_REQUESTS = 5;

    private static final class Account {
        byte[] keyFile;
        String password;
        boolean twoStep;
        boolean imageFirst;
        String imageCode;
        String smsCode;
        boolean verified;
        int wrongCodes;
        int keyRequests;
        long smsAllowedAt;
        long voiceAllowedAt;
    }

    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Account> accounts = new HashMap<>();
    private final List<String> subscribers = new ArrayList<>();
    private final List<String> feedback = new ArrayList<>();
    private final HttpServer server;

    private LocalApiServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
    }

    public static LocalApiServer start() throws IOException {
        LocalApiServer s = new LocalApiServer();
        s.server.start();
        return s;
    }

    public void stop() {
        server.stop(0);
    }

    /** The base URL to give ApiClient. */
    public String url() {
        return "http://localhost:" + server.getAddress().getPort() + "/";
    }

    public synchronized void addAccount(String country, String phone, byte[] keyFile, String password, boolean twoStep, boolean imageFirst) {
        Account a = new Account();
        a.keyFile = keyFile;
        a.password = password;
        a.twoStep = twoStep;
        a.imageFirst = imageFirst;
        accounts.put(country + phone, a);
    }

    /** The last code "sent" by SMS or call, or null. */
    public synchronized String smsCode(String country, String phone) {
        Account a = accounts.get(country + phone);
        return a == null ? null : a.smsCode;
    }

    /** The code drawn in the last image, or null. */
    public synchronized String imageCode(String country, String phone) {
        Account a = accounts.get(country + phone);
        return a == null ? null : a.imageCode;
    }

    public synchronized List<String> subscribers() {
        return new ArrayList<>(subscribers);
    }

    /** "email: text" of each feedback taken. */
    public synchronized List<String> feedback() {
        return new ArrayList<>(feedback);
    }

    private void handle(HttpExchange exchange) throws IOException {
        JsonObject in;
        try (InputStreamReader reader = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
            in = gson.fromJson(reader, JsonObject.class);
        }
        Map<String, Object> out;
        synchronized (this) {
            out = answer(exchange.getRequestURI().getPath(), in == null ? new JsonObject() : in);
        }
        byte[] bytes = gson.toJson(out).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(out == null ? 404 : 200, bytes.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(bytes);
        }
    }

    private Map<String, Object> answer(String path, JsonObject in) {
        if (path.equals("/v1/activity/subscribe")) {
            String email = text(in, "email");
            if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                return result(400, "invalid email", null);
            }
            subscribers.add(email);
            return result(200, "ok", null);
        }
        if (path.equals("/v1/feedback")) {
            if (!text(in, "email").matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+") || text(in, "content").trim().isEmpty()) {
                return result(400, "email and text needed", null);
            }
            feedback.add(text(in, "email") + ": " + text(in, "content"));
            return result(200, "ok", null);
        }
        Account a = accounts.get(text(in, "country") + text(in, "phone"));
        if (a == null) {
            return result(404, "unknown account", null);
        }
        long now = System.currentTimeMillis();
        Map<String, Object> body = new HashMap<>();
        switch (path) {
            case "/v1/wa/auth":
                body.put("success", a.verified);
                break;
            case "/v1/wa/verify":
                body.put("success", true);
                body.put("_type", a.imageFirst ? "code_checkpoint" : "sms");
                break;
            case "/v1/wa/captcha":
                a.imageCode = digits(6);
                body.put("success", true);
                body.put("image", image(a.imageCode));
                break;
            case "/v1/wa/captcha/check":
                boolean right = a.imageCode != null && a.imageCode.equals(text(in, "code"));
                if (right) {
                    a.imageFirst = false;
                } else {
                    body.put("reason", "mismatch");
                }
                body.put("success", right);
                break;
            case "/v1/wa/code/request":
                boolean voice = "voice".equals(text(in, "method"));
                long allowedAt = voice ? a.voiceAllowedAt : a.smsAllowedAt;
                if (a.imageFirst) {
                    body.put("needImageAuth", true);
                } else if (a.verified) {
                    body.put("authorized", true);
                } else if (now < allowedAt) {
                    body.put("wait", true);
                } else {
                    a.smsCode = digits(6);
                    if (voice) {
                        a.voiceAllowedAt = now + SMS_WAIT * 1000L;
                    } else {
                        a.smsAllowedAt = now + SMS_WAIT * 1000L;
                    }
                    body.put("sent", true);
                }
                body.put("smsWait", (int) Math.max(0, (a.smsAllowedAt - now + 999) / 1000));
                body.put("voiceWait", (int) Math.max(0, (a.voiceAllowedAt - now + 999) / 1000));
                break;
            case "/v1/wa/code/verify":
                if (a.wrongCodes >= MAX_WRONG_CODES) {
                    body.put("waiting", true);
                    body.put("waitTime", 300);
                } else if (a.smsCode == null || !a.smsCode.equals(text(in, "code"))) {
                    a.wrongCodes++;
                    body.put("codeError", true);
                } else if (a.twoStep) {
                    body.put("twoStep", true);
                } else {
                    a.verified = true;
                    body.put("success", true);
                }
                break;
            case "/v1/wa/key":
                if (!a.verified || text(in, "token").isEmpty()) {
                    return result(401, "not verified or not paid", null);
                }
                if (++a.keyRequests > MAX_KEY_REQUESTS) {
                    return result(429, "too many requests", null);
                }
                if (a.password != null && !a.password.equals(text(in, "password"))) {
                    return result(403, "end-to-end password needed", null);
                }
                body.put("key", Base64.getEncoder().encodeToString(a.keyFile));
                break;
            default:
                return null;
        }
        return result(200, "ok", body);
    }

    private static Map<String, Object> result(int status, String msg, Object body) {
        Map<String, Object> m = new HashMap<>();
        m.put("status", status);
        m.put("msg", msg);
        m.put("body", body);
        return m;
    }

    private static String text(JsonObject in, String name) {
        return in.has(name) && !in.get(name).isJsonNull() ? in.get(name).getAsString() : "";
    }

    private String digits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append(random.nextInt(10));
        }
        return sb.toString();
    }

    /** Segments a..g lit for each digit (bit 0 = a), as on a seven-segment display. */
    private static final int[] SEGMENTS = {0x3f, 0x06, 0x5b, 0x4f, 0x66, 0x6d, 0x7d, 0x07, 0x7f, 0x6f};

    /** The code drawn as seven-segment digits on a PNG, base64 (no font needed). */
    private static String image(String code) {
        BufferedImage img = new BufferedImage(20 + 24 * code.length(), 48, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, img.getWidth(), 48);
        g.setColor(Color.DARK_GRAY);
        for (int i = 0; i < code.length(); i++) {
            int s = SEGMENTS[code.charAt(i) - '0'];
            int x = 10 + 24 * i;
            int[][] rects = {{x, 6, 16, 3}, {x + 14, 6, 3, 18}, {x + 14, 24, 3, 18}, {x, 39, 16, 3},
                    {x, 24, 3, 18}, {x, 6, 3, 18}, {x, 22, 16, 3}};
            for (int k = 0; k < 7; k++) {
                if ((s >> k & 1) == 1) {
                    g.fillRect(rects[k][0], rects[k][1], rects[k][2], rects[k][3]);
                }
            }
        }
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", png);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return Base64.getEncoder().encodeToString(png.toByteArray());
    }
}
