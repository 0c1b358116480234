/*
 * Shared function that casts its input to ProgramState and always answers
 * RESULT_NOOP_LOCAL_PROGRAM_STILL_VALID.
 */
package unnamed;

public final class NoOpResultFunction implements ResultFunction {
    public static final NoOpResultFunction instance = new NoOpResultFunction();

    @Override
    public final Object apply(Object obj) {
        ProgramState state = (ProgramState)obj;
        return ProgramResult.RESULT_NOOP_LOCAL_PROGRAM_STILL_VALID;
    }
}
