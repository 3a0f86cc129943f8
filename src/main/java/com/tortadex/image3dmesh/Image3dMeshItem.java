package com.tortadex.image3dmesh;

import com.tortadex.JalraRoItem;

/**
 * A picture with a depth mesh, drawn by the 3D mesh renderer from the folder fileName names in
 * rootDir.
 */
public class Image3dMeshItem extends JalraRoItem {
    public String fileName;

    public Image3dMeshItem() {
        // A fixed name, shared by every 3D mesh item.
        super("image_3d_mesh");
    }
}
