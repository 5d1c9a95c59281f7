package app.stream;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/** An {@link java.io.InputStream} wrapper that verifies that we receive the number of bytes expected. */
public final class LimitedInputStream extends FilterInputStream {

  private final long expectedLength;
  private int bytesRead;
  private LimitedInputStream(InputStream in, long length) {
    super(in);
    expectedLength = length;
  }

  public static InputStream wrap(InputStream in, long length) {
    return new LimitedInputStream(in, length);
  }

  /** Adds to the bytes read, or throws if the stream ended before the expected length. */
  private int countBytes(int read) throws IOException {
    // A negative read means end of stream, and only then is the count checked; ending early
    // throws, while ending at or past the expected length returns -1 as usual.
    if (read >= 0) {
      bytesRead += read;
    } else if (expectedLength - bytesRead > 0) {
      throw new IOException("Failed to read all expected data"
          + ", expected: " + expectedLength
          + ", but read: " + bytesRead);
    }
    return read;
  }

  @Override public synchronized int available() throws IOException {
    // Reports at least the bytes still expected, even when the wrapped stream reports fewer.
    return (int) Math.max(expectedLength - bytesRead, in.available());
  }

  @Override public synchronized int read() throws IOException {
    int value = super.read();
    // Maps one byte to a count of 1 and end of stream to -1, so both read forms share countBytes.
    countBytes(value >= 0 ? 1 : -1);
    return value;
  }

  @Override public int read(byte[] buffer) throws IOException {
    return read(buffer, 0, buffer.length);
  }

  @Override public synchronized int read(byte[] buffer, int offset, int length) throws IOException {
    return countBytes(super.read(buffer, offset, length));
  }
}
