/*
 * Lays out app shortcuts on one of eight fixed shapes, chosen by the variant given to the
 * constructor. The constructor picks a slot count and a table of {x, y} offsets for that variant,
 * getOffset turns a slot's offset into pixels relative to the centre, and getItem builds the view
 * for a slot. getItem matches the slot against the positions stored in appInfos (set by setApps),
 * looks the app up in appItems, and inflates an edit or show layout according to mode, which
 * setEditMode sets. A slot with no entry gets an add-item view instead. Most other methods switch
 * on variant but act the same for every value.
 */
package app.freestyle.widget;

import android.content.ComponentName;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrovan.plauncher.R;
import com.midelor.freestyle.util.FreeStyleAppInfo;

import appinfo.AppInfoItem;

import java.util.Iterator;
import java.util.List;

/**
 * Keeps the shape choice in variant and offsets, which are final, alongside itemCount and
 * showTitle, which setters can change after construction.
 */
public final class ShapeTemplateAdapter extends AppLaunchItem implements AdapterConfig {
    /**
     * Selects the shape. The constructor and getOffset lay out any value outside 0 to 7 as variant
     * 0, getItem sizes it like variants 3, 6 and 7, and getStyleId maps it to variant 7's id.
     */
    public final int variant;
    /**
     * Holds one {x, y} pair per slot, indexed by slot position. getOffset reads offsets[position]
     * directly, so a position at or past the array length throws ArrayIndexOutOfBoundsException.
     */
    public final int[][] offsets;

    /**
     * Starts at the variant's slot count, which equals offsets.length. setItemCount can later set
     * any value without resizing offsets.
     */
    public int itemCount;
    /**
     * Read by getItem whenever it fills a slot: true puts the app title into the title view, and
     * false hides that view with GONE.
     */
    public boolean showTitle;

    public ShapeTemplateAdapter(Context context, int variant) {
        super(context);
        this.variant = variant;
        // The default label shares case 0, so an unknown variant falls into case 0 and gets its
        // twelve slots.
        switch (variant) {
            default:
            case 0:
                {
                    itemCount = 12;
                    showTitle = false;
                    // Offsets are in eighths of containerSize, as {x, y} pairs around the centre; the
                    // array length matches itemCount for every variant.
                    offsets = new int[][] { {-3, 4}, {-3, 2}, {-3, 0}, {-3, -2}, {-1, -4}, {1, -4}, {3, -2}, {3, 0}, {3, 2}, {3, 4}, {-1,0}, {1, 0} };
                    break;
                }
            case 1: {
                itemCount = 9;
                showTitle = false;
                offsets = new int[][] { {3, -3}, {1, -4}, {-1, -4}, {-3, -2}, {-3, 0}, {-3, 2}, {-1, 4}, {1, 4}, {3, 3} }; break;
            }
            case 2: {
                itemCount = 10;
                showTitle = false;
                offsets = new int[][] { {3, -4}, {1, -4}, {-1, -4}, {-3, -4}, {-3, -2}, {-3, 0}, {-1, 0}, {1, 0}, {-3, 2}, {-3, 4} }; break;
            }
            case 3: {
                itemCount = 9;
                showTitle = false;
                offsets = new int[][] { {-2, -4}, {0, -4}, {2, -4}, {0, -2}, {0, 0}, {0, 2}, {-2, 4}, {0, 4}, {2, 4} }; break;
            }
            case 4: {
                itemCount = 13;
                showTitle = false;
                offsets = new int[][] { {-3, 4}, {-3, 2}, {-3, 0}, {-3, -2}, {-3, -4}, {-1, -2}, {0, 0}, {1, -2}, {3, -4}, {3, -2}, {3, 0}, {3, 2}, {3, 4} }; break;
            }
            // Variant 5 does not assign showTitle, so it keeps the field's default of false, the
            // same value the other variants set.
            case 5: {
                itemCount = 12;
                // These twelve points ring a square: the corners sit at plus or minus 3 on both
                // axes, and the edge points sit at plus or minus 1 between them.
                offsets = new int[][] { {-3, -3}, {-1, -3}, {1, -3}, {3, -3}, {3, -1}, {3, 1}, {3, 3}, {1, 3}, {-1, 3}, {-3, 3}, {-3, 1}, {-3, -1} }; break;
            }
            case 6: {
                itemCount = 10;
                showTitle = false;
                offsets = new int[][] { {-3, -4}, {-3, -2}, {-3, 0}, {-3, 2}, {-1, 4}, {1, 4}, {3, 2}, {3, 0}, {3, -2}, {3, -4} }; break;
            }
            case 7: {
                itemCount = 11;
                showTitle = false;
                offsets = new int[][] { {-3, -4}, {-1, -4}, {1, -4}, {3, -4}, {2, -2}, {0, 0}, {-2, 2}, {-3, 4}, {-1, 4}, {1, 4}, {3, 4} }; break;
            }
        }
    }

    @Override
    public void setApps(List appInfos) {
        // Keeps the list reference as given. getItem later iterates it and casts each element to
        // FreeStyleAppInfo, so every element must be of that type.
        switch (variant) {
            default:
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
                this.appInfos = appInfos;
                break;
        }
    }

    @Override
    public int getSpacing() {
        // Every variant returns the inherited spacing unchanged.
        switch (variant) {
            default:
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
                return spacing;
        }
    }

    @Override
    public int getStyleId() {
        // Variants 0, 1, 2, 3, 4, 6 and 7 map to PATTERN_IDS entries 0, 2, 5, 8, 12, 20 and 25.
        // Variant 5 returns the literal 129 rather than a table entry.
        switch (variant) {
            case 0:
                return FreeStyleHelper.PATTERN_IDS[0];
            case 1:
                return FreeStyleHelper.PATTERN_IDS[2];
            case 2:
                return FreeStyleHelper.PATTERN_IDS[5];
            case 3:
                return FreeStyleHelper.PATTERN_IDS[8];
            case 4:
                return FreeStyleHelper.PATTERN_IDS[12];
            case 5:
                return 129;
            case 6:
                return FreeStyleHelper.PATTERN_IDS[20];
            // Here default is grouped with case 7, so an unknown variant gets PATTERN_IDS[25],
            // although the constructor lays it out as variant 0.
            default:
            case 7:
                return FreeStyleHelper.PATTERN_IDS[25];
        }
    }

    @Override
    public int getSizeHint() {
        // Every variant reports a size hint of 0.
        switch (variant) {
            default:
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
                return 0;
        }
    }

    @Override
    public void setEditMode(boolean edit) {
        // Maps true to mode 0 and false to mode 1, the two values for which getItem inflates a
        // layout. Only views built by later getItem calls follow the new mode, because each call
        // reads mode when it runs.
        switch (variant) {
            default:
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
                // back to show mode
                mode = edit ? 0 : 1;
                break;
        }
    }

    @Override
    public void setShowTitle(boolean showTitle) {
        // Affects only views built by later getItem calls, each of which reads showTitle when it
        // fills a slot.
        switch (variant) {
            default:
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
                this.showTitle = showTitle;
                break;
        }
    }

    @Override
    public void setItemCount(int count) {
        // Stores count as given, with no check against offsets.length. getItemCount returns it
        // unchanged, while getOffset still indexes the fixed offsets table.
        switch (variant) {
            default:
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
                itemCount = count;
                break;
        }
    }

    // mode 0 is edit mode, mode 1 is show mode; returns null when the app of a filled slot is missing
    @Override
    public View getItem(int position) {
        // Each call builds a new view. Only the first appInfos entry whose position equals the
        // argument is used, so later entries for the same slot are ignored.
        Context context = this.context;
        // The branches differ mainly in how the edit-mode size is found and, for variant 5, in
        // skipping decorateIcon.
        switch (variant) {
            case 0: {
                // Edit mode (mode 0) sizes items from the cell, at one eighth of containerSize; show
                // mode uses the icon dimension; any other mode gives 0.
                final int size = mode == 1
                        ? context.getResources().getDimensionPixelSize(R.dimen.app_icon_size)
                        : (mode == 0
                        ? containerSize / 8
                        : 0);
                // Example of size: with mode 0 and containerSize 800, size is 800 / 8 = 100
                // pixels. Integer division drops the remainder, so containerSize 804 also gives
                // 100.
                for (Object item : appInfos) {
                    FreeStyleAppInfo fsai = (FreeStyleAppInfo) item;
                    AppInfoItem appItem;
                    // Matching uses the stored slot position, not the list index, so appInfos can
                    // be in any order.
                    if (fsai.position == position) {
                        appItem = getAppItem(fsai.componentKey.componentName);
                        // Stays null if mode is neither 0 nor 1, so this variant then returns
                        // null instead of a view.
                        View ret = null;
                        // ret stays null when appItem is null, and the check below then returns
                        // null for this slot.
                        if (appItem != null) {
                            switch (mode) {
                                case 0:
                                    ret = View.inflate(context, R.layout.freestyle_widget_shapetemplate_app_item_editmodle, null);
                                    break;
                                case 1:
                                    ret = View.inflate(context, R.layout.freestyle_widget_shapetemplate_app_item_showmodel, null);
                                    break;
                            }
                            ImageView iv_icon = (ImageView) ret.findViewById(R.id.icon);
                            TextView tv_title = (TextView) ret.findViewById(R.id.title);
                            // Every branch except variant 5 passes the icon through decorateIcon
                            // before showing it.
                            iv_icon.setImageBitmap(decorateIcon(appItem.icon));
                            ret.setOnTouchListener(touchListener);
                            if (showTitle)
                                tv_title.setText(appItem.title);
                            else
                                tv_title.setVisibility(View.GONE);

                            // Tags the view with the slot's ComponentName, the same key used to
                            // look up appItem.
                            ret.setTag(fsai.componentKey.componentName);
                        }
                        if (ret != null) {
                            // A filled view gets only its Y scale set here, while the add-item
                            // view below sets both X and Y. scale is also passed to b.j.
                            ret.setScaleY(scale);
                            com.umeng.commonsdk.b.j(ret, scale, size, -2, clickListener);
                            // Because the id equals the slot position, views that one adapter
                            // builds for different slots have distinct ids.
                            ret.setId(position);
                            return ret;
                        }
                        return null;
                    }
                }
                // Reached only when no appInfos entry has this position, which includes an empty
                // appInfos. size is passed twice to b.f together with the position.
                View ret = View.inflate(context, R.layout.freestyle_widget_additem, null);
                com.umeng.commonsdk.b.f(size, size, ret, clickListener, position);
                ret.setScaleX(scale);
                ret.setScaleY(scale);
                return ret;
            }
            case 1: {
                // Same sizing as variant 0: edit mode uses containerSize / 8, and show mode uses
                // the app_icon_size dimension.
                final int size = mode == 1
                        ? context.getResources().getDimensionPixelSize(R.dimen.app_icon_size)
                        : (mode == 0
                            ? containerSize / 8
                            : 0);
                for (Object item : appInfos) {
                    FreeStyleAppInfo fsai = (FreeStyleAppInfo) item;
                    if (fsai.position == position) {
                        AppInfoItem appItem = getAppItem(fsai.componentKey.componentName);
                        // Unlike variant 0, the null check comes before the layout switch, with
                        // the same result: a missing app gives null.
                        if (appItem != null) {
                            View ret = null;
                            switch (mode) {
                                case 0:
                                    ret = View.inflate(context, R.layout.freestyle_widget_shapetemplate_app_item_editmodle, null);
                                    break;
                                case 1:
                                    ret = View.inflate(context, R.layout.freestyle_widget_shapetemplate_app_item_showmodel, null);
                                    break;
                            }
                            ImageView iv_icon = (ImageView) ret.findViewById(R.id.icon);
                            TextView tv_title = (TextView) ret.findViewById(R.id.title);
                            iv_icon.setImageBitmap(decorateIcon(appItem.icon));
                            ret.setOnTouchListener(touchListener);
                            if (showTitle)
                                tv_title.setText(appItem.title);
                            else
                                tv_title.setVisibility(View.GONE);

                            ret.setTag(fsai.componentKey.componentName);
                            ret.setScaleY(scale);
                            com.umeng.commonsdk.b.j(ret, scale, size, -2, clickListener);
                            ret.setId(position);
                            return ret;
                        }
                        return null;
                    }
                }
                View ret = View.inflate(context, R.layout.freestyle_widget_additem, null);
                com.umeng.commonsdk.b.f(size, size, ret, clickListener, position);
                ret.setScaleX(scale);
                ret.setScaleY(scale);
                return ret;
            }
            case 2: {
                // Same sizing as variants 0 and 1.
                final int size = mode == 1
                        ? context.getResources().getDimensionPixelSize(R.dimen.app_icon_size)
                        : (mode == 0
                        ? containerSize / 8
                        : 0);
                for (Object item : appInfos) {
                    FreeStyleAppInfo fsai = (FreeStyleAppInfo) item;
                    if (fsai.position == position) {
                        AppInfoItem appItem = getAppItem(fsai.componentKey.componentName);
                        if (appItem != null) {
                            View ret = null;
                            switch (mode) {
                                case 0:
                                    ret = View.inflate(context, R.layout.freestyle_widget_shapetemplate_app_item_editmodle, null);
                                    break;
                                case 1:
                                    ret = View.inflate(context, R.layout.freestyle_widget_shapetemplate_app_item_showmodel, null);
                                    break;
                            }
                            ImageView iv_icon = (ImageView) ret.findViewById(R.id.icon);
                            TextView tv_title = (TextView) ret.findViewById(R.id.title);
                            iv_icon.setImageBitmap(decorateIcon(appItem.icon));
                            ret.setOnTouchListener(touchListener);
                            if (showTitle)
                                tv_title.setText(appItem.title);
                            else
                                tv_title.setVisibility(View.GONE);

                            ret.setTag(fsai.componentKey.componentName);
                            ret.setScaleY(scale);
                            com.umeng.commonsdk.b.j(ret, scale, size, -2, clickListener);
                            ret.setId(position);
                            return ret;
                        }
                        return null;
                    }
                }
                View ret = View.inflate(context, R.layout.freestyle_widget_additem, null);
                com.umeng.commonsdk.b.f(size, size, ret, clickListener, position);
                ret.setScaleX(scale);
                ret.setScaleY(scale);
                return ret;
            }
            // Variants 3, 6, 7 and any unknown value share this branch, which sizes edit mode from
            // a dimension resource instead of containerSize.
            default:
            case 7:
            case 6:
            case 3: {
                // In edit mode the size comes from the kk_freewidget_add_itrm_size dimension, so
                // it does not change with containerSize as it does in the other branches.
                final int size = mode == 1
                        ? context.getResources().getDimensionPixelSize(R.dimen.app_icon_size)
                        : (mode == 0
                        ? context.getResources().getDimensionPixelSize(R.dimen.kk_freewidget_add_itrm_size)
                        : 0);
                for (Object item : appInfos) {
                    FreeStyleAppInfo fsai = (FreeStyleAppInfo) item;
                    if (fsai.position == position) {
                        AppInfoItem appItem = getAppItem(fsai.componentKey.componentName);
                        if (appItem != null) {
                            View ret = null;
                            switch (mode) {
                                case 0:
                                    ret = View.inflate(context, R.layout.freestyle_widget_shapetemplate_app_item_editmodle, null);
                                    break;
                                case 1:
                                    ret = View.inflate(context, R.layout.freestyle_widget_shapetemplate_app_item_showmodel, null);
                                    break;
                            }
                            ImageView iv_icon = (ImageView) ret.findViewById(R.id.icon);
                            TextView tv_title = (TextView) ret.findViewById(R.id.title);
                            iv_icon.setImageBitmap(decorateIcon(appItem.icon));
                            ret.setOnTouchListener(touchListener);
                            if (showTitle)
                                tv_title.setText(appItem.title);
                            else
                                tv_title.setVisibility(View.GONE);

                            ret.setTag(fsai.componentKey.componentName);
                            ret.setScaleY(scale);
                            com.umeng.commonsdk.b.j(ret, scale, size, -2, clickListener);
                            ret.setId(position);
                            return ret;
                        }
                        return null;
                    }
                }
                // An empty slot here also gets the add-item view, sized from the dimension
                // resource when in edit mode.
                View ret = View.inflate(context, R.layout.freestyle_widget_additem, null);
                com.umeng.commonsdk.b.f(size, size, ret, clickListener, position);
                ret.setScaleX(scale);
                ret.setScaleY(scale);
                return ret;
            }
            case 4: {
                // Same containerSize / 8 edit-mode sizing as variants 0 to 2.
                final int size = mode == 1
                        ? context.getResources().getDimensionPixelSize(R.dimen.app_icon_size)
                        : (mode == 0
                        ? containerSize / 8
                        : 0);
                for (Object item : appInfos) {
                    FreeStyleAppInfo fsai = (FreeStyleAppInfo) item;
                    if (fsai.position == position) {
                        AppInfoItem appItem = getAppItem(fsai.componentKey.componentName);
                        if (appItem != null) {
                            View ret = null;
                            switch (mode) {
                                case 0:
                                    ret = View.inflate(context, R.layout.freestyle_widget_shapetemplate_app_item_editmodle, null);
                                    break;
                                case 1:
                                    ret = View.inflate(context, R.layout.freestyle_widget_shapetemplate_app_item_showmodel, null);
                                    break;
                            }
                            ImageView iv_icon = (ImageView) ret.findViewById(R.id.icon);
                            TextView tv_title = (TextView) ret.findViewById(R.id.title);
                            iv_icon.setImageBitmap(decorateIcon(appItem.icon));
                            ret.setOnTouchListener(touchListener);
                            if (showTitle)
                                tv_title.setText(appItem.title);
                            else
                                tv_title.setVisibility(View.GONE);

                            ret.setTag(fsai.componentKey.componentName);
                            ret.setScaleY(scale);
                            com.umeng.commonsdk.b.j(ret, scale, size, -2, clickListener);
                            ret.setId(position);
                            return ret;
                        }
                        return null;
                    }
                }
                // Same add-item handling as the other branches.
                View ret = View.inflate(context, R.layout.freestyle_widget_additem, null);
                com.umeng.commonsdk.b.f(size, size, ret, clickListener, position);
                ret.setScaleX(scale);
                ret.setScaleY(scale);

                return ret;
            }
            case 5: {
                // Variant 5 sizes its slots like variant 4 and differs only in using the raw icon.
                final int size = mode == 1
                        ? context.getResources().getDimensionPixelSize(R.dimen.app_icon_size)
                        : (mode == 0
                        ? containerSize / 8
                        : 0);
                for (Object item : appInfos) {
                    FreeStyleAppInfo fsai = (FreeStyleAppInfo) item;
                    if (fsai.position == position) {
                        AppInfoItem appItem = getAppItem(fsai.componentKey.componentName);
                        if (appItem != null) {
                            View ret = null;
                            switch (mode) {
                                case 0:
                                    ret = View.inflate(context, R.layout.freestyle_widget_shapetemplate_app_item_editmodle, null);
                                    break;
                                case 1:
                                    ret = View.inflate(context, R.layout.freestyle_widget_shapetemplate_app_item_showmodel, null);
                                    break;
                            }
                            ImageView iv_icon = (ImageView) ret.findViewById(R.id.icon);
                            TextView tv_title = (TextView) ret.findViewById(R.id.title);
                            // this shape shows the plain icon
                            iv_icon.setImageBitmap(appItem.icon);
                            ret.setOnTouchListener(touchListener);
                            if (showTitle)
                                tv_title.setText(appItem.title);
                            else
                                tv_title.setVisibility(View.GONE);

                            ret.setTag(fsai.componentKey.componentName);
                            ret.setScaleY(scale);
                            com.umeng.commonsdk.b.j(ret, scale, size, -2, clickListener);
                            ret.setId(position);
                            return ret;
                        }
                        return null;
                    }
                }
                // Same add-item handling as the other branches.
                View ret = View.inflate(context, R.layout.freestyle_widget_additem, null);
                com.umeng.commonsdk.b.f(size, size, ret, clickListener, position);
                ret.setScaleX(scale);
                ret.setScaleY(scale);
                return ret;
            }
        }
    }

    /**
     * Linear scan returning the first AppInfoItem whose component equals the argument; returns null
     * when none match, including an empty appItems.
     */
    private AppInfoItem getAppItem(ComponentName component) {
        // appItems is scanned from the start on every call, so building one slot costs time in
        // proportion to the number of known apps.
        Iterator iterator = appItems.iterator();
        while (iterator.hasNext()) {
            AppInfoItem appItem = (AppInfoItem) iterator.next();
            // ComponentName.equals compares package and class names, so a distinct but equal
            // object still matches.
            if (appItem.componentName.equals(component)) {
                return appItem;
            }
        }
        return null;
    }

    @Override
    public int getItemCount() {
        // Variant 7 has no case label but reaches this return through default, so every variant
        // returns itemCount. That value can differ from offsets.length after setItemCount.
        switch (variant) {
            default:
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
                return itemCount;
        }
    }

    /**
     * Converts a slot's offset to pixels relative to the centre. x truncates containerSize/8 before
     * multiplying; y subtracts half a step and multiplies in float. Example: with containerSize 800 and
     * offset {-3, 4}, x = 100 * -3 = -300 and y = (4 - 0.5) * 800 / 8 = 350. With containerSize 804, x
     * still steps by 100 but y steps by 100.5.
     */
    @Override
    public NormalizedPoint getOffset(int position) {
        int x, y;
        switch (variant) {
            default:
            case 0 : {
                // The division happens before the multiplication, so x always moves in whole steps
                // of containerSize / 8.
                x = containerSize / 8 * offsets[position][0];
                // The cast truncates toward zero. With containerSize 804, a y offset of -4 gives
                // (-4.5) * 804 / 8 = -452.25, which becomes -452, and a y offset of 4 gives
                // 351.75, which becomes 351.
                y = (int) ((offsets[position][1] - 0.5f) * containerSize / 8);
                break;
            }
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
                // Identical arithmetic to the case 0 branch. With containerSize 800, a y offset of
                // 0 lands at -50, half a step toward negative y.
                x = containerSize / 8 * offsets[position][0];
                y = (int) ((offsets[position][1] - 0.5f) * containerSize / 8);
                break;
        }
        return new NormalizedPoint(x, y);
    }

    @Override
    public void bindIcon(ImageView iv_icon) {
        // Every variant passes this adapter and the given ImageView to b.a, and nothing here
        // depends on variant.
        switch (variant) {
            default:
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
                com.umeng.commonsdk.b.a(this, iv_icon);
                break;
        }
    }
}
