package net;

import android.content.res.AssetFileDescriptor;
import android.media.MediaMetadataRetriever;

import b0.g;

import app.image.l0;

import java.io.ByteArrayInputStream;
import java.io.FileDescriptor;
import java.io.InputStream;
import java.lang.ref.Reference;
import java.net.Socket;
import java.security.MessageDigest;
import java.util.ArrayDeque;
import java.util.Iterator;

import k0.j_2;

import m9.b1_2;
import m9.r_2;

import p9.c_2;

import u.f_2;

public final class ConnectionHelper implements g, l0, j_2, f_2 {
    public static ConnectionHelper instance;

    //----Reuse Socket
    public static Socket reuseSocket(r_2 state, m9.a_2 address, p9.g streamAllocation) {
        // Returns null when no other pooled connection matches.
        Socket socket = null;

        for (c_2 connection : (ArrayDeque<c_2>) state.d) {
            if (connection.g(address, null) &&
                    connection.h_2 != null &&
                    connection != streamAllocation.a()) {
                // Moving requires exactly one allocation on the current connection and no active
                // stream; otherwise the state is inconsistent and this throws.
                if (streamAllocation.n != null || streamAllocation.j.n.size() != 1) {
                    throw new IllegalStateException();
                }
                // Pop the StreamAllocation off the old connection and push it onto the new connection.
                Reference reference = (Reference) streamAllocation.j.n.get(0);
                // Releases from the old connection first, keeping that connection's socket to
                // return to the caller for closing.
                Socket releasedSocket = streamAllocation.b(true, false, false);
                streamAllocation.j = connection;
                connection.n.add(reference);
                socket = releasedSocket;
                break;
            }
        }
        return socket;
    }

    //-----Acquire Connection
    public static void acquireConnection(r_2 connectionState, m9.a_2 address,
                                  p9.g streamAllocation, b1_2 route) {
        // Only the first matching connection is taken; the outer loop always returns after one
        // pass.
        Iterator iterator = connectionState.d.iterator();

        while(true) {
            while(iterator.hasNext()) {
                c_2 connection = (c_2)iterator.next();
                if (connection.g(address, route)) {
                    // An allocation may hold only one connection at a time, so an existing one is
                    // an error.
                    if (streamAllocation.j != null) {
                        throw new IllegalStateException();
                    }

                    streamAllocation.j = connection;
                    streamAllocation.k = true;
                    // Registers the allocation on the connection so its use count includes this
                    // caller.
                    connection.n.add(new p9.f_2(streamAllocation, streamAllocation.g));
                    break;
                }
            }

            return;
        }
    }

	@Override
	public Class a() {
		return InputStream.class;
	}

	@Override
	public void b(byte[] key, Object value, MessageDigest messageDigest) {
		
	}

	@Override
	public Object d(byte[] buffer) {
		InputStream inputStream = new ByteArrayInputStream(buffer);
		return inputStream;
	}

    @Override
    public void h(MediaMetadataRetriever retriever, Object data) {
        // Only the asset's byte range is passed, since the descriptor may cover a larger file.
        AssetFileDescriptor fileDescripter = (AssetFileDescriptor) data;
        long len = fileDescripter.getLength();
        long pos = fileDescripter.getStartOffset();
        FileDescriptor fd = fileDescripter.getFileDescriptor();
        retriever.setDataSource(fd, pos, len);
    }
}
