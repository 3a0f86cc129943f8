/*
 * Holds typed references to the views of a theme screen layout for data binding. Concrete
 * subclasses find the views and pass them to the constructor, which stores each one in a final
 * field for direct access.
 */
package app.databinding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.welrovan.theme.store.DownLoadButton;

public abstract class ThemeBaseBinding extends ViewDataBinding {

    public final MaterialCheckBox applyWallpaper;
    public final ConstraintLayout bottomContainer;
    public final ImageView icLove;
    public final LinearLayout bottomContainerLeft;
    public final ConstraintLayout rootLayout;
    public final TextView themeChangeIconShape;
    public final DownLoadButton themeDownloadButton;
    public final LinearLayout themeLikeContainer;
    public final TextView themeLikeNum;
    public final TextView themeName;
    public final TextView themeSize;
    public final Toolbar toolbar;

    /**
     * Declared as a plain View, so a view of any kind in the layout can fill this slot.
     */
    public final View fakeToolbar;
    public final RecyclerView recyclerview;

    /**
     * The parameters come in a different order from the field declarations, so a subclass must
     * pass each view in this parameter order, or the wrong view ends up in a field.
     */
    public ThemeBaseBinding(Object bindingComponent, View view, MaterialCheckBox applyWallpaper, ConstraintLayout bottomContainer, View fakeToolbar, ImageView icLove, LinearLayout bottomContainerLeft, RecyclerView recyclerview, ConstraintLayout rootLayout, TextView themeChangeIconShape, DownLoadButton themeDownloadButton, LinearLayout themeLikeContainer, TextView themeLikeNum, TextView themeName, TextView themeSize, Toolbar toolbar) {
        // The 0 tells ViewDataBinding that there are no observable local fields to track, so no
        // field-change callbacks are expected.
        super(bindingComponent, view, 0);
        this.applyWallpaper = applyWallpaper;
        this.bottomContainer = bottomContainer;
        this.fakeToolbar = fakeToolbar;
        this.icLove = icLove;
        this.bottomContainerLeft = bottomContainerLeft;
        this.recyclerview = recyclerview;
        this.rootLayout = rootLayout;
        this.themeChangeIconShape = themeChangeIconShape;
        this.themeDownloadButton = themeDownloadButton;
        this.themeLikeContainer = themeLikeContainer;
        this.themeLikeNum = themeLikeNum;
        this.themeName = themeName;
        this.themeSize = themeSize;
        this.toolbar = toolbar;
    }
}
