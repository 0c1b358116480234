package unnamed;

/**
 * Exception that carries an {@link ErrorType} and an optional message.
 */
public class ServiceException extends BaseException {
  /**
   * Final and set in every constructor, so each exception carries a type.
   */
  public final ErrorType errorType;

  public ServiceException(ErrorType errorType) {
    super();
    this.errorType = errorType;
  }

  public ServiceException(String message, ErrorType errorType) {
    super(message);
    this.errorType = errorType;
  }

  /**
   * The type lets callers choose a response without parsing the message.
   */
  public enum ErrorType {
    BAD_CONFIG,

    UNAVAILABLE,

    TOO_MANY_REQUESTS,
  }
}
