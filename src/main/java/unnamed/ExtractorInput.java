/*
 * Declares a byte source in which read, readFully, skip and skipFully pair with peekFully and
 * advancePeekPosition. The peek methods work against a separate position, which getPeekPosition
 * reports and resetPeekPosition resets. The boolean forms take allowEndOfInput and report through
 * their return value, while the void forms have no such flag. ProgramStreamSeeker peeks up to
 * 20000 bytes from getPosition through peekFully.
 */
package unnamed;

import java.io.IOException;

public interface ExtractorInput {

  public long getLength();

  public long getPosition();

  public long getPeekPosition();

  public void resetPeekPosition();

  public int read(byte[] target, int offset, int length)
      throws IOException, InterruptedException;

  public boolean readFully(byte[] target, int offset, int length, boolean allowEndOfInput)
      throws IOException, InterruptedException;

  public void readFully(byte[] target, int offset, int length)
      throws IOException, InterruptedException;

  public int skip(int length) throws IOException, InterruptedException;

  public void skipFully(int length) throws IOException, InterruptedException;

  public boolean peekFully(byte[] target, int offset, int length, boolean allowEndOfInput)
      throws IOException, InterruptedException;

  public void peekFully(byte[] target, int offset, int length)
      throws IOException, InterruptedException;

  public boolean advancePeekPosition(int length, boolean allowEndOfInput)
      throws IOException, InterruptedException;

  public void advancePeekPosition(int length) throws IOException, InterruptedException;

}
