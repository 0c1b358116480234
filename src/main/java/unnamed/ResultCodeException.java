/*
 * Unchecked exception whose message is "r: " followed by the code, for example "r: 7" for 7.
 */
package unnamed;

/**
 * 结果代码异常。
 */
public final class ResultCodeException extends RuntimeException {
    public ResultCodeException(int errCode) {
        super("r: " + errCode);
    }
}
