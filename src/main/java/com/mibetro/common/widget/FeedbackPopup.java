/*
 * Declares only a callback interface that receives the clicked View.
 */
package com.mibetro.common.widget;

import android.view.View;

public class FeedbackPopup {

    public interface OnItemClickListener {
        void onItemClick(View view);
    }
}
