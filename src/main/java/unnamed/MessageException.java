/*
 * Exception carrying only a message, which is passed to BaseException as it is.
 */
package unnamed;

public class MessageException extends BaseException {
    public MessageException(String message) {
        super(message);
    }
}
