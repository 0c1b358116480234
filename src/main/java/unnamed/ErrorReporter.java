/*
 * Reports a throwable tagged with a data name, optionally with a float value.
 */
package unnamed;

public interface ErrorReporter {
  void logError(Throwable throwable, String dataName);

  void logErrorWithValue(Throwable throwable, String dataName, float dataValue);
}
