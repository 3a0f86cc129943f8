package launcher.popup;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * The long-press menu of an app in the search screen's lists: a row of actions (icon and label)
 * shown under the pressed item; a tap on one tells the callback its id and closes the menu.
 */
public class QuickActionPopup implements View.OnClickListener {

    /** Told which action of the menu was tapped. */
    public interface OnActionClickListener {
        void onActionClick(int actionId);
    }

    private final Context mContext;
    private final Rect mAnchorRect;
    private final View mAnchor;
    private final OnActionClickListener mListener;
    private final LinearLayout mActions;
    private final PopupWindow mWindow;

    public QuickActionPopup(Context context, Rect anchorRect, View anchor, OnActionClickListener listener) {
        mContext = context;
        // A copy, so the caller can reuse its own rect without moving the menu afterwards.
        mAnchorRect = new Rect(anchorRect);
        mAnchor = anchor;
        mListener = listener;
        mActions = new LinearLayout(context);
        mActions.setOrientation(LinearLayout.HORIZONTAL);
        // The last argument makes the window focusable, so it takes touch and key focus while
        // shown.
        mWindow = new PopupWindow(mActions, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Needed for a tap outside to close the menu.
        mWindow.setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
        mWindow.setOutsideTouchable(true);
    }

    public void addAction(int actionId, int iconRes, int titleRes) {
        TextView action = new TextView(mContext);
        action.setText(titleRes);
        action.setCompoundDrawablesWithIntrinsicBounds(0, iconRes, 0, 0);
        action.setGravity(Gravity.CENTER);
        // 8 dp in pixels, e.g. 16 px on each side at density 2.0.
        int pad = (int) (8 * mContext.getResources().getDisplayMetrics().density);
        action.setPadding(pad, pad, pad, pad);
        // The view id carries the action id that onClick passes on, so two actions with one id
        // cannot be told apart.
        action.setId(actionId);
        action.setOnClickListener(this);
        mActions.addView(action);
    }

    /** Shows the menu just under the pressed item. */
    public void show() {
        // x and y are taken in the anchor's window as given: the left and bottom of the stored
        // rect.
        mWindow.showAtLocation(mAnchor, Gravity.TOP | Gravity.START, mAnchorRect.left, mAnchorRect.bottom);
    }

    public boolean isShowing() {
        return mWindow.isShowing();
    }

    public void dismiss() {
        mWindow.dismiss();
    }

    /** The action views, in the order they were added. */
    public ViewGroup getActionsView() {
        return mActions;
    }

    @Override
    public void onClick(View v) {
        // The menu is closed before the callback runs, so the callback may open another menu.
        dismiss();
        mListener.onActionClick(v.getId());
    }
}
