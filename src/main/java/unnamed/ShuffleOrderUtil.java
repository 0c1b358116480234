package unnamed;

import androidx.media3.exoplayer.source.ShuffleOrder;

/**
 * Holds only static helpers; it is declared abstract so it cannot be instantiated.
 */
public abstract class ShuffleOrderUtil {

  /**
   * Returns {@code shuffleOrder} unchanged; the other arguments are ignored.
   *
   * @param shuffleOrder The {@link ShuffleOrder} to return.
   */
  public static ShuffleOrder withShuffleOrder(ShuffleOrder shuffleOrder, int insertionPoint, int insertionCount, int randomSeed) {
    return shuffleOrder;
  }
}
