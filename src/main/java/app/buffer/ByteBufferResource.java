/*
 * Wraps a ByteBuffer as a resource. The nested Factory builds one wrapper per buffer for the
 * ByteBuffer class, and recycling releases nothing.
 */
package app.buffer;

import data.Resource;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class ByteBufferResource implements Resource {

  public final ByteBuffer buffer;

  public ByteBufferResource(ByteBuffer buffer) {
    this.buffer = buffer;
  }

  @Override
  public void recycle() {
    // Nothing to release.
  }

  @Override
  public ByteBuffer get() {
    ((Buffer) buffer).position(0);
    return buffer;
  }

  public static class Factory implements Resource.Factory<ByteBuffer> {

    @Override
    public Class getResourceClass() {
      return ByteBuffer.class;
    }

    @Override
    public Resource create(ByteBuffer buffer) {
      return new ByteBufferResource(buffer);
    }
  }
}
