package unnamed;

import java.nio.ByteBuffer;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A {@link ByteString} that is a concatenation of other byte strings.
 */
public final class RopeByteString extends ByteString {
  // Fibonacci numbers as int. Fib(46) is the largest one that fits in an int.
  public static final int[] FIBONACCI_LENGTHS =
      new int[] {
        1, 1, 2, 3, 5, 8, 13, 21, 34, 55, 89, 144, 233, 377, 610, 987, 1597, 2584, 4181, 6765, 10946,
        17711, 28657, 46368, 75025, 121393, 196418, 317811, 514229, 832040, 1346269, 2178309,
        3524578, 5702887, 9227465, 14930352, 24157817, 39088169, 63245986, 102334155, 165580141,
        267914296, 433494437, 701408733, 1134903170, 1836311903, Integer.MAX_VALUE
      };

  /**
   * Both children are held by reference; the constructor copies no bytes.
   */
  public final ByteString left;
  public final ByteString right;
  public final int totalLength;
  /** This is the depth of the tree rooted at this node. */
  public final int depth;
  /**
   * Split point for every routed operation: offsets below it belong to left, offsets at or above
   * it belong to right after subtracting it.
   */
  public final int leftLength;

  /**
   * Create a string which is a concatenation of the given {@code left} and {@code right}.
   *
   * @param left which goes on the left
   * @param right which goes on the right
   */
  public RopeByteString(ByteString left, ByteString right) {
    this.left = left;
    this.right = right;
    leftLength = left.size();
    totalLength = leftLength + right.size();
    depth = Math.max(left.getTreeDepth(), right.getTreeDepth()) + 1;
  }

  public RopeByteString(ByteString left, ByteString right, byte[] bytes) {
    this(left, right);
  }

  /**
   * Copies the bytes of both strings into a single new {@link LiteralByteString}.
   *
   * @param left string on left
   * @param right string on right
   * @return concatenated string
   */
  public static ByteString concatenate(ByteString left, ByteString right) {
    // Always flattens into a new array, with left at offset 0 and right at offset leftSize; for
    // example, sizes 3 and 5 give 8 bytes with right starting at index 3.
    int leftSize = left.size();
    int rightSize = right.size();
    byte[] bytes = new byte[leftSize + rightSize];
    left.copyTo(bytes, 0, 0, leftSize);
    right.copyTo(bytes, 0, leftSize, rightSize);
    return new LiteralByteString(bytes);
  }

  /**
   * Concatenates two strings. If either string is empty returns the other. If the combined size is
   * below a threshold, the content is directly copied and a {@link LiteralByteString} is returned.
   * Longer strings are concatenated in a {@link RopeByteString} by reference.
   *
   * @param left string on left
   * @param right string on right
   * @return string formed from concatenation
   */
  public static ByteString concatenateRope(ByteString left, ByteString right) {
    // An empty side returns the other string unchanged, so no node ever holds an empty child from
    // this path.
    if (right.size() == 0) {
      return left;
    }
    if (left.size() == 0) {
      return right;
    }
    int len = left.size() + right.size();

    // Short results are copied into a single literal.
    if (len < 128) {
      return concatenate(left, right);
    }

    if (left instanceof RopeByteString) {
      RopeByteString rbsLeft = (RopeByteString) left;
      ByteString middle = rbsLeft.right;
      // The left rope's right child and the new string together fit under the 128-byte threshold,
      // so they are merged into one literal; for example, 40 + 50 gives a 90-byte leaf.
      if (middle.size() + right.size() < 128) {
        // We combine a sequence this way:
        //       this
        //      /    \
        //    left    C
        //   /   \
        //  A     B
        //
        // Becomes:
        //      this
        //      /  \
        //     A newRight
        //         /  \
        //        B    C

        // Combine the right side and this.
        ByteString newRight = concatenate(middle, right);
        return new RopeByteString(rbsLeft.left, newRight);
      }
      // If the left rope leans to the left and is deeper than the right string, rotate left.
      if (rbsLeft.left.getTreeDepth() > rbsLeft.right.getTreeDepth()) {
        // The rotation is done only when it keeps the tree from growing deeper on the left.
        if (rbsLeft.depth > right.getTreeDepth()) {
          // And combine lefts and this (see diagram above).
          ByteString newRight = new RopeByteString(middle, right);
          return new RopeByteString(rbsLeft.left, newRight);
        }
      }
    }

    // The plain node is kept only if it would be balanced, meaning its length is at least
    // FIBONACCI_LENGTHS[depth]; for example, depth 5 needs at least 8 bytes.
    if (len >= minLengthForDepth(Math.max(left.getTreeDepth(), right.getTreeDepth()) + 1)) {
      return new RopeByteString(left, right);
    }

    return RopeBalancer.balance(left, right, new ArrayDeque<>());
  }

  /** Get the 'length' of fibonacci # n */
  public static int minLengthForDepth(int depth) {
    // The table has 47 entries. Deeper trees map to Integer.MAX_VALUE, so they pass isBalanced
    // only at exactly that size.
    if (depth < FIBONACCI_LENGTHS.length) {
      return FIBONACCI_LENGTHS[depth];
    }
    return Integer.MAX_VALUE;
  }

  public ByteString getLeft() {
    return left;
  }

  public ByteString getRight() {
    return right;
  }

  @Override
  public byte byteAt(int index) {
      // internalByteAt routes without bounds checks, so the index is validated here first.
      ByteString.checkIndex(index, totalLength);
      return internalByteAt(index);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) {
      return true;
    }
    if (!(other instanceof ByteString)) {
      return false;
    }
    ByteString otherByteString = (ByteString) other;
    if (totalLength != otherByteString.size()) {
      return false;
    }
    if (totalLength == 0) {
      return true;
    }

    // Cached hash codes that are both known and differ prove inequality.
    int thisHash = peekCachedHashCode();
    int thatHash = otherByteString.peekCachedHashCode();
    // A cached value of 0 is treated as unknown, so only two nonzero, differing hashes end the
    // comparison early.
    if (thisHash != 0 && thatHash != 0 && thisHash != thatHash) {
      return false;
    }

    // Walk the leaves of both strings side by side and compare overlapping ranges.
    PieceIterator thisIter = new PieceIterator(this, null);
    LeafByteString thisString = thisIter.next();
    PieceIterator thatIter = new PieceIterator(otherByteString, null);
    LeafByteString thatString = thatIter.next();
    int thisOffset = 0;
    int thatOffset = 0;
    int pos = 0;
    while (true) {
      int thisRemaining = thisString.size() - thisOffset;
      int thatRemaining = thatString.size() - thatOffset;
      int bytesToCompare = Math.min(thisRemaining, thatRemaining);
      // At least one offset is always 0 here, because each step exhausts at least one piece. The
      // piece starting at offset 0 compares itself against the other piece's range.
      if (thisOffset == 0
          ? !thisString.equalsRange(thatString, thatOffset, bytesToCompare)
          : !thatString.equalsRange(thisString, thisOffset, bytesToCompare)) {
        return false;
      }
      pos += bytesToCompare;
      // Both lengths are equal, so both iterators run out together once totalLength bytes match.
      if (pos >= totalLength) {
        break;
      }
      if (bytesToCompare == thisRemaining) {
        thisString = thisIter.next();
        thisOffset = 0;
      } else {
        thisOffset += bytesToCompare;
      }
      if (bytesToCompare == thatRemaining) {
        thatString = thatIter.next();
        thatOffset = 0;
        continue;
      }
      thatOffset += bytesToCompare;
    }
    if (pos != totalLength) {
      throw new IllegalStateException();
    }
    return true;
  }

  @Override
  public byte internalByteAt(int index) {
    // Find the appropriate leaf node from the rope.
    if (index < leftLength) {
      return left.internalByteAt(index);
    } else {
      return right.internalByteAt(index - leftLength);
    }
  }

  @Override
  public int size() {
    return totalLength;
  }

  @Override
  public Iterator iterator() {
    return new ByteIterator(this);
  }

  @Override
  public void copyToInternal(byte[] target, int sourceOffset, int targetOffset, int numberToCopy) {
    // Three cases: the range lies wholly in left, wholly in right, or straddles both. For example,
    // with leftLength 10, offset 8 and count 5, 2 bytes come from left and 3 from right, written
    // at targetOffset + 2.
    if (sourceOffset + numberToCopy <= leftLength) {
      left.copyToInternal(target, sourceOffset, targetOffset, numberToCopy);
    } else if (sourceOffset >= leftLength) {
      right.copyToInternal(target, sourceOffset - leftLength, targetOffset, numberToCopy);
    } else {
      int leftLength = this.leftLength - sourceOffset;
      left.copyToInternal(target, sourceOffset, targetOffset, leftLength);
      right.copyToInternal(target, 0, targetOffset + leftLength, numberToCopy - leftLength);
    }
  }

  @Override
  public int getTreeDepth() {
    return depth;
  }

  @Override
  public boolean isBalanced() {
    // Balanced means the length reaches the Fibonacci bound for this depth.
    return totalLength >= minLengthForDepth(depth);
  }

  @Override
  public ByteString substring(int beginIndex, int endIndex) {
      int length = totalLength;
      int substringLength = ByteString.checkRange(beginIndex, endIndex, length);

      if (substringLength == 0) {
          return ByteString.EMPTY;
      }
      if (substringLength == length) {
          // The full range returns this node without allocating a new one.
          return this;
      }

      // Proceed with a substring on a suitable sub-string.
      if (endIndex <= leftLength) {
          return left.substring(beginIndex, endIndex);
      }
      if (beginIndex >= leftLength) {
          return right.substring(beginIndex - leftLength, endIndex - leftLength);
      }

      // A straddling range splits at leftLength; for example, with leftLength 10, [8, 15) becomes
      // left [8, 10) plus right [0, 5).
      ByteString leftSub = left.substring(beginIndex, left.size());
      ByteString rightSub = right.substring(0, endIndex - leftLength);
      return new RopeByteString(leftSub, rightSub);
  }

  @Override
  public void writeChunksTo(ByteOutput output) {
    left.writeChunksTo(output);
    right.writeChunksTo(output);
  }

  @Override
  public int partialHash(int h, int offset, int length) {
      if (offset + length <= leftLength) {
          return left.partialHash(h, offset, length);
      }
      if (offset >= leftLength) {
          int rightOffset = offset - leftLength;
          return right.partialHash(h, rightOffset, length);
      }

      // We are dealing with a substring that overlaps both left and right.
      // Hash the left part first, then continue the hash over the right part.
      int leftLength = this.leftLength - offset;
      // The left result seeds the right call, so the hash equals hashing the bytes in one
      // sequential pass.
      h = left.partialHash(h, offset, leftLength);
      int rightLength = length - leftLength;
      return right.partialHash(h, 0, rightLength);
  }

  @Override
  public CodedInputStream newCodedInput() {
      List<ByteBuffer> byteBuffers = new ArrayList<>();
      PieceIterator pieceIterator = new PieceIterator(this, null);
      while (pieceIterator.hasNext()) {
          LeafByteString byteString = pieceIterator.next();
          byteBuffers.add(byteString.asReadOnlyByteBuffer());
      }
      // Bit 1 marks array-backed buffers, bit 2 direct buffers and bit 4 any other kind. With no
      // pieces, flags stays 0 and the copying path is taken.
      int flags = 0;
      int totalSize = 0;
      for (ByteBuffer byteBuffer : byteBuffers) {
          totalSize += byteBuffer.remaining();
          if (byteBuffer.hasArray()) {
              flags |= 1;
          } else if (byteBuffer.isDirect()) {
              flags |= 2;
          } else {
              flags |= 4;
          }
      }

      // Only direct buffers throughout can be read without copying.
      boolean canSafelyUnwrap = (flags == 2);
      return canSafelyUnwrap
              ? new ByteBufferListInput(byteBuffers, totalSize, true, null)
              : CodedInputStream.newInstance(new BufferList(byteBuffers), 4096);
  }

  @Override
  public ByteInput newInput() {
    return new ByteIterator(this);
  }
}
