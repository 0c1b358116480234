package unnamed;

/**
 * The answer to one {@link ApiClient} request, on the client's thread: the body of an HTTP 200
 * goes through {@link #parse} to {@link #onSuccess}; anything else reaches {@link #onFailure} with
 * the HTTP status (or "-1" when the server could not be reached) and a message.
 */
public interface ApiCallback<T> {
    T parse(String body);

    void onFailure(String code, String error);

    void onSuccess(T result);
}
