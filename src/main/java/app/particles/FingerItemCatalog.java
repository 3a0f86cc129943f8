/*
 * Builds one shared, ordered list of FingerItem entries, each pairing a preview drawable and a
 * name with an array of frame drawables. loadItems fills the public items list on its first call
 * and returns that same list afterwards, so every caller works with one instance. Entries go in
 * either directly through the FingerItem constructor or through addItem, which hands its arguments
 * and the list to an outside helper. List order is the order of the calls below, starting with a
 * blank entry that has no frames.
 */
package app.particles;

import com.welrovan.plauncher.R;
import com.tortadex.finger.FingerItem;

import java.util.ArrayList;

/**
 * Declared abstract with only static members, so it serves as a holder and is never instantiated.
 */
public abstract class FingerItemCatalog {

    /**
     * Public and mutable, so any entry that other code adds before loadItems runs makes loadItems
     * skip building the catalog.
     */
    public static final ArrayList<FingerItem> items = new ArrayList<>();

    /**
     * Passes every argument and the shared list to the helper, which takes the finger style (how
     * the pictures move) that the FingerItem constructor used elsewhere here does not.
     */
    private static void addItem(int previewResId, String name, int[] resIds, int frameRate) {
        // Nothing in this class adds to items on this path; any entry produced by an addItem call
        // comes from the helper.
        com.umeng.commonsdk.b.h(previewResId, name, resIds, frameRate, items);
    }

    public static ArrayList<FingerItem> loadItems() {
        // The size check is a one-time guard: after the first fill, later calls return at once
        // instead of appending every entry a second time.
        if (items.size() > 0) {
            return items;
        }

        // 添加一个空白的粒子效果
        items.add(new FingerItem(R.drawable.ic_none, "none", null));
        // Frame arrays here range from one drawable, as in this entry, up to eight. The preview id
        // is passed separately and need not appear among the frames, as with "pig".
        addItem(R.drawable.mf35_0, "cute3", new int[]{R.drawable.mf35_0}, 6);
        addItem(R.drawable.mf34_0, "cute2", new int[]{R.drawable.mf34_0}, 6);
        addItem(R.drawable.mf33_0, "cute1", new int[]{R.drawable.mf33_0}, 2);
        addItem(R.drawable.mf32_0, "panda", new int[]{R.drawable.mf32_0,R.drawable.mf32_1,R.drawable.mf32_2}, 6);
        addItem(R.drawable.mf31_0, "footprint2", new int[]{R.drawable.mf31_0,R.drawable.mf31_1,R.drawable.mf31_2}, 6);
        addItem(R.drawable.mf30_0, "dog", new int[]{R.drawable.mf30_0,R.drawable.mf30_1, R.drawable.mf30_2}, 2);
        addItem(R.drawable.mf28_0, "footprint", new int[]{R.drawable.mf28_0,R.drawable.mf28_1, R.drawable.mf28_2}, 6);
        // Built directly with the default style, as are "love", "love2" and "love3", unlike the
        // addItem entries.
        items.add(new FingerItem(R.drawable.mf29_0, "cat", new int[]{R.drawable.mf29_0,R.drawable.mf29_1,R.drawable.mf29_2}));
        addItem(R.drawable.mf1_1, "pig", new int[]{R.drawable.mf1_0,R.drawable.mf1_2, R.drawable.mf1_3}, 2);
        addItem(R.drawable.mf2_0, "tongue", new int[]{R.drawable.mf2_0,R.drawable.mf2_2}, 2);
        addItem(R.drawable.mf3_0, "lightning", new int[]{R.drawable.mf3_1,R.drawable.mf3_0}, 2);
        addItem(R.drawable.mf4_0, "sweet tube", new int[]{R.drawable.mf4_1,R.drawable.mf4_0}, 5);
        addItem(R.drawable.mf5_0, "emoji", new int[]{R.drawable.mf5_0,R.drawable.mf5_2}, 2);
        addItem(R.drawable.mf6_0, "fireworks", new int[]{R.drawable.mf6_0,R.drawable.mf6_2, R.drawable.mf6_3}, 2);
        // Like "cat", this uses the three-argument constructor, so no fourth number is given for
        // this entry.
        items.add(new FingerItem(R.drawable.mf7_0, "love", new int[]{R.drawable.mf7_0,R.drawable.mf7_2,R.drawable.mf7_3,R.drawable.mf7_4}));
        addItem(R.drawable.mf8_0, "tree", new int[]{R.drawable.mf8_1, R.drawable.mf8_0}, 6);
        addItem(R.drawable.mf9_0, "sugar", new int[]{R.drawable.mf9_0,R.drawable.mf9_2, R.drawable.mf9_3, R.drawable.mf9_4}, 2);
        addItem(R.drawable.mf10_0, "butterfly", new int[]{R.drawable.mf10_0,R.drawable.mf10_2, R.drawable.mf10_3, R.drawable.mf10_4, R.drawable.mf10_5}, 6);
        items.add(new FingerItem(R.drawable.mf11_0, "love2", new int[]{R.drawable.mf11_0,R.drawable.mf11_2,R.drawable.mf11_3,R.drawable.mf11_4}));
        addItem(R.drawable.mf12_0, "cactus", new int[]{R.drawable.mf12_0,R.drawable.mf12_2,R.drawable.mf12_3}, 2);
        addItem(R.drawable.mf13_0, "pineapple", new int[]{R.drawable.mf13_1, R.drawable.mf13_0}, 3);
        addItem(R.drawable.mf14_0, "gold", new int[]{R.drawable.mf14_2}, 4);
        addItem(R.drawable.mf15_0, "money", new int[]{R.drawable.mf15_1,R.drawable.mf15_2,R.drawable.mf15_3,R.drawable.mf15_4,R.drawable.mf15_0,R.drawable.mf15_6}, 6);
        addItem(R.drawable.mf16_0, "shell", new int[]{R.drawable.mf16_0,R.drawable.mf16_2,R.drawable.mf16_3}, 5);
        addItem(R.drawable.mf17_0, "feather", new int[]{R.drawable.mf17_0,R.drawable.mf17_2,R.drawable.mf17_3,R.drawable.mf17_4,R.drawable.mf17_5}, 6);
        addItem(R.drawable.mf18_0, "smiley face", new int[]{R.drawable.mf18_1, R.drawable.mf18_0}, 8);
        items.add(new FingerItem(R.drawable.mf19_0, "love3", new int[]{R.drawable.mf19_1,R.drawable.mf19_2,R.drawable.mf19_3,R.drawable.mf19_4}));
        addItem(R.drawable.mf20_0, "lips", new int[]{R.drawable.mf20_1,R.drawable.mf20_2,R.drawable.mf20_3,R.drawable.mf20_4}, 2);
        addItem(R.drawable.mf21_0, "star", new int[]{R.drawable.mf21_0,R.drawable.mf21_2,R.drawable.mf21_3}, 6);
        addItem(R.drawable.mf22_0, "horse", new int[]{R.drawable.mf22_0,R.drawable.mf22_2}, 7);
        addItem(R.drawable.mf23_0, "watermelon", new int[]{R.drawable.mf23_1, R.drawable.mf23_0}, 7);
        // This is the longest frame array, with eight drawables, and its own first drawable mf24_0
        // sits sixth rather than first.
        addItem(R.drawable.mf24_0, "fireworks2", new int[]{R.drawable.mf24_1,R.drawable.mf24_2,R.drawable.mf24_3,R.drawable.mf24_4,R.drawable.mf24_5,R.drawable.mf24_0,R.drawable.mf24_7,R.drawable.mf24_8}, 2);
        addItem(R.drawable.mf25_0, "glasses", new int[]{R.drawable.mf25_0,R.drawable.mf25_2}, 2);
        addItem(R.drawable.mf26_0, "2019", new int[]{R.drawable.mf26_0,R.drawable.mf26_2,R.drawable.mf26_3,R.drawable.mf26_4,R.drawable.mf26_5}, 5);
        addItem(R.drawable.mf27_0, "summer", new int[]{R.drawable.mf27_0,R.drawable.mf27_2}, 2);

        // Returns the shared field itself, so a caller that changes the returned list changes the
        // catalog for every other caller.
        return items;
    }
}
