/*
 * A seek map built from parallel arrays of byte offsets and times in microseconds. A lookup finds
 * the stored entry at or before a target time and returns it together with the following entry.
 * With no entries, isSeekable is false and every lookup answers with SeekPoint.START.
 */
package unnamed;

public final class SeekTable implements SeekMap {

    public long durationUs;
    public final LongArray positions;
    public final LongArray timesUs;

    public SeekTable(long[] offsets, long[] durations, long totalDuration) {
        int positionCount = offsets.length;
        int timeCount = durations.length;
        boolean sameLength = positionCount == timeCount;
        // Arrays of different lengths fail here, before any storage is allocated.
        Assertions.checkArgument(sameLength);
        // A leading zero entry is inserted when the first time is after the start
        if (timeCount > 0 && durations[0] > 0L) {
            // Example: times {500000} and offsets {4000} are stored as times {0, 500000} and
            // positions {0, 4000}, so a target before the first entry still has a point to land
            // on.
            this.positions = new LongArray(timeCount + 1);
            this.timesUs = new LongArray(timeCount + 1);
            this.positions.add(0L);
            this.timesUs.add(0L);
        } else {
            this.positions = new LongArray(timeCount);
            this.timesUs = new LongArray(timeCount);
        }
        this.positions.addAll(offsets);
        this.timesUs.addAll(durations);
        this.durationUs = totalDuration;
    }

    @Override
    public final SeekPoints getSeekPoints(long targetUs) {
        LongArray listContainer = this.timesUs;
        if (listContainer.size() == 0) {
            SeekPoint start = SeekPoint.START;
            SeekPoint end = SeekPoint.START;
            return new SeekPoints(start, end);
        }
        // The floor search picks the last time not above targetUs. With times 0, 1000000 and
        // 2000000, a target of 1500000 gives index 1 and the pair (1000000, 2000000). A target of
        // exactly 1000000, or one beyond 2000000, returns a single point.
        int index = Util.binarySearchFloor(listContainer, targetUs, true, true);
        SeekPoint seekPoint = new SeekPoint(listContainer.get(index), this.positions.get(index));
        if (seekPoint.timeUs == targetUs || index == listContainer.size() - 1) {
            return new SeekPoints(seekPoint, seekPoint);
        }
        int nextIndex = index + 1;
        SeekPoint nextPoint = new SeekPoint(listContainer.get(nextIndex), this.positions.get(nextIndex));
        return new SeekPoints(seekPoint, nextPoint);
    }

    @Override
    public final long getDurationUs() {
        return this.durationUs;
    }

    @Override
    public final boolean isSeekable() {
        return this.timesUs.size() > 0;
    }
}
