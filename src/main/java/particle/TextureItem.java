package particle;

/**
 * One uploaded picture as the GL particle renderer places it: its texture ids with their sizes,
 * and where, how turned and how faded it is drawn this frame.
 */
public class TextureItem extends Particle {
    public TextureItem(int[] textures, int[] widths, int[] heights) {
        super(textures, widths, heights);
        // The renderer picks the frame; a texture is drawn whole from its first.
        frameIndex = 0;
    }
}
