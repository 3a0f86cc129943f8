/*
 * Told which adapter position and style bean the user picked.
 */
package freestyle.ui;

import com.midelor.freestyle.bean.FreeStyleItemBean;

public interface OnStyleSelectedListener {

    void onSelected(int position, FreeStyleItemBean bean);
}
