package app.encode;

import common.ByteBufferResource;

import java.nio.ByteBuffer;

import load.Rewinder;
import load.RewinderFactory;

/**
 * Factory that wraps a ByteBuffer in a ByteBufferResource with the fixed code 5.
 */
public final class ByteBufferEncoder implements RewinderFactory {
   @Override
   public final Class getDataClass() {
      return ByteBuffer.class;
   }

   @Override
   public final Rewinder build(Object data) {
      data = (ByteBuffer)data;
      return new ByteBufferResource((ByteBuffer)data, 5);
   }
}
