/*
 * Draws a textured quad covering clip space from -1 to 1 with fixed-function GL10 client-side
 * arrays. The constructor copies four vertices and their texture coordinates into direct buffers,
 * and draw binds them and emits a triangle strip.
 */
package graphics;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

public final class QuadDrawer {

    public int bufferOffset;
    public int componentCount;

    public int drawMode;
    public int elementType;
    public final float[] vertices = {
            -1.0f, -1.0f, 0.0f,
            1.0f, -1.0f, 0.0f,
            -1.0f, 1.0f, 0.0f,
            1.0f, 1.0f, 0.0f
    };
    public final FloatBuffer vertexBuffer;
    public final FloatBuffer texCoordBuffer;
    public int stride;

    public QuadDrawer() {
        // GL reads these buffers from native code, so they are direct, in native byte order, with
        // 4 bytes per float.
        ByteBuffer bb = ByteBuffer.allocateDirect(vertices.length * 4);
        bb.order(ByteOrder.nativeOrder());
        vertexBuffer = bb.asFloatBuffer();
        vertexBuffer.put(vertices);
        // Rewinding to 0 makes GL read from the first float.
        vertexBuffer.position(0);

        float[] texCoords = {
                0.0f, 0.0f,
                1.0f, 0.0f,
                0.0f, 1.0f,
                1.0f, 1.0f
        };

        ByteBuffer tb = ByteBuffer.allocateDirect(texCoords.length * 4);
        tb.order(ByteOrder.nativeOrder());
        texCoordBuffer = tb.asFloatBuffer();
        texCoordBuffer.put(texCoords);
        texCoordBuffer.position(0);

    }

    public final void draw(GL10 gl) {
        gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
        gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);

        gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBuffer);
        gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texCoordBuffer);

        // 12 floats at 3 per vertex make 4 vertices; the strip order bottom-left, bottom-right,
        // top-left, top-right forms two triangles.
        gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, vertices.length / 3);

        // Client states are turned off again so later draws don't read these arrays.
        gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
        gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
    }
}
