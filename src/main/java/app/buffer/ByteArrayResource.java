/*
 * Wraps a byte array as a sized resource: get returns the wrapped array itself, the size is the
 * array's length, and recycling does nothing.
 */
package app.buffer;

import checks.Preconditions;

import engine.SizedResource;

public class ByteArrayResource implements SizedResource {

  public final byte[] bytes;

  public ByteArrayResource(byte[] bytes) {
    this.bytes = Preconditions.checkNotNull(bytes);
  }

  @Override
  public byte[] get() {
    return bytes;
  }

  @Override
  public int getSize() {
    return bytes.length;
  }

  @Override
  public Class getResourceClass() {
    return byte[].class;
  }

  @Override
  public void recycle() {
    // Nothing to release.
  }
}
