/*
 * Supplies a future carrying a PayloadSignal built from the holder's payload, reading
 * source.payload again on every createFuture call; getCode always reports 58.
 */
package unnamed;

public final class FutureSupplier implements SignalSource {
    public FutureSupplier(PayloadHolder holder) {
        this.source = holder;
    }

    public final PayloadHolder source;

    @Override
    public final int getCode() {return 58;}

    @Override
    public final ResultFuture createFuture() {
        PayloadHolder source = this.source;
        return FutureUtils.immediate(new PayloadSignal(source.payload));
    }
}
