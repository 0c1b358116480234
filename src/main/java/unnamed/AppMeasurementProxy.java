/*
 * Adapts a MeasurementService to the AbstractMeasurementProxy type. Each overridden method passes
 * its arguments unchanged to the service method of the same name and returns that method's result,
 * with no checks, caching or conversion of its own. The service is fixed at construction and is
 * the only state this class adds. Calls reach it directly, on the caller's thread and in the order
 * they are made.
 */
package unnamed;

import android.os.Bundle;

import java.util.List;
import java.util.Map;

/**
 * Forwards every call to the wrapped {@link MeasurementService}.
 */
public final class AppMeasurementProxy extends AbstractMeasurementProxy {
  public final MeasurementService service;

  public AppMeasurementProxy(MeasurementService service) {
    // The superclass receives null rather than the service; every overridden method here reaches
    // the service through this class's own field instead.
    super(null);
    Checks.checkNotNull(service);
    this.service = service;
  }

  @Override
  public final void setDefaultEventParameters(Bundle params) {
    service.setDefaultEventParameters(params);
  }

  @Override
  public final void logEvent(String origin, String name, Bundle params) {
    service.logEvent(origin, name, params);
  }

  @Override
  public final void logConditionalEvent(String origin, String name, Bundle params) {
    service.logConditionalEvent(origin, name, params);
  }

  @Override
  public final List getUserProperties(String origin, String name) {
    return service.getUserProperties(origin, name);
  }

  @Override
  public final void registerListener(MeasurementListener listener) {
    service.registerListener(listener);
  }

  @Override
  public final String getAppInstanceId() {
    return service.getAppInstanceId();
  }

  /**
   * The boolean is forwarded as is; its meaning is up to the service.
   */
  @Override
  public final Map getUserPropertiesMap(String origin, String name, boolean bool) {
    return service.getUserPropertiesMap(origin, name, bool);
  }

  @Override
  public final String getGmpAppId() {
    return service.getGmpAppId();
  }

  @Override
  public final void setUserId(String id) {
    service.setUserId(id);
  }

  @Override
  public final long getCurrentTime() {
    return service.getCurrentTime();
  }

  @Override
  public final String getCurrentScreenName() {
    return service.getCurrentScreenName();
  }

  @Override
  public final String getCurrentScreenClass() {
    return service.getCurrentScreenClass();
  }

  @Override
  public final void unregisterListener(MeasurementListener listener) {
    service.unregisterListener(listener);
  }

  @Override
  public final int getMaxUserProperties(String origin) {
    return service.getMaxUserProperties(origin);
  }

  /**
   * The duration arrives as a String and is forwarded without any parsing.
   */
  @Override
  public final void setMinimumSessionDuration(String string) {
    service.setMinimumSessionDuration(string);
  }
}
