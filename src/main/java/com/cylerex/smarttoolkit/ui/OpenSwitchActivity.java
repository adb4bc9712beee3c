/*
 * Setup screen for enabling notification access and overlay permission. Each row opens the
 * matching settings page through PermissionSettingsUtil. State callbacks inherited from
 * BaseActivity update the rows: a granted permission disables its row and shows the enabled icon,
 * and a missing one re-enables the row with the disabled icon. The finish button follows the
 * accessibility state and returns to MainActivity.
 */
package com.cylerex.smarttoolkit.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cylerex.whatsall.R;
import com.mibetro.common.util.PermissionSettingsUtil;
import com.mibetro.common.ui.common.BaseActivity;
import com.mibetro.common.widget.CustomActionBarView;

public class OpenSwitchActivity extends BaseActivity implements View.OnClickListener {
    private CustomActionBarView actionBar;
    private RelativeLayout notificationLayout;
    private RelativeLayout overlayLayout;
    private ImageView notificationImg;
    private ImageView overlayImg;
    private Button finishBtn;

    @Override
    protected void initView(@Nullable Bundle saveInstanceState) {

        setContentView(R.layout.activity_openswitch);

        initViews();
    }

    private void initViews() {
        actionBar = findViewById(R.id.actionbar_view);
        // The action bar shows this activity's own title.
        actionBar.setTitle(getTitle());

        notificationLayout = findViewById(R.id.permission_one_rl);
        overlayLayout = findViewById(R.id.permission_two_rl);

        notificationImg = findViewById(R.id.permission_one_iv);
        overlayImg = findViewById(R.id.permission_two_iv);


        finishBtn = findViewById(R.id.finish_btn);


        notificationLayout.setOnClickListener(this);
        overlayLayout.setOnClickListener(this);

        finishBtn.setOnClickListener(this);


    }

    /**
     * Finish is clickable only while accessibility is enabled. MainActivity sends the user back
     * here when it reports the service disabled.
     */
    @Override
    protected void onAccessibilityStateChanged(boolean enable) {
        super.onAccessibilityStateChanged(enable);

        finishBtn.setEnabled(enable);
    }

    @Override
    protected void onNotificationStateChanged(boolean enable) {
        super.onNotificationStateChanged(enable);

        // Disabling a granted row stops its click from reopening settings. Revoking the permission
        // makes the row clickable again.
        if (enable) {
            notificationLayout.setEnabled(false);
            notificationImg.setImageResource(io.virtualapp.R.drawable.state_enable);
        } else {
            notificationLayout.setEnabled(true);
            notificationImg.setImageResource(io.virtualapp.R.drawable.state_disable);
        }

    }

    @Override
    protected void onOverlayStateChanged(boolean enable) {
        super.onOverlayStateChanged(enable);

        // Same pattern as the notification row: granted disables the row with the enabled icon,
        // and missing re-enables it with the disabled icon.
        if (enable) {
            overlayLayout.setEnabled(false);
            overlayImg.setImageResource(io.virtualapp.R.drawable.state_enable);
        } else {
            overlayLayout.setEnabled(true);
            overlayImg.setImageResource(io.virtualapp.R.drawable.state_disable);
        }
    }

    private void openNotificationSettings() {

        PermissionSettingsUtil.openNotificationAccess(this);
    }

    private void openOverlaySettings() {
        PermissionSettingsUtil.openOverlayPermission(this);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Opens the main screen and closes this one.
     */
    private void navigateToMain() {

        startActivity(new Intent(this, MainActivity.class));
        finish();

    }

    @Override
    public void onClick(View view) {
        if (view == notificationLayout) {
            openNotificationSettings();
        } else if (view == overlayLayout) {
            openOverlaySettings();
        } else if (view == finishBtn) {

            navigateToMain();
            finish();
        }
    }

}
