/*
 * Shifts a wrapped position source back by a fixed offset, subtracting it from the length, the
 * position and the read position.
 */
package unnamed;

public final class OffsetTimeline extends ForwardingPositionSource {
    public final long offsetUs;

    public OffsetTimeline(PositionSource timeline, long offsetUs) {
        super(timeline);
        // Passes to ArgumentChecks.check whether the source position is at least the offset. For
        // example, position 5000 with offset 2000 passes and then reads as 3000.
        boolean valid = true;
        if (timeline.getPosition() < offsetUs) {
            valid = false;
        }
        ArgumentChecks.check(valid);
        this.offsetUs = offsetUs;
    }

    @Override
    public final long getLength() {
        return super.getLength() - this.offsetUs;
    }

    @Override
    public final long getPosition() {
        return super.getPosition() - this.offsetUs;
    }

    @Override
    public final long getReadPosition() {
        long d = super.getReadPosition() - this.offsetUs;
        return d;
    }
}
