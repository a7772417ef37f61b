/*
 * Stand-in for LeafDiary's API server (stubs/, see README), which can't be had here: the
 * endpoints of service/*.java on the JDK's HTTP server, kept in memory. Having no SMS gateway,
 * it prints each text message on its console. It also answers GET /api/v2/realip with the
 * caller's address, for device discovery.
 *
 * java stubs/server/com/velvitix/leafdairy/stub/ApiServer.java [port [latestVersion apkUrl]]
 */
package com.velvitix.leafdairy.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class ApiServer {

    /** Dates as the app writes them: y-M-d, not zero-padded. */
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("y-M-d");

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private final HttpServer server;

    private final SecureRandom random = new SecureRandom();

    /** Settings: the latest version of the app and where to download it. */
    public volatile String latestVersion = "1.0";
    public volatile String apkUrl = "";
    public volatile String updateInfo = "";
    public volatile Integer updateForce;

    /** The last text message sent to each phone. */
    public final Map<String, String> sms = new ConcurrentHashMap<>();

    private final Map<String, String> passwords = new ConcurrentHashMap<>();
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    private final List<Diary> diaries = new ArrayList<>();
    private final List<String> suggestions = new ArrayList<>();

    private static class Diary {
        long id;
        String phone;
        String content;
        LocalDateTime createTime;
        LocalDate sendDate;
    }

    public ApiServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(port), 0);
        server.createContext("/", exchange -> {
            try {
                handle(exchange);
            } finally {
                exchange.close();
            }
        });
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public static void main(String[] args) throws IOException {
        ApiServer api = new ApiServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        if (args.length > 2) {
            api.latestVersion = args[1];
            api.apkUrl = args[2];
        }
        System.out.println("LeafDiary API stand-in on port " + api.port());
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.equals("/api/v2/realip")) {
            send(exchange, 200, exchange.getRemoteAddress().getAddress().getHostAddress());
            return;
        }
        Map<String, String> params = params(exchange.getRequestURI().getRawQuery());
        params.putAll(params(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        String token = exchange.getRequestHeaders().getFirst("token");
        String user = token == null ? null : tokens.get(token);
        String[] parts = path.split("/");
        String route = exchange.getRequestMethod() + " " + path.replaceAll("/\\d+", "/#");
        Object answer;
        synchronized (this) {
            switch (route) {
                case "POST /v1/login":
                    answer = login(params.get("username"), params.get("encryptPwd"));
                    break;
                case "GET /v1/#/code":
                    answer = phoneCode(parts[2], "true".equals(params.get("isValid")));
                    break;
                case "POST /v1/register":
                    answer = register(params.get("phone"), params.get("pwd"), params.get("pwdAgain"), params.get("phoneCode"));
                    break;
                case "POST /v1/pwd/forget":
                    answer = forgetPwd(params.get("phone"), params.get("phoneCode"));
                    break;
                case "GET /v1/app/version/latest":
                    answer = latestVersion(params.get("version"));
                    break;
                default:
                    answer = user == null ? null : signedIn(route, user, parts, params);
                    if (answer == null) {
                        // No valid token, or no such endpoint.
                        send(exchange, user == null ? 401 : 404, "");
                        return;
                    }
            }
        }
        send(exchange, 200, json(answer));
    }

    /** The endpoints that need a signed-in user; null for an unknown one. */
    private Object signedIn(String route, String user, String[] parts, Map<String, String> params) {
        switch (route) {
            case "GET /v1/ping":
                return ok(null);
            case "POST /v1/user/pwd":
                return updatePwd(user, params.get("oldPwd"), params.get("newPwd"), params.get("newPwdAgain"));
            case "POST /v1/diary":
                return saveDiary(user, params.get("content"));
            case "GET /v1/diary/#/#":
                return diaries(user, Integer.parseInt(parts[3]), Integer.parseInt(parts[4]), params.get("createTimeStr"));
            case "POST /v1/diary/#":
                return sendFutureSelf(user, Long.parseLong(parts[3]), params.get("sendDate"));
            case "POST /v1/suggest":
                suggestions.add(params.get("title") + ": " + params.get("content"));
                System.out.println("建议 " + user + " " + params.get("title") + "：" + params.get("content"));
                return ok(null);
            default:
                return null;
        }
    }

    private Map<String, Object> login(String phone, String pwd) {
        if (pwd == null || !pwd.equals(passwords.get(phone))) {
            return fail("账号或密码错误");
        }
        String token = UUID.randomUUID().toString();
        tokens.put(token, phone);
        return ok(token);
    }

    private Map<String, Object> phoneCode(String phone, boolean isValid) {
        if (isValid && !passwords.containsKey(phone)) {
            return fail("该手机号未注册");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, code);
        sendSms(phone, "您的验证码是" + code);
        return ok(null);
    }

    /** Checks the code sent to the phone; a code is good for one use. */
    private boolean checkCode(String phone, String code) {
        return code != null && code.equals(codes.get(phone)) && codes.remove(phone) != null;
    }

    private Map<String, Object> register(String phone, String pwd, String pwdAgain, String code) {
        if (phone == null || phone.length() != 11) {
            return fail("请输入11位手机号");
        }
        if (passwords.containsKey(phone)) {
            return fail("该手机号已注册");
        }
        if (pwd == null || pwd.length() < 6) {
            return fail("请输入至少6位的密码");
        }
        if (!pwd.equals(pwdAgain)) {
            return fail("两次输入的密码不一致");
        }
        if (!checkCode(phone, code)) {
            return fail("验证码错误");
        }
        passwords.put(phone, pwd);
        return ok(null);
    }

    private Map<String, Object> forgetPwd(String phone, String code) {
        if (!passwords.containsKey(phone) || !checkCode(phone, code)) {
            return fail("验证码错误");
        }
        String pwd = String.format("%08d", random.nextInt(100000000));
        passwords.put(phone, pwd);
        sendSms(phone, "您的新密码是" + pwd);
        return ok(null);
    }

    private Map<String, Object> updatePwd(String user, String oldPwd, String newPwd, String newPwdAgain) {
        if (!passwords.get(user).equals(oldPwd)) {
            return fail("旧密码错误");
        }
        if (newPwd == null || newPwd.length() < 6) {
            return fail("请输入至少6位新密码");
        }
        if (!newPwd.equals(newPwdAgain)) {
            return fail("两次输入的新密码不一致");
        }
        passwords.put(user, newPwd);
        return ok(null);
    }

    private Map<String, Object> saveDiary(String user, String content) {
        if (content == null || content.trim().isEmpty()) {
            return fail("请输入日志");
        }
        Diary diary = new Diary();
        diary.id = diaries.size() + 1;
        diary.phone = user;
        diary.content = content;
        diary.createTime = LocalDateTime.now();
        diaries.add(diary);
        return ok(diary.id);
    }

    /** One page of the user's diaries, newest first, of one day when createTimeStr is given. */
    private Map<String, Object> diaries(String user, int pageNo, int pageSize, String createTimeStr) {
        LocalDate day;
        try {
            day = createTimeStr == null || createTimeStr.isEmpty() ? null : LocalDate.parse(createTimeStr, DAY);
        } catch (DateTimeParseException e) {
            return fail("日期格式错误");
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (int i = diaries.size() - 1; i >= 0; i--) {
            Diary diary = diaries.get(i);
            if (diary.phone.equals(user) && (day == null || day.equals(diary.createTime.toLocalDate()))) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("content", diary.content);
                row.put("createTimeStr", TIME.format(diary.createTime));
                rows.add(row);
            }
        }
        int from = Math.max(0, Math.min(rows.size(), (pageNo - 1) * pageSize));
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("rows", rows.subList(from, Math.min(rows.size(), from + pageSize)));
        page.put("total", rows.size());
        return ok(page);
    }

    private Map<String, Object> sendFutureSelf(String user, long diaryId, String sendDate) {
        if (diaryId < 1 || diaryId > diaries.size() || !diaries.get((int) diaryId - 1).phone.equals(user)) {
            return fail("日记不存在");
        }
        try {
            diaries.get((int) diaryId - 1).sendDate = LocalDate.parse(sendDate, DAY);
        } catch (RuntimeException e) {
            return fail("日期格式错误");
        }
        System.out.println("日记 " + diaryId + " 将于 " + sendDate + " 寄给 " + user);
        return ok(null);
    }

    private Map<String, Object> latestVersion(String version) {
        if (compareVersions(latestVersion, version == null ? "" : version) <= 0) {
            return ok(null);
        }
        Map<String, Object> appVersion = new LinkedHashMap<>();
        appVersion.put("appVersion", latestVersion);
        appVersion.put("appUrl", apkUrl);
        appVersion.put("updateInfo", updateInfo);
        appVersion.put("updateForce", updateForce);
        return ok(appVersion);
    }

    /** Compares dotted versions part by part as numbers: "1.10" is newer than "1.9". */
    static int compareVersions(String a, String b) {
        String[] left = a.split("\\."), right = b.split("\\.");
        for (int i = 0; i < Math.max(left.length, right.length); i++) {
            int diff = Integer.compare(number(left, i), number(right, i));
            if (diff != 0) {
                return diff;
            }
        }
        return 0;
    }

    private static int number(String[] parts, int i) {
        return i < parts.length && parts[i].matches("\\d+") ? Integer.parseInt(parts[i]) : 0;
    }

    private void sendSms(String phone, String text) {
        sms.put(phone, text);
        System.out.println("短信 " + phone + "：" + text);
    }

    private static Map<String, Object> ok(Object data) {
        return result(0, "成功", data);
    }

    private static Map<String, Object> fail(String msg) {
        return result(1, msg, null);
    }

    private static Map<String, Object> result(int code, String msg, Object data) {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("code", code);
        result.put("msg", msg);
        result.put("data", data);
        return result;
    }

    private static Map<String, String> params(String encoded) {
        Map<String, String> params = new LinkedHashMap<>();
        if (encoded != null && !encoded.isEmpty()) {
            for (String pair : encoded.split("&")) {
                String[] kv = pair.split("=", 2);
                params.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                        kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return params;
    }

    static String json(Object value) {
        if (value == null || value instanceof Number || value instanceof Boolean) {
            return String.valueOf(value);
        }
        if (value instanceof Map || value instanceof Collection) {
            boolean isMap = value instanceof Map;
            StringJoiner joiner = new StringJoiner(",", isMap ? "{" : "[", isMap ? "}" : "]");
            for (Object item : isMap ? ((Map<?, ?>) value).entrySet() : (Collection<?>) value) {
                joiner.add(isMap ? json(((Map.Entry<?, ?>) item).getKey().toString()) + ":"
                        + json(((Map.Entry<?, ?>) item).getValue()) : json(item));
            }
            return joiner.toString();
        }
        StringBuilder text = new StringBuilder("\"");
        for (char c : value.toString().toCharArray()) {
            if (c == '"' || c == '\\') {
                text.append('\\').append(c);
            } else if (c < 0x20) {
                text.append(String.format("\\u%04x", (int) c));
            } else {
                text.append(c);
            }
        }
        return text.append('"').toString();
    }

    private static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", status == 200 && body.startsWith("{") ? "application/json; charset=utf-8" : "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
