/*
 * Holds a folder's name and its image list, which stays null when only the name is given; toString
 * prints both.
 */
package app.folder;

import java.util.ArrayList;

public final class Folder2 {
    public final String name;
    public ArrayList images;

    public Folder2(String str) {
        this.name = str;
    }

    @Override
    public final String toString() {
        return "Folder{name='" + this.name + "', images=" + this.images + "}";
    }

    public Folder2(String str, ArrayList arrayList) {
        this.name = str;
        this.images = arrayList;
    }
}
