/*
 * Lets Glide's byte-array loader serve raw bytes as an InputStream over the same array, and acts
 * as an option cache-key updater that adds nothing to the digest.
 */
package net;

import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.model.ByteArrayLoader;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

public final class ConnectionHelper implements ByteArrayLoader.Converter, Option.CacheKeyUpdater {
    public static ConnectionHelper instance;

	@Override
	public Class getDataClass() {
		return InputStream.class;
	}

	@Override
	public void update(byte[] key, Object value, MessageDigest messageDigest) {
		
	}

	@Override
	public Object convert(byte[] buffer) {
		InputStream inputStream = new ByteArrayInputStream(buffer);
		return inputStream;
	}
}
