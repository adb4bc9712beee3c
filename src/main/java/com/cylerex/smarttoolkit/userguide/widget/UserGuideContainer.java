package com.cylerex.smarttoolkit.userguide.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Base of the guide's container view: holds the listener told when the user completes the guide.
 */
public class UserGuideContainer extends LinearLayout {

    public interface UserGuideFinishedListener {
        void onUserGuideFinished();
    }

    private UserGuideFinishedListener userGuideFinishedListener;

    public UserGuideContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UserGuideFinishedListener getUserGuideFinishedListener() {
        return userGuideFinishedListener;
    }

    public void setUserGuideFinishedListener(UserGuideFinishedListener listener) {
        this.userGuideFinishedListener = listener;
    }
}
