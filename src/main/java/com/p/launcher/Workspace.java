package com.p.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.LayoutTransition;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.p.launcher.LauncherSettings.Favorites;
import com.p.launcher.dragndrop.DragController;
import com.p.launcher.dragndrop.DragLayer;
import com.p.launcher.dragndrop.DragOptions;
import com.p.launcher.folder.FolderIcon;
import com.p.launcher.gesture.PinchGestureDetector;
import com.p.launcher.gesture.RotateGestureDetector;
import com.p.launcher.gesture.ShoveGestureDetector;
import com.p.launcher.flip.FlipWidgetView;
import com.p.launcher.setting.QuickAction;
import com.p.launcher.widget.custom.ComposeClockWeatherWidget;
import com.p.launcher.widget.custom.ComposeClockWeatherWidgetView;
import com.p.launcher.widget.custom.FlipWidget;
import com.p.launcher.widget.custom.ParallaxWeatherWidget;
import com.p.launcher.widget.custom.SamsungClockView;
import com.p.launcher.widget.custom.SamsungClockWidget;
import com.p.launcher.widget.custom.SearchWidget;
import com.p.launcher.widget.custom.freestyle.FreeStyle4x1Widget;
import com.p.launcher.widget.custom.freestyle.FreeStyleWidget;
import com.welrovan.plauncher.R;

import java.util.ArrayList;
import java.util.HashMap;

import app.launcher.UiUtils;
import gesture.GestureActionHelper;

/**
 * The home screen's pages side by side: one CellLayout per screen id, swiped a page at a time.
 * Items on the pages and the dock are dragged from here and dropped here; a drag that rests at
 * the left or right edge turns the page, and an empty page waits at the end for a new page's item.
 * While an item is dragged the pages show their outline (spring-loaded state); long-pressing an
 * empty spot shrinks them into the overview, where a tap returns.
 */
public class Workspace extends ViewGroup implements DropTarget, DragSource, DragController.DragListener {
    /** The page added at the end while an item is dragged. */
    public static final long EXTRA_EMPTY_SCREEN_ID = -201;
    /**
     * Milliseconds a drag rests at an edge before the page turns.
     */
    private static final int PAGE_TURN_DELAY = 500;
    // Longer than the drop animation, so the page goes once the item has landed.
    private static final int REMOVE_EMPTY_SCREEN_DELAY = 300;
    /**
     * Menu action ids; REMOVE is shared by the icon's and the widget's menus, so ids within one
     * menu must differ.
     */
    private static final int QUICK_ACTION_INFO = 101;
    private static final int QUICK_ACTION_REMOVE = 102;
    private static final int WIDGET_ACTION_EDIT = 105;
    private static final int WIDGET_ACTION_CLOCK_STYLE = 110;
    private static final int WIDGET_ACTION_STYLE_ACTION = 111;
    /** The built-in widgets whose menu has "Edit": each opens its editor or style screen. */
    private static final java.util.List<String> EDITABLE_WIDGETS = java.util.Arrays.asList(
            SamsungClockWidget.class.getName(), FlipWidget.class.getName(), FreeStyleWidget.class.getName(),
            FreeStyle4x1Widget.class.getName(), ComposeClockWeatherWidget.class.getName(),
            ParallaxWeatherWidget.class.getName(), SearchWidget.class.getName());
    /** The workspace's states (1 is the state behind the apps drawer). */
    public static final int STATE_NORMAL = 0;
    public static final int STATE_SPRING_LOADED = 2;
    public static final int STATE_OVERVIEW = 3;
    /**
     * Pages shrink to 70% in the overview, from the top centre.
     */
    private static final float OVERVIEW_SCALE = 0.7f;
    private static final int DRAG_MODE_NONE = 0;
    private static final int DRAG_MODE_CREATE_FOLDER = 1;
    /** How long an icon rests on another before the folder they would make is shown. */
    private static final int FOLDER_CREATION_TIMEOUT = 250;
    private static final int STATE_TRANSITION_DURATION = 250;

    public Launcher mLauncher;
    public final WallpaperManager mWallpaperManager;
    /**
     * Kept in step with mScreenOrder and the child order: adding, committing and stripping a page
     * change all three.
     */
    public final HashMap<Long, CellLayout> mWorkspaceScreens = new HashMap<>();
    public final ArrayList<Long> mScreenOrder = new ArrayList<>();
    public DragController mDragController;
    /** The menu of the long-pressed icon; a drag that really starts closes it. */
    public QuickAction mQuickAction;
    public boolean mAnimatingViewIntoPlace;
    /** The cell a drop goes to, in mDropToLayout. */
    public final int[] mTargetCell = new int[2];
    public int mState = STATE_NORMAL;
    /** While a page turn runs; what needs the page at rest waits in mDelayedAction. */
    public boolean mIsPageInTransition;

    private int mLastState = STATE_NORMAL;
    /**
     * 0 at mLastState's look, 1 at mState's.
     */
    private float mTransitionProgress = 1f;
    private ValueAnimator mStateAnimator;
    private Runnable mOnStateTransitionEnd;
    /**
     * One slot: a second drop during the same page turn replaces the first one's action.
     */
    private Runnable mDelayedAction;
    private CheckLongPressHelper mLongPressHelper;
    private int mDragMode = DRAG_MODE_NONE;
    private final Alarm mFolderCreationAlarm = new Alarm();
    /**
     * -1, -1 while no cell is being timed.
     */
    private final int[] mFolderCreationCell = {-1, -1};
    private FolderIcon.PreviewBackground mPreviewBackground;
    private CellLayout mDragOverLayout;

    private CellLayout.CellInfo mDragInfo;
    private CellLayout mDropToLayout;
    /** The icon or folder a drop goes into, if it lands on one. */
    private View mDropOverView;
    private final float mMaxDistanceForFolderCreation;
    private final Alarm mPageTurnAlarm = new Alarm();
    /**
     * -1 left, 1 right, 0 none.
     */
    private int mPageTurnDirection;
    private final int mEdgeZone;
    private final Rect mTmpRect = new Rect();

    /**
     * Index into the children, kept within their range.
     */
    private int mCurrentPage;
    private final int mTouchSlop;
    private final int mMinFlingVelocity;
    private float mDownX;
    private float mDownY;
    private int mDownScrollX;
    private boolean mIsBeingDragged;
    /** Set when a finger moves up or down more than across: a swipe gesture, not a page turn. */
    private boolean mIsVerticalSwipe;
    private VelocityTracker mVelocityTracker;

    /** 0 at rest; 6 while a two-finger rotate or shove runs. */
    public int mTouchState;
    /** Whether a double tap has an action; read from the gesture settings when the pages show. */
    public static boolean mDoubleTapGestureOn;
    private final GestureDetector mDoubleTapDetector;
    private final RotateGestureDetector mRotateDetector;
    private final ShoveGestureDetector mShoveDetector;
    private final PinchGestureDetector mPinchDetector;
    /** Set when a second finger lands; the pages then stay put until all fingers lift. */
    private boolean mMultiTouch;

    /** Set once a new item is being added, so the extra page it may land on is not taken away under it. */
    public boolean mDeferRemoveExtraEmptyScreen;
    /** The end of a drop onto "Uninstall", held until the uninstall screen has answered. */
    public Runnable mDeferredAction;
    private boolean mDeferDropAfterUninstall;
    private boolean mUninstallSuccessful;
    /** Pages that leave slide the others into place; the listener flags the time this runs. */
    private final LayoutTransition mLayoutTransition = new LayoutTransition();
    boolean mIsLayoutTransitionRunning;

    public Workspace(Context context, AttributeSet attrs) {
        super(context, attrs);
        mWallpaperManager = WallpaperManager.getInstance(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        // Four times the system's minimum, so a slow release is not taken as a fling.
        mMinFlingVelocity = configuration.getScaledMinimumFlingVelocity() * 4;
        mEdgeZone = Utilities.pxFromDp(20, getResources().getDisplayMetrics());
        // Close to an icon's middle, so that a drop beside it only moves next to it.
        mMaxDistanceForFolderCreation = 0.55f * getResources().getDimensionPixelSize(R.dimen.app_icon_size);
        mPageTurnAlarm.setOnAlarmListener(() -> {
            snapToPage(mCurrentPage + mPageTurnDirection);
            // Resting on at the edge turns the next page too.
            mPageTurnDirection = 0;
        });
        mDoubleTapDetector = new GestureDetector(context, new WorkspaceDoubleTapListener(this));
        mRotateDetector = new RotateGestureDetector(new WorkspaceRotateListener(this));
        mShoveDetector = new ShoveGestureDetector(new WorkspaceShoveListener(this));
        mPinchDetector = new PinchGestureDetector(detector -> {
            // As for a shove, the fingers must move 200 pixels; a turn or a shove alone keeps
            // them about as far apart.
            float delta = detector.getCurrSpan() - detector.getPrevSpan();
            if (delta < -200) {
                handleTwoFingersGesture(GestureActionHelper.ACTION_PINCH_IN);
            } else if (delta > 200) {
                handleTwoFingersGesture(GestureActionHelper.ACTION_PINCH_OUT);
            }
        });
        // Read once now, then each time the window shows.
        updateGestureSettings();
        // Only leaving pages animate: binding adds pages by the dozen and they should just be there.
        mLayoutTransition.disableTransitionType(LayoutTransition.APPEARING);
        mLayoutTransition.disableTransitionType(LayoutTransition.CHANGE_APPEARING);
        setLayoutTransition(mLayoutTransition);
    }

    /** A page leaving starts the layout transition; the listener is added again for each, as it removes itself. */
    @Override
    public void removeView(View view) {
        if (view instanceof CellLayout && !mIsLayoutTransitionRunning) {
            // The listener calls setTransitionRunning, which puts the scroll back on the current
            // page when the pages stop moving.
            mLayoutTransition.addTransitionListener(new WorkspaceLayoutTransitionListener(this));
        }
        super.removeView(view);
    }

    static void setTransitionRunning(Workspace workspace, boolean running) {
        workspace.mIsLayoutTransitionRunning = running;
        if (!running) {
            // The pages moved on their own; the view is put back on the current one.
            resetScreenState(workspace);
        }
    }

    /** The gesture settings are changed in another screen, so they are read when the pages show again. */
    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (visibility == VISIBLE) {
            updateGestureSettings();
        }
    }

    private void updateGestureSettings() {
        // "none" means no action is set for the double tap.
        mDoubleTapGestureOn = !"none".equals(GestureActionHelper.getGestureAction(getContext(),
                GestureActionHelper.ACTION_DOUBLE_TAP));
    }

    /** Gestures run only on the pages at rest: not in the overview, nor while dragging or turning a page. */
    public static boolean canStartGesture(Workspace workspace) {
        // A drag controller not yet set counts as no drag.
        return workspace.mState == STATE_NORMAL && !workspace.mIsPageInTransition && !workspace.mIsBeingDragged
                && (workspace.mDragController == null || !workspace.mDragController.isDragging());
    }

    /** A two-finger gesture ended (5/6 pinch in/out, 10/11 shove up/down, 12/13 rotate ccw/cw): runs its stored action. */
    public void handleTwoFingersGesture(int action) {
        // Unlike canStartGesture, a page turn or a page drag does not block this.
        if (mState == STATE_NORMAL && (mDragController == null || !mDragController.isDragging())) {
            GestureActionHelper.startGestureAction(action, mLauncher);
        }
    }

    /** The gesture detectors see every touch once, whichever view takes it. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Set here, before any child sees the event, and reset by each new first finger.
            mMultiTouch = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN) {
            mMultiTouch = true;
        }
        // Fed before super, so they also see events a child consumes.
        mDoubleTapDetector.onTouchEvent(ev);
        mRotateDetector.onTouchEvent(ev);
        mShoveDetector.onTouchEvent(ev);
        mPinchDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    /** Adds an empty page for a screen id, after the others. */
    public CellLayout insertNewWorkspaceScreen(long screenId) {
        CellLayout page = new CellLayout(getContext());
        mWorkspaceScreens.put(screenId, page);
        mScreenOrder.add(screenId);
        // Appended last, matching the end of mScreenOrder.
        addView(page, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return page;
    }

    public long getIdForScreen(CellLayout layout) {
        for (long id : mScreenOrder) {
            if (mWorkspaceScreens.get(id) == layout) {
                return id;
            }
        }
        // -1 is distinct from EXTRA_EMPTY_SCREEN_ID.
        return -1;
    }

    public boolean hasExtraEmptyScreen() {
        // The extra page counts only beside another page.
        return mWorkspaceScreens.containsKey(EXTRA_EMPTY_SCREEN_ID) && getChildCount() > 1;
    }

    /** An item dropped on the extra page makes it a real one, with the next free screen id. */
    private long commitExtraEmptyScreen() {
        // Example: ids [0, 1, 5, -201] give 6; with only [-201] the id is 0.
        long newId = 0;
        for (long id : mScreenOrder) {
            newId = Math.max(newId, id + 1);
        }
        CellLayout page = mWorkspaceScreens.remove(EXTRA_EMPTY_SCREEN_ID);
        mWorkspaceScreens.put(newId, page);
        // The page keeps its place in the order; only its id changes.
        mScreenOrder.set(mScreenOrder.indexOf(EXTRA_EMPTY_SCREEN_ID), newId);
        return newId;
    }

    /** Removes the pages that have nothing on them, except the first. */
    public void stripEmptyScreens() {
        // A copy, as pages are removed during the loop.
        for (long id : new ArrayList<>(mScreenOrder)) {
            CellLayout page = mWorkspaceScreens.get(id);
            // Index 0 keeps the first page even when empty; the extra page is left to onDragEnd.
            if (id != EXTRA_EMPTY_SCREEN_ID && indexOfChild(page) > 0 && page.getChildCount() == 0) {
                mWorkspaceScreens.remove(id);
                // The long is boxed to Long here, so this removes by value, not by index.
                mScreenOrder.remove(id);
                removeView(page);
            }
        }
        resetScreenState(this);
    }

    /** Pages came or went: the current page stays in range and in view, every page looks its state. */
    static void resetScreenState(Workspace workspace) {
        // With no pages this gives 0.
        workspace.mCurrentPage = Math.max(0, Math.min(workspace.mCurrentPage, workspace.getChildCount() - 1));
        workspace.scrollTo(workspace.getScrollForPage(workspace.mCurrentPage), 0);
        workspace.applyStateTransforms();
    }

    // ---- states ----

    /** Whether a state change is still animating. */
    public boolean isSwitchingState() {
        return mStateAnimator != null && mStateAnimator.isRunning();
    }

    /** Moves to a state, animated or at once; onComplete runs when it is reached. */
    public void setState(int state, boolean animated, Runnable onComplete) {
        if (mStateAnimator != null) {
            // Only one animator drives mTransitionProgress at a time.
            mStateAnimator.cancel();
        }
        // mLastState and mState bound the interpolation in applyStateTransforms.
        mLastState = mState;
        mState = state;
        mOnStateTransitionEnd = onComplete;
        showOverviewPanel(state == STATE_OVERVIEW, animated);
        if (!animated) {
            // Without animation the state ends now, and onComplete runs before this returns.
            onEndStateTransition();
            return;
        }
        WorkspaceStateTransitionListener listener = new WorkspaceStateTransitionListener(this);
        mStateAnimator = ValueAnimator.ofFloat(0f, 1f).setDuration(STATE_TRANSITION_DURATION);
        mStateAnimator.addUpdateListener(listener);
        mStateAnimator.addListener(listener);
        new FirstFrameAnimatorHelper(mStateAnimator, this);
        mStateAnimator.start();
    }

    /** The overview's buttons fade in as the pages shrink, and go when the overview is left. */
    private void showOverviewPanel(boolean show, boolean animated) {
        View panel = mLauncher == null ? null : mLauncher.mOverviewPanel;
        // Nothing to do when the panel already is as wanted.
        if (panel == null || show == (panel.getVisibility() == VISIBLE)) {
            return;
        }
        panel.setVisibility(show ? VISIBLE : GONE);
        if (show && animated) {
            ValueAnimator fadeIn = ValueAnimator.ofFloat(0f, 1f).setDuration(STATE_TRANSITION_DURATION);
            fadeIn.addUpdateListener(new WorkspaceAnimatorUpdateListener(this));
            fadeIn.start();
        } else {
            // Hiding, or showing without animation, leaves alpha at 1, so a plain show later is
            // fully visible.
            applyAnimatedValue(this, 1f);
        }
    }

    static void applyAnimatedValue(Workspace workspace, float alpha) {
        workspace.mLauncher.mOverviewPanel.setAlpha(alpha);
    }

    public void onEndStateTransition() {
        // Cleared first, so isSwitchingState is false when onComplete runs.
        mStateAnimator = null;
        setTransitionProgress(this, 1f);
        Runnable onComplete = mOnStateTransitionEnd;
        // Taken out before it runs, so an onComplete that calls setState can leave its own.
        mOnStateTransitionEnd = null;
        if (onComplete != null) {
            onComplete.run();
        }
    }

    static void setTransitionProgress(Workspace workspace, float progress) {
        workspace.mTransitionProgress = progress;
        workspace.applyStateTransforms();
    }

    /** The overview shrinks the pages; it and the spring-loaded state outline them. */
    private void applyStateTransforms() {
        float fromScale = mLastState == STATE_OVERVIEW ? OVERVIEW_SCALE : 1f;
        float toScale = mState == STATE_OVERVIEW ? OVERVIEW_SCALE : 1f;
        // Example: leaving the overview at progress 0.5 gives 0.7 + 0.3 x 0.5 = 0.85.
        float scale = fromScale + (toScale - fromScale) * mTransitionProgress;
        setPivotX(getWidth() / 2f);
        // The pivot at the top centre keeps the shrunk pages hanging from the top.
        setPivotY(0);
        setScaleX(scale);
        setScaleY(scale);
        // The outline shows in every state but normal.
        float fromAlpha = mLastState == STATE_NORMAL ? 0f : 1f;
        float toAlpha = mState == STATE_NORMAL ? 0f : 1f;
        for (int i = 0; i < getChildCount(); i++) {
            ((CellLayout) getChildAt(i)).setBackgroundAlpha(fromAlpha + (toAlpha - fromAlpha) * mTransitionProgress);
        }
    }

    /** Runs what waited for the page turn to end (the dropped icon flying to its cell). */
    static void runDelayedAction(Workspace workspace) {
        Runnable action = workspace.mDelayedAction;
        // Cleared before running, so the action may set a new one.
        workspace.mDelayedAction = null;
        if (action != null) {
            action.run();
        }
    }

    public CellLayout getScreenWithId(long screenId) {
        return mWorkspaceScreens.get(screenId);
    }

    public int getPageIndexForScreenId(long screenId) {
        // indexOfChild(null) gives -1 for an unknown id.
        return indexOfChild(mWorkspaceScreens.get(screenId));
    }

    public int getCurrentPage() {
        return mCurrentPage;
    }

    public int getScrollForPage(int index) {
        // Pages sit side by side, one width each, as onLayout places them.
        return index * getWidth();
    }

    /** The current page as LiveData, for widgets that follow it (the flip widget's dots). */
    public static class WorkspaceCurrentPageViewModel {
        public final androidx.lifecycle.MutableLiveData<Integer> currentPage = new androidx.lifecycle.MutableLiveData<>(0);
    }
    private final WorkspaceCurrentPageViewModel mCurrentPageViewModel = new WorkspaceCurrentPageViewModel();
    public WorkspaceCurrentPageViewModel getWorkspaceCurrentPageViewModel() { return mCurrentPageViewModel; }

    public void snapToPage(int page) {
        // Clamped to the pages; with none, 0.
        mCurrentPage = Math.max(0, Math.min(page, getChildCount() - 1));
        mCurrentPageViewModel.currentPage.setValue(mCurrentPage);
        mIsPageInTransition = true;
        // Animates setScrollX towards the page's offset.
        ObjectAnimator animator = ObjectAnimator.ofInt(this, "scrollX", getScrollForPage(mCurrentPage)).setDuration(250);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mIsPageInTransition = false;
                // Posted, so it runs after the animator's end callbacks have returned.
                post(new WorkspaceDelayedTask(Workspace.this, 1));
            }
        });
        animator.start();
        // Offsets run from 0 on the first page to 1 on the last. Example: page 2 of 5 gives 2 / 4
        // = 0.5.
        if (getWindowToken() != null && getChildCount() > 1) {
            mWallpaperManager.setWallpaperOffsets(getWindowToken(), mCurrentPage / (float) (getChildCount() - 1), 0.5f);
        }
    }

    /**
     * Calls the operator with each item on the pages and the dock until it returns true; with
     * recurse, also into the open folders' icons.
     */
    public void mapOverItems(boolean recurse, ItemOperator op) {
        ArrayList<CellLayout> layouts = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            layouts.add((CellLayout) getChildAt(i));
        }
        // The dock comes after the pages.
        if (mLauncher != null && mLauncher.mHotseat != null) {
            layouts.add(mLauncher.mHotseat.getLayout());
        }
        for (int l = 0; l < layouts.size(); l++) {
            CellLayout layout = layouts.get(l);
            for (int i = 0; i < layout.getChildCount(); i++) {
                View child = layout.getChildAt(i);
                Object tag = child.getTag();
                // Folder contents join the list being walked, so they are visited after the pages
                // and dock.
                if (recurse && child instanceof FolderIcon) {
                    layouts.add(((FolderIcon) child).getFolder().getContent());
                }
                // A view without an ItemInfo tag is passed with null.
                if (op.evaluate(child, tag instanceof ItemInfo ? (ItemInfo) tag : null)) {
                    return;
                }
            }
        }
    }

    // ---- drag and drop ----

    /** Starts dragging a long-pressed item; an icon first shows its menu and waits for the finger to move. */
    public void startDrag(CellLayout.CellInfo cellInfo) {
        View child = cellInfo.cell;
        mDragInfo = cellInfo;
        DragOptions options = new DragOptions();
        // Icons and widgets show their menu first; the drag waits on preDragCondition.
        if (child instanceof BubbleTextView) {
            showQuickAction(child, (ItemInfo) child.getTag());
            options.preDragCondition = new WorkspaceDragCondition(this, child);
        } else if (child.getTag() instanceof LauncherAppWidgetInfo) {
            showWidgetQuickAction(child, (LauncherAppWidgetInfo) child.getTag());
            options.preDragCondition = new WorkspaceDragCondition(this, child);
        } else {
            // Other items hide at once, the drag view standing in for them.
            child.setVisibility(INVISIBLE);
        }
        beginDragShared(child, this, options);
    }

    public void beginDragShared(View child, DragSource source, DragOptions options) {
        // createBitmap throws on a zero size, so a view not yet laid out still gets a 1x1 bitmap.
        Bitmap b = Bitmap.createBitmap(Math.max(child.getWidth(), 1), Math.max(child.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        child.draw(new Canvas(b));
        // The drag starts where the view is, in drag-layer coordinates.
        mLauncher.getDragLayer().getDescendantRectRelativeToSelf(child, mTmpRect);
        // The view's tag is cast, so it must be an ItemInfo or null.
        mDragController.startDrag(b, mTmpRect.left, mTmpRect.top, source, (ItemInfo) child.getTag(), options);
    }

    private void showQuickAction(View child, ItemInfo info) {
        QuickAction quickAction = new QuickAction(getContext());
        quickAction.addActionItem(QUICK_ACTION_INFO, getContext().getString(R.string.quick_action_info));
        quickAction.addActionItem(QUICK_ACTION_REMOVE, getContext().getString(R.string.remove_drop_target_label));
        quickAction.setOnActionListener(new QuickAction.onActionListener() {
            @Override
            public void onActionClick(int id) {
                if (id == QUICK_ACTION_REMOVE) {
                    DeleteDropTarget.removeWorkspaceOrFolderItem(child, info, mLauncher);
                } else if (info.getTargetComponent() != null) {
                    UiUtils.startActivitySafely(mLauncher, new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", info.getTargetComponent().getPackageName(), null)));
                }
            }

            @Override
            public void onDismiss() {
                // Only if it is still the current menu; a newer one may have taken its place.
                if (mQuickAction == quickAction) {
                    mQuickAction = null;
                }
            }
        });
        mQuickAction = quickAction;
        quickAction.show(child);
    }

    /**
     * A widget's menu: remove; edit for the built-in widgets that have an editor or style screen;
     * the clock's style when a flip widget shows a clock; the style's action on a clock-weather
     * widget. The pages are dimmed behind it until it closes (WorkspaceQuickActionListener).
     */
    private void showWidgetQuickAction(View child, LauncherAppWidgetInfo info) {
        // A widget without a provider gets no Edit entry.
        String name = info.providerName == null ? "" : info.providerName.getClassName();
        // The host's first child is the widget's own content.
        View content = child instanceof ViewGroup ? ((ViewGroup) child).getChildAt(0) : null;
        // A one-slot array, handed to the listener with the clock view found now.
        View[] samsungClockView = new View[1];
        if (content instanceof FlipWidgetView) {
            samsungClockView[0] = ((FlipWidgetView) content).getCurrentWidget();
        }
        QuickAction quickAction = new QuickAction(getContext());
        quickAction.addActionItem(QUICK_ACTION_REMOVE, getContext().getString(R.string.remove_drop_target_label));
        if (EDITABLE_WIDGETS.contains(name)) {
            quickAction.addActionItem(WIDGET_ACTION_EDIT, getContext().getString(R.string.widget_menu_edit));
        }
        // Clock style only when the flip widget's current page holds a clock view.
        if (samsungClockView[0] instanceof ViewGroup && ((ViewGroup) samsungClockView[0]).getChildAt(0) instanceof SamsungClockView) {
            quickAction.addActionItem(WIDGET_ACTION_CLOCK_STYLE, getContext().getString(R.string.widget_menu_clock_style));
        }
        if (content instanceof ComposeClockWeatherWidgetView) {
            quickAction.addActionItem(WIDGET_ACTION_STYLE_ACTION, getContext().getString(R.string.widget_menu_action));
        }
        quickAction.setOnActionListener(new WorkspaceQuickActionListener(this, name, child, info, samsungClockView));
        mQuickAction = quickAction;
        quickAction.show(child);
        View scrim = getScrimView(this);
        ObjectAnimator show = ObjectAnimator.ofFloat(scrim, ALPHA, 0f, 1f).setDuration(STATE_TRANSITION_DURATION);
        show.addListener(new WorkspaceShowAnimatorListener(this));
        show.start();
    }

    /** The dimming over the pages while a widget's menu is up; Launcher.removeBlurWorkspace takes it away. */
    static View getScrimView(Workspace workspace) {
        return workspace.mLauncher.findViewById(R.id.workspace_scrim);
    }

    @Override
    public void onDragStart(DropTarget.DragObject dragObject, DragOptions options) {
        mLauncher.enterSpringLoadedDragMode();
        // One extra page per drag; onDragEnd takes it away later.
        if (!mWorkspaceScreens.containsKey(EXTRA_EMPTY_SCREEN_ID)) {
            insertNewWorkspaceScreen(EXTRA_EMPTY_SCREEN_ID);
        }
    }

    @Override
    public void onDragEnd() {
        mPageTurnAlarm.cancelAlarm();
        mPageTurnDirection = 0;
        cleanupDragOver();
        CellLayout extra = mWorkspaceScreens.get(EXTRA_EMPTY_SCREEN_ID);
        // Kept while a new item is still to be added, as it may land on that page.
        if (extra != null && !mDeferRemoveExtraEmptyScreen) {
            postDelayed(new EmptyScreenRemover(this, extra, true), REMOVE_EMPTY_SCREEN_DELAY);
        }
    }

    @Override
    public boolean supportsDeleteDropTarget() {
        return true;
    }

    @Override
    public boolean isDropEnabled() {
        return true;
    }

    /** The pages and the dock, in drag-layer coordinates. */
    @Override
    public void getHitRectRelativeToDragLayer(Rect outRect) {
        DragLayer dragLayer = mLauncher.getDragLayer();
        dragLayer.getDescendantRectRelativeToSelf(mLauncher.mHotseat, mTmpRect);
        dragLayer.getDescendantRectRelativeToSelf(this, outRect);
        // The union lets drops on the dock reach this target.
        outRect.union(mTmpRect);
    }

    /**
     * The dock or the current page under a drag-layer point, with the point turned into that
     * layout's coordinates; null if neither is there.
     */
    private CellLayout findDropLayout(int x, int y, int[] point) {
        DragLayer dragLayer = mLauncher.getDragLayer();
        // The dock is tried first, so where the two overlap it wins; only the current page is
        // tried.
        CellLayout[] candidates = {mLauncher.mHotseat.getLayout(), (CellLayout) getChildAt(mCurrentPage)};
        for (CellLayout layout : candidates) {
            if (layout == null) {
                continue;
            }
            dragLayer.getDescendantRectRelativeToSelf(layout, mTmpRect);
            if (mTmpRect.contains(x, y)) {
                // The point, relative to the layout's top left.
                point[0] = x - mTmpRect.left;
                point[1] = y - mTmpRect.top;
                return layout;
            }
        }
        return null;
    }

    @Override
    public boolean acceptDrop(DragObject d) {
        // Besides items of the pages, only new items (a widget from the list, an app from the drawer) come here.
        boolean external = mDragInfo == null && (d.dragInfo instanceof PendingAddItemInfo || d.dragInfo instanceof AppInfo);
        if (mDragInfo == null && !external) {
            return false;
        }
        int[] point = new int[2];
        mDropToLayout = findDropLayout(d.x, d.y, point);
        if (mDropToLayout == null) {
            return false;
        }
        mDropToLayout.pointToCellExact(point[0], point[1], mTargetCell);
        // A widget needs all of its cells free.
        int spanX = d.dragInfo.spanX;
        int spanY = d.dragInfo.spanY;
        if (external) {
            // findNearestVacantArea writes its answer into mTargetCell.
            return mDropToLayout.isVacant(mTargetCell[0], mTargetCell[1], spanX, spanY, null)
                    || mDropToLayout.findNearestVacantArea(mTargetCell[0], mTargetCell[1], spanX, spanY, null, mTargetCell);
        }
        View over = mDropToLayout.getChildAt(mTargetCell[0], mTargetCell[1]);
        // The dragged item over its own cell does not count.
        mDropOverView = over != null && over != mDragInfo.cell && willAddToFolder(d.dragInfo, over, point) ? over : null;
        if (mDropOverView != null) {
            return true;
        }
        // An occupied cell sends the item to the nearest free one; a full layout takes nothing.
        return mDropToLayout.isVacant(mTargetCell[0], mTargetCell[1], spanX, spanY, mDragInfo.cell)
                || mDropToLayout.findNearestVacantArea(mTargetCell[0], mTargetCell[1], spanX, spanY, mDragInfo.cell, mTargetCell);
    }

    /**
     * An app icon dropped onto the middle of another app's icon makes a folder of the two; onto a
     * folder, it goes in.
     */
    private boolean willAddToFolder(ItemInfo dragInfo, View over, int[] point) {
        if (!(dragInfo instanceof ShortcutInfo) || !(over.getTag() instanceof ShortcutInfo || over instanceof FolderIcon)) {
            return false;
        }
        float iconCenterX = over.getLeft() + over.getWidth() / 2f;
        // The icon's middle: top padding plus half the icon, as the label sits below it.
        float iconCenterY = over.getTop() + over.getPaddingTop() + mLauncher.getDeviceProfile().iconSizePx / 2f;
        return Math.hypot(point[0] - iconCenterX, point[1] - iconCenterY) < mMaxDistanceForFolderCreation;
    }

    @Override
    public void onDrop(DragObject d) {
        if (mDragInfo == null) {
            onDropExternal(d.dragInfo);
            return;
        }
        View cell = mDragInfo.cell;
        ItemInfo info = (ItemInfo) cell.getTag();
        CellLayout layout = mDropToLayout;
        // Dock and page save under different containers.
        boolean toDock = layout == mLauncher.mHotseat.getLayout();
        long container = toDock ? Favorites.CONTAINER_HOTSEAT : Favorites.CONTAINER_DESKTOP;
        // Dock items keep their column as their screen.
        long screenId = toDock ? mTargetCell[0] : getIdForScreen(layout);
        if (screenId == EXTRA_EMPTY_SCREEN_ID) {
            // Committed before saving, so no item is stored under the extra page's id.
            screenId = commitExtraEmptyScreen();
        }
        if (mDropOverView != null) {
            FolderIcon folder = mDropOverView instanceof FolderIcon ? (FolderIcon) mDropOverView : null;
            if (folder == null) {
                ShortcutInfo destInfo = (ShortcutInfo) mDropOverView.getTag();
                // The target's view goes first; its item then goes into the new folder in its
                // cell.
                removeWorkspaceItem(mDropOverView);
                folder = mLauncher.addFolder(layout, container, screenId, mTargetCell[0], mTargetCell[1]);
                folder.onDrop(destInfo);
            }
            // The dragged icon now lives in the folder.
            removeWorkspaceItem(cell);
            folder.onDrop((ShortcutInfo) info);
            post(new WorkspaceDelayedTask(this, 0));
            return;
        }
        ((ViewGroup) cell.getParent()).removeView(cell);
        // -1 appends; the item's id serves as the view id.
        layout.addViewToCellLayout(cell, -1, (int) info.id,
                new CellLayout.LayoutParams(mTargetCell[0], mTargetCell[1], info.spanX, info.spanY), true);
        // Saved at its new place before the fly-in animation.
        mLauncher.getModelWriter().moveItemInDatabase(info, container, screenId, mTargetCell[0], mTargetCell[1]);

        cell.setVisibility(INVISIBLE);
        // The drag view is kept for the fly-in animation.
        d.deferDragViewCleanupPostAnimation = true;
        mAnimatingViewIntoPlace = true;
        updateChildrenLayersEnabled(false);
        // A widget that has landed gets its resize frame.
        Runnable resizeFrame = cell instanceof LauncherAppWidgetHostView
                ? new WorkspaceMultiTask(this, 0, cell, layout) : null;
        Runnable flyIn = () -> mLauncher.getDragLayer().animateViewIntoPosition(d.dragView, cell, () -> {
            new WorkspaceMultiRunnable(this, 0).run();
            if (resizeFrame != null) {
                resizeFrame.run();
            }
        });
        // During a page turn the fly-in waits until it ends, so the target stands still.
        if (mIsPageInTransition) {
            mDelayedAction = flyIn;
        } else {
            flyIn.run();
        }
        post(new WorkspaceDelayedTask(this, 0));
    }

    /**
     * A new item lands on a page: an app from the drawer gets its icon there at once, saved; the
     * Launcher adds a widget once the drag is over.
     */
    private void onDropExternal(ItemInfo info) {
        boolean toDock = mDropToLayout == mLauncher.mHotseat.getLayout();
        long container = toDock ? Favorites.CONTAINER_HOTSEAT : Favorites.CONTAINER_DESKTOP;
        long screenId = toDock ? mTargetCell[0] : getIdForScreen(mDropToLayout);
        if (screenId == EXTRA_EMPTY_SCREEN_ID) {
            screenId = commitExtraEmptyScreen();
        }
        if (info instanceof AppInfo) {
            // A drawer app becomes a shortcut, saved and then bound.
            ShortcutInfo shortcut = ((AppInfo) info).makeShortcut();
            mLauncher.getModelWriter().addItemToDatabase(shortcut, container, screenId, mTargetCell[0], mTargetCell[1]);
            mLauncher.bindItems(java.util.Collections.singletonList(shortcut));
            post(new WorkspaceDelayedTask(this, 0));
            return;
        }
        PendingAddItemInfo pendingInfo = (PendingAddItemInfo) info;
        // Posted, so the item is added after the drag has ended.
        post(new WorkspaceAddItemTask(this, pendingInfo, container, screenId, pendingInfo));
    }

    /** A drop onto "Uninstall" ends only when the uninstall screen has answered. */
    public void deferCompleteDropAfterUninstallActivity() {
        mDeferDropAfterUninstall = true;
    }

    /** The uninstall screen answered: the held drop ends, the item staying only if the app does. */
    public void onUninstallActivityReturned(boolean success) {
        // Cleared first: while set, onDropCompleted holds drops instead of ending them.
        mDeferDropAfterUninstall = false;
        mUninstallSuccessful = success;
        if (mDeferredAction != null) {
            mDeferredAction.run();
        }
    }

    static void updateDragInfo(Workspace workspace, CellLayout.CellInfo dragInfo) {
        workspace.mDragInfo = dragInfo;
    }

    @Override
    public void onDropCompleted(View target, DragObject d, boolean isFlingToDelete, boolean success) {
        if (mDragInfo == null) {
            return;
        }
        if (mDeferDropAfterUninstall) {
            // The task keeps this drag's info, so mDragInfo is free for the next drag.
            mDeferredAction = new WorkspaceDropCompletedTask(this, mDragInfo, target, d, isFlingToDelete, success);
            mDragInfo = null;
            return;
        }
        // After an uninstall that did not go through, the drop counts as failed and the icon comes
        // back.
        if (mDeferredAction != null && !mUninstallSuccessful) {
            success = false;
        }
        if (success) {
            // Taken by another target (the drop-target bar): the view leaves the page.
            if (target != this) {
                removeWorkspaceItem(mDragInfo.cell);
            }
        } else {
            // Shown again: it was hidden when the drag or the drop began.
            mDragInfo.cell.setVisibility(VISIBLE);
            mLauncher.exitSpringLoadedDragModeDelayed(0, null, false);
        }
        mDragInfo = null;
    }

    public void removeWorkspaceItem(View v) {
        if (v.getParent() instanceof ViewGroup) {
            ((ViewGroup) v.getParent()).removeView(v);
        }
        if (v instanceof DropTarget) {
            // A view that is also a drop target is unregistered along with it.
            mDragController.removeDropTarget((DropTarget) v);
        }
    }

    @Override
    public void onDragEnter(DragObject d) {
    }

    /** Resting at the left or right edge of the pages turns the page after a moment. */
    @Override
    public void onDragOver(DragObject d) {
        mLauncher.getDragLayer().getDescendantRectRelativeToSelf(this, mTmpRect);
        int direction = 0;
        if (mTmpRect.contains(d.x, d.y)) {
            // The edge zone is 20 dp inside the pages; it counts only if a page lies that way.
            if (d.x < mTmpRect.left + mEdgeZone && mCurrentPage > 0) {
                direction = -1;
            } else if (d.x > mTmpRect.right - mEdgeZone && mCurrentPage < getChildCount() - 1) {
                direction = 1;
            }
        }
        // The alarm is armed only on a change, so resting keeps one countdown; the reset after a
        // turn arms it again.
        if (direction != mPageTurnDirection) {
            mPageTurnDirection = direction;
            mPageTurnAlarm.cancelAlarm();
            if (direction != 0) {
                mPageTurnAlarm.setAlarm(PAGE_TURN_DELAY);
            }
        }
        showDropFeedback(d);
    }

    @Override
    public void onDragExit(DragObject d) {
        mPageTurnAlarm.cancelAlarm();
        mPageTurnDirection = 0;
        cleanupDragOver();
    }

    /**
     * Shows where the dragged item would go: the outline of its cell, or, once it has rested on
     * another app's icon, the folder the two would make.
     */
    private void showDropFeedback(DragObject d) {
        int[] point = new int[2];
        // New items from outside get no outline.
        CellLayout layout = mDragInfo == null ? null : findDropLayout(d.x, d.y, point);
        if (layout != mDragOverLayout) {
            cleanupDragOver();
            mDragOverLayout = layout;
        }
        if (layout == null) {
            return;
        }
        int[] cell = new int[2];
        layout.pointToCellExact(point[0], point[1], cell);
        View over = layout.getChildAt(cell[0], cell[1]);
        boolean intoFolder = over != null && over != mDragInfo.cell && willAddToFolder(d.dragInfo, over, point);
        // A folder needs no countdown; only an app icon does.
        if (intoFolder && over.getTag() instanceof ShortcutInfo) {
            boolean sameCell = mFolderCreationCell[0] == cell[0] && mFolderCreationCell[1] == cell[1];
            // Re-armed only for a new cell, or when idle with no alarm pending; resting on the
            // same cell does not restart the countdown.
            if (!sameCell || (mDragMode == DRAG_MODE_NONE && !mFolderCreationAlarm.alarmPending())) {
                setDragMode(DRAG_MODE_NONE);
                mFolderCreationCell[0] = cell[0];
                mFolderCreationCell[1] = cell[1];
                mFolderCreationAlarm.setOnAlarmListener(new FolderCreationAlarmListener(this, layout, cell[0], cell[1]));
                mFolderCreationAlarm.setAlarm(FOLDER_CREATION_TIMEOUT);
            }
            return;
        }
        cancelFolderCreation();
        if (intoFolder) {
            // Onto a folder, no outline.
            layout.clearDragOutlines();
        } else if (layout.isVacant(cell[0], cell[1], mDragInfo.cell)
                || layout.findNearestVacantArea(cell[0], cell[1], mDragInfo.cell, cell)) {
            layout.visualizeDropLocation(cell[0], cell[1]);
        } else {
            layout.clearDragOutlines();
        }
    }

    private void cancelFolderCreation() {
        mFolderCreationAlarm.cancelAlarm();
        mFolderCreationCell[0] = -1;
        mFolderCreationCell[1] = -1;
        setDragMode(DRAG_MODE_NONE);
    }

    private void cleanupDragOver() {
        cancelFolderCreation();
        if (mDragOverLayout != null) {
            mDragOverLayout.clearDragOutlines();
            mDragOverLayout = null;
        }
    }

    /** Leaving the folder-creation mode lets its preview shrink away. */
    public void setDragMode(int dragMode) {
        if (dragMode != mDragMode && mDragMode == DRAG_MODE_CREATE_FOLDER) {
            setPreviewBackground(this, null);
        }
        mDragMode = dragMode;
    }

    static void setPreviewBackground(Workspace workspace, FolderIcon.PreviewBackground bg) {
        // The old preview animates away unless it is the one being set.
        if (workspace.mPreviewBackground != null && workspace.mPreviewBackground != bg) {
            workspace.mPreviewBackground.animateToRest();
        }
        workspace.mPreviewBackground = bg;
    }

    static FolderIcon.PreviewBackground getPreviewBackground(Workspace workspace) {
        return workspace.mPreviewBackground;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The wallpaper service is asked off the main thread.
        LauncherModel.runOnWorkerThread(new Launcher$37(this, 4));
    }

    /** Pages draw into layers while an item flies into place, so the animation stays smooth. */
    public void updateChildrenLayersEnabled(boolean force) {
        boolean enable = force || mAnimatingViewIntoPlace;
        for (int i = 0; i < getChildCount(); i++) {
            // Hardware layers while an item flies into place, none otherwise.
            getChildAt(i).setLayerType(enable ? LAYER_TYPE_HARDWARE : LAYER_TYPE_NONE, null);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Takes its spec size; each page gets the same size exactly.
        setMeasuredDimension(width, height);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            // Example: at width 1080, page 2 spans 2160 to 3240.
            getChildAt(i).layout(i * width, 0, (i + 1) * width, b - t);
        }
        // Not while a snap or a layout transition moves the scroll itself.
        if (!mIsPageInTransition && !mIsLayoutTransitionRunning) {
            scrollTo(getScrollForPage(mCurrentPage), 0);
        }
    }

    /** Long presses on an empty spot are timed by the helper, as for the icons. */
    @Override
    public void setOnLongClickListener(OnLongClickListener listener) {
        // The view's own long-click handling is never set; the helper calls the listener.
        mLongPressHelper = new CheckLongPressHelper(this, listener);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // In the overview the pages take every touch: icons are not started or picked up there.
        if (mState == STATE_OVERVIEW) {
            return true;
        }
        // Two fingers are a workspace gesture, not a touch on the icon under the first one.
        if (ev.getPointerCount() > 1) {
            if (mLongPressHelper != null) {
                mLongPressHelper.cancelLongPress();
            }
            return true;
        }
        // Horizontal drags past the touch slop turn pages; taps go on to the icons.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // This startDrag only records the touch-down, not an item drag.
            startDrag(ev);
            mIsBeingDragged = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            // A child that scrolls up and down (the flip widget) gets the first chance at a vertical move.
            checkVerticalSwipe(ev, 2 * mTouchSlop);
            if (!mIsVerticalSwipe && Math.abs(ev.getX() - mDownX) > mTouchSlop) {
                mIsBeingDragged = true;
            }
        }
        trackVelocity(ev);
        // Once true, the rest of the gesture goes to onTouchEvent.
        return mIsBeingDragged || mIsVerticalSwipe;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        trackVelocity(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startDrag(ev);
                // Long presses are timed only in the normal state.
                if (mLongPressHelper != null && mState == STATE_NORMAL) {
                    mLongPressHelper.postCheckForLongPress();
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                checkVerticalSwipe(ev, mTouchSlop);
                if (Math.abs(ev.getX() - mDownX) > mTouchSlop && !mIsVerticalSwipe) {
                    mIsBeingDragged = true;
                }
                if ((mIsBeingDragged || mIsVerticalSwipe) && mLongPressHelper != null) {
                    mLongPressHelper.cancelLongPress();
                }
                if (mMultiTouch || mIsVerticalSwipe) {
                    return true;
                }
                int maxScroll = getScrollForPage(getChildCount() - 1);
                // Clamped to the pages. Example: 3 pages of 1080 allow 0 to 2160; from 1080, 300
                // px to the left scrolls to 1380.
                scrollTo(Math.max(0, Math.min(maxScroll, mDownScrollX - (int) (ev.getX() - mDownX))), 0);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The finger that long-pressed into the overview lifts without leaving it.
                boolean longPressed = mLongPressHelper != null && mLongPressHelper.hasPerformedLongPress();
                if (mLongPressHelper != null) {
                    mLongPressHelper.cancelLongPress();
                }
                // Two fingers or a vertical swipe count as no move across, so the page snaps back.
                float dx = mMultiTouch || mIsVerticalSwipe ? 0 : ev.getX() - mDownX;
                if (mState == STATE_OVERVIEW && ev.getActionMasked() == MotionEvent.ACTION_UP
                        && Math.abs(dx) < mTouchSlop && !longPressed) {
                    mLauncher.showWorkspace(null, true);
                }
                // Pixels per second.
                mVelocityTracker.computeCurrentVelocity(1000);
                float velocity = mMultiTouch || mIsVerticalSwipe ? 0 : mVelocityTracker.getXVelocity();
                int page = mCurrentPage;
                // More than a third of the width, 360 px at 1080, or a fling turns the page.
                if (dx < -getWidth() / 3f || velocity < -mMinFlingVelocity) {
                    page++;
                } else if (dx > getWidth() / 3f || velocity > mMinFlingVelocity) {
                    page--;
                }
                // Past the first page opens the sidebar; snapToPage keeps page 0.
                if (page < 0 && mState == STATE_NORMAL) {
                    mLauncher.showSidebar();
                }
                if (mIsVerticalSwipe && !mMultiTouch && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    onVerticalSwipe(ev.getY() - mDownY, mVelocityTracker.getYVelocity());
                }
                mIsVerticalSwipe = false;
                // A new tracker is obtained with the next event.
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                mIsBeingDragged = false;
                snapToPage(page);
                return true;
            default:
                return true;
        }
    }

    private void startDrag(MotionEvent ev) {
        mDownX = ev.getX();
        mDownY = ev.getY();
        mDownScrollX = getScrollX();
        mIsVerticalSwipe = false;
    }

    /** The first move past the slop that goes more up or down than across, on the pages at rest, is a swipe. */
    private void checkVerticalSwipe(MotionEvent ev, int slop) {
        if (mState == STATE_NORMAL && !mIsBeingDragged && !mIsVerticalSwipe && !mMultiTouch) {
            float dy = Math.abs(ev.getY() - mDownY);
            // Vertical only if the move passes the slop and goes further up or down than across.
            mIsVerticalSwipe = dy > slop && dy > Math.abs(ev.getX() - mDownX);
        }
    }

    /** A swipe a fifth of the pages' height long, or a fling, runs the swipe up or down action. */
    private void onVerticalSwipe(float dy, float velocityY) {
        int action;
        // Example: on pages 2000 px high, 400 px counts.
        if (dy < -getHeight() / 5f || velocityY < -mMinFlingVelocity) {
            action = GestureActionHelper.ACTION_SWIPE_UP;
        } else if (dy > getHeight() / 5f || velocityY > mMinFlingVelocity) {
            action = GestureActionHelper.ACTION_SWIPE_DOWN;
        } else {
            return;
        }
        if (canStartGesture(this)) {
            GestureActionHelper.startGestureAction(action, mLauncher);
        }
    }

    private void trackVelocity(MotionEvent ev) {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(ev);
    }

    /** Tells each view of the workspace, with its item, to a caller that looks for something. */
    public interface ItemOperator {
        /** Returns true to stop. */
        boolean evaluate(View view, ItemInfo info);
    }
}
