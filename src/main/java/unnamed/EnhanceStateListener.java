package unnamed;

/** Pay state of the older screens' purchase: 1 paid, 0 not paid. */
public interface EnhanceStateListener {
    void onResult(int payStatus);
}
