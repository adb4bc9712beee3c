/*
 * A FrameLayout that inflates custom_actionbar_view into itself and keeps a handle to its title
 * view, which setTitle writes to.
 */
package com.mibetro.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.mibetro.common.R;

/**
 * The title bar the screens draw themselves (their theme has no action bar).
 */
public class CustomActionBarView extends FrameLayout {
    private TextView titleTv;

    public CustomActionBarView(Context context) {
        this(context, null);
    }

    public CustomActionBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot true makes the inflated views children of this view, which the findViewById
        // on the next line depends on.
        LayoutInflater.from(context).inflate(R.layout.custom_actionbar_view, this, true);
        titleTv = findViewById(R.id.actionbar_title_tv);
    }

    public void setTitle(CharSequence title) {
        titleTv.setText(title);
    }
}
