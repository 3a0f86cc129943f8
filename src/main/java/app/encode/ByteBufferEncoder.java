package app.encode;

import com.bumptech.glide.load.data.DataRewinder;
import com.bumptech.glide.load.resource.bytes.ByteBufferRewinder;

import java.nio.ByteBuffer;

/**
 * Factory that wraps a ByteBuffer in a ByteBufferRewinder, which rewinds it before each read.
 */
public final class ByteBufferEncoder implements DataRewinder.Factory {
   @Override
   public final Class getDataClass() {
      return ByteBuffer.class;
   }

   @Override
   public final DataRewinder build(Object data) {
      data = (ByteBuffer)data;
      return new ByteBufferRewinder((ByteBuffer)data);
   }
}
