package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Posts JSON bodies to the app's servers. The scheme and host a caller names are replaced by the
 * base URL set here (a setting: runs and tests point it at their server), so
 * "https://api.recovery.example/v1/x" goes to "<base URL>v1/x".
 */
public final class ApiClient {
    private static final ApiClient INSTANCE = new ApiClient();
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private volatile String baseUrl = "http://localhost:8080/";

    private ApiClient() {
    }

    public static ApiClient getInstance() {
        return INSTANCE;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl.endsWith("/") ? baseUrl : baseUrl + "/";
    }

    /** "https://host/a/b?c" and "a/b?c" as "<base URL>a/b?c". */
    String resolve(String url) {
        int scheme = url.indexOf("://");
        if (scheme < 0) {
            return baseUrl + url;
        }
        int path = url.indexOf('/', scheme + 3);
        return baseUrl + (path < 0 ? "" : url.substring(path + 1));
    }

    public <T> void request(String url, Map<String, Object> body, ApiCallback<T> callback) {
        executor.execute(() -> {
            String code;
            String error;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(resolve(url)).openConnection();
                connection.setRequestMethod("POST");
                connection.setConnectTimeout(15000);
                connection.setReadTimeout(30000);
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(JsonUtils.toJson(body).getBytes(StandardCharsets.UTF_8));
                }
                int status = connection.getResponseCode();
                if (status == HttpURLConnection.HTTP_OK) {
                    String text;
                    try (InputStream in = connection.getInputStream()) {
                        text = read(in);
                    }
                    callback.onSuccess(callback.parse(text));
                    return;
                }
                code = String.valueOf(status);
                error = connection.getResponseMessage();
            } catch (Exception e) {
                code = "-1";
                error = String.valueOf(e.getMessage());
            }
            callback.onFailure(code, error);
        });
    }

    private static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        return bytes.toString(StandardCharsets.UTF_8.name());
    }
}
