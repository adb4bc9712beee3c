/*
 * Shows a screen that offers to view details or to close, and closing takes a confirmation step.
 * onCreate inflates layout_confirm and binds each clickable view to onClick. Depending on the
 * view, onClick swaps panels, opens another screen by action, posts a CloseConfirmedEvent on the
 * default EventBus, or just finishes.
 */
package com.mibetro.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mibetro.common.util.CloseConfirmedEvent;

import org.greenrobot.eventbus.EventBus;

public class ConfirmCloseWTActivity extends Activity implements View.OnClickListener {

    private RelativeLayout mainLayout;
    private LinearLayout containerLayout;
    private TextView viewDetailView;
    private TextView closeView;
    private LinearLayout closeConfirmContainer;
    private TextView confirmCloseView;
    private TextView confirmKeepView;
    private TextView contentView;
    private ImageView keepLiveGuideView;
    private TextView showSuggestView;

    private void initViews() {
        mainLayout = findViewById(R.id.main);
        mainLayout.setOnClickListener(this);
        containerLayout = findViewById(R.id.ll_main_container);

        viewDetailView = findViewById(R.id.tv_view_detail);
        closeView = findViewById(R.id.tv_close);
        closeConfirmContainer = findViewById(R.id.ll_closeconfirm_container);
        confirmCloseView = findViewById(R.id.tv_confirm_close);
        confirmKeepView = findViewById(R.id.tv_confirm_keep);
        contentView = findViewById(R.id.tv_content);

        viewDetailView.setOnClickListener(this);
        closeView.setOnClickListener(this);
        confirmCloseView.setOnClickListener(this);
        confirmKeepView.setOnClickListener(this);
        // contentView, keepLiveGuideView and showSuggestView have no branch in onClick. Their
        // listener still makes them clickable, so taps on them are consumed and never reach the
        // background that dismisses the screen.
        contentView.setOnClickListener(this);

        keepLiveGuideView = findViewById(R.id.iv_keeplive_guide);
        keepLiveGuideView.setOnClickListener(this);
        showSuggestView = findViewById(R.id.tv_show_suggest);
        showSuggestView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The first close tap only swaps the main panel for the confirm panel, so closing needs a
        // second tap.
        if (v.getId() == R.id.tv_close) {
            containerLayout.setVisibility(View.GONE);
            closeConfirmContainer.setVisibility(View.VISIBLE);
        } else if (v.getId() == R.id.tv_view_detail) {
            // This is an implicit intent by action, and startActivity throws
            // ActivityNotFoundException when no activity handles it.
            Intent intent = new Intent("com.cylerex.whatsall.ACTION.MainActivity");
            startActivity(intent);
            finish();
        } else if (v.getId() == R.id.tv_confirm_close) {
            // Posted before finish so subscribers hear of the confirmed close; the event carries
            // no data.
            EventBus.getDefault().post(new CloseConfirmedEvent());
            finish();
        } else if (v.getId() == R.id.tv_confirm_keep){
            finish();
        } else if (v.getId() == R.id.main){
            // A tap on the outer background dismisses the screen without posting any event.
            finish();
        }
    }

    @Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_confirm);
        // Must follow setContentView, since findViewById finds nothing before the layout is
        // inflated.
        initViews();
	}
}
