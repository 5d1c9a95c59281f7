package app.stream;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * A FilterInputStream that can limit it's number of bytes to read after a {@link #mark(int)}
 * is called. {@link #available()} is the lesser of super.available() or limit. {@link #skip(long)}
 * has a hard limit of skipping up to limit amount of characters. If read({@code byte[], int, int})
 * is called, then a max of limit amount of characters will be added to the byte array.
 * {@link #reset} will also reset the limit to {@link Integer#MIN_VALUE}. Limiting is disabled
 * if mark is not called. Marking is supported if the wrapped InputStreams supports it.
 */
public class MarkLimitInputStream extends FilterInputStream {

  /** Disables the current limit when set. */
  private static final int INFINITY = Integer.MIN_VALUE;

  /** If set, number of bytes remaining before limit is reached; otherwise, INFINITY. */
  private int remainingLimit = INFINITY;

  public MarkLimitInputStream(InputStream in) {
    super(in);
  }

  /**
   * Caps a request at the remaining limit, or returns -1 once the limit is used up. Example: limit
   * 10 and 64 desired gives 10; with no limit, 64.
   */
  private long getBytesToRead(long desired) {
    if (remainingLimit == 0) {
      return -1; // End of stream.
    }

    return (remainingLimit == INFINITY || desired <= remainingLimit)
        ? desired
        : remainingLimit;
  }

  private void countBytes(long bytesRead) {
    // End of stream (-1) is not subtracted, so reaching it leaves the limit unchanged.
    if (remainingLimit != INFINITY && bytesRead != -1) {
      remainingLimit -= bytesRead;
    }
  }

  @Override public int available() throws IOException {
    return (remainingLimit == INFINITY)
        ? super.available()
        : Math.min(remainingLimit, super.available());
  }

  @Override public synchronized void mark(int readLimit) {
    super.mark(readLimit);
    // Each mark starts a new limit of readLimit bytes, replacing any earlier one.
    remainingLimit = readLimit;
  }

  @Override public int read() throws IOException {
    if (getBytesToRead(1) == -1) {
      return -1;
    }
    int result = super.read();
    countBytes(1);
    return result;
  }

  @Override public int read(byte[] buffer, int offset, int byteCount) throws IOException {
    int maxRead = (int) getBytesToRead(byteCount);
    if (maxRead == -1) {
      return -1;
    }
    int result = super.read(buffer, offset, maxRead);
    countBytes(result);
    return result;
  }

  @Override public synchronized void reset() throws IOException {
    super.reset();
    // Reset removes the limit entirely instead of restoring the value from mark.
    remainingLimit = INFINITY;
  }

  @Override public long skip(long byteCount) throws IOException {
    long toSkip = getBytesToRead(byteCount);
    if (toSkip == -1) {
      // Skip reports 0 rather than -1 at the limit, since it returns a byte count.
      return 0;
    }
    long skipped = super.skip(toSkip);
    countBytes(skipped);
    return skipped;
  }
}
