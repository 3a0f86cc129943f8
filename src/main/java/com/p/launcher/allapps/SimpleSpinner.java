package com.p.launcher.allapps;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListPopupWindow;

import java.util.ArrayList;

/**
 * The drawer's menu button: a click drops down the list of actions under it, and a pick goes
 * to the OnDropDownListener.
 */
public class SimpleSpinner extends ImageView {

    /** Told which action of the menu was picked. */
    public interface OnDropDownListener {
        void onDropDownItemClick(SimpleDropDownAdapter.DropDownItem item);
    }

    private ListAdapter mAdapter;
    private OnDropDownListener mListener;
    private ListPopupWindow mPopup;
    private int mPopupWidth;

    public SimpleSpinner(Context context) {
        this(context, null);
    }

    public SimpleSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSpinnerAdapter(ListAdapter adapter) {
        mAdapter = adapter;
    }

    public void setOnDropDownListener(OnDropDownListener listener) {
        mListener = listener;
    }

    /** Measures the items, so the drop-down is as wide as its widest row. */
    public void checkItems(ArrayList<SimpleDropDownAdapter.DropDownItem> items) {
        // A separate adapter makes fresh rows for measuring, so the rows shown are never the
        // measured ones.
        SimpleDropDownAdapter measure = new SimpleDropDownAdapter(getContext(), items);
        // UNSPECIFIED lets each row take its full natural width.
        int spec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int width = 0;
        for (int i = 0; i < measure.getCount(); i++) {
            View row = measure.getView(i, null, null);
            row.measure(spec, spec);
            width = Math.max(width, row.getMeasuredWidth());
        }
        // An empty list leaves 0, and showDropDown then keeps the popup's own width.
        mPopupWidth = width;
    }

    /** A click, also the ripple's delayed one, always opens the menu, whatever listener is set. */
    @Override
    public boolean performClick() {
        // The super call still runs any click listener; true is returned either way.
        super.performClick();
        showDropDown();
        return true;
    }

    public void showDropDown() {
        // Without an adapter there is no menu to show.
        if (mAdapter == null) {
            return;
        }
        // The popup is made once and reused on later clicks.
        if (mPopup == null) {
            mPopup = new ListPopupWindow(getContext());
            mPopup.setModal(true);
            mPopup.setOnItemClickListener((parent, view, position, id) -> {
                // Closed before the listener runs, so the listener starts from a closed menu.
                mPopup.dismiss();
                if (mListener != null) {
                    // The adapter's items must be DropDownItems, or this cast throws.
                    mListener.onDropDownItemClick((SimpleDropDownAdapter.DropDownItem) mAdapter.getItem(position));
                }
            });
        }
        // Adapter and width are set on every show, so a later setSpinnerAdapter or checkItems
        // takes effect.
        mPopup.setAdapter(mAdapter);
        mPopup.setAnchorView(this);
        if (mPopupWidth > 0) {
            mPopup.setContentWidth(mPopupWidth);
        }
        mPopup.show();
    }
}
