/*
 * Lite message holding a version, a start time and an end time, created through a builder taken
 * from the shared default instance. dynamicMethod answers runtime requests by ordinal:
 * initialization status, message info, new instances and builders, the default instance, and a
 * lazily created parser.
 */
package unnamed;

/**
 * Message holding a version and two long values.
 */
public final class TimedRecord extends LiteMessage implements LiteMessageOrBuilder {
  private static volatile MessageParser PARSER;

  private int version_ = 0;

  private long startTime_ = 0L;

  private long endTime_ = 0L;

  private static final TimedRecord DEFAULT_INSTANCE = new TimedRecord();

  static {
    // Registers the default instance when the class loads, before any builder or parser can use
    // it.
    LiteMessage.registerDefaultInstance(TimedRecord.class, DEFAULT_INSTANCE);
  }

  public static TimedRecord getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static TimedRecordBuilder newBuilder() {
    return (TimedRecordBuilder) DEFAULT_INSTANCE.createBuilder();
  }

  @Override
  public final Object dynamicMethod(MethodToShow method, Object obj, Object obj2) {
    switch (method.ordinal()) {
      // The same byte 1 is returned for every instance, with no field checked.
      case 0:
        // memoized initialization state
        return (byte) 1;
      case 2:
        {
          // message info
          Object[] objects = new Object[] {"", "", ""};
          return LiteMessage.newMessageInfo(DEFAULT_INSTANCE, "", objects);
        }
      case 3:
        return new TimedRecord();
      case 4:
        return new TimedRecordBuilder(null);
      case 5:
        return DEFAULT_INSTANCE;
      case 6:
        // Double-checked locking: the volatile field is read outside the lock and again inside it,
        // so only one parser is ever stored.
        MessageParser parser = PARSER;
        if (parser == null) {
          synchronized (TimedRecord.class) {
            parser = PARSER;
            if (parser == null) {
              parser = new DefaultInstanceParser(DEFAULT_INSTANCE);
              PARSER = parser;
            }
          }
        }
        return parser;
      default:
        throw null;
    }
  }

  public final void setVersion(int version) {
    this.version_ = version;
  }

  public final void setStartTime(long startTime) {
    this.startTime_ = startTime;
  }

  public final void setEndTime(long endTime) {
    this.endTime_ = endTime;
  }
}
