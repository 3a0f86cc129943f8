/*
 * Wraps a non-null byte array as a Glide resource: its size is the array length, get hands back
 * the same array, and recycle releases nothing.
 */
package app.encode;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.util.Preconditions;

public final class ByteArrayResource implements Resource {
   public final byte[] bytes;

   public ByteArrayResource(byte[] bytes) {
      Preconditions.checkNotNull(bytes, "Argument must not be null");
      this.bytes = bytes;
   }

   @Override
   public final int getSize() {
      return this.bytes.length;
   }

   @Override
   public final Class getResourceClass() {
      return byte[].class;
   }

   @Override
   public final Object get() {
      return this.bytes;
   }

   @Override
   public final void recycle() {
   }
}
