package unnamed;

import java.util.function.Function;

// Reports the failure and falls back to an empty byte array
public final class ErrorLogger implements Function {
    public final ErrorReporter logger;

    public ErrorLogger(ErrorReporter logger) {
        this.logger = logger;
    }

    @Override
    public final Object apply(Object input) {
        Throwable throwable = (Throwable) input;
        logger.report(15309, throwable);
        return new byte[0];
    }
}
