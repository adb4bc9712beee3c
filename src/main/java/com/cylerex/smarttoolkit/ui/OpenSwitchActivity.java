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

/**
 * Setup screen for notification access and overlay permission. The finish button works only while
 * accessibility is enabled.
 */
public class OpenSwitchActivity extends BaseActivity implements View.OnClickListener {
    private CustomActionBarView actionBar;
    private RelativeLayout permissionOneLayout;
    private RelativeLayout permissionTwoLayout;
    private ImageView permissionOneImg;
    private ImageView permissionTwoImg;
    private Button finishBtn;

    @Override
    protected void initView(@Nullable Bundle saveInstanceState) {

        setContentView(R.layout.activity_openswitch);

        initViews();
    }

    private void initViews() {
        actionBar = (CustomActionBarView) findViewById(R.id.actionbar_view);
        actionBar.setTitle(getTitle());

        permissionOneLayout = (RelativeLayout) findViewById(R.id.permission_one_rl);
        permissionTwoLayout = (RelativeLayout) findViewById(R.id.permission_two_rl);

        permissionOneImg = (ImageView) findViewById(R.id.permission_one_iv);
        permissionTwoImg = (ImageView) findViewById(R.id.permission_two_iv);


        finishBtn = (Button) findViewById(R.id.finish_btn);


        permissionOneLayout.setOnClickListener(this);
        permissionTwoLayout.setOnClickListener(this);

        finishBtn.setOnClickListener(this);


    }

    @Override
    protected void onAccessibilityStateChanged(boolean enable) {
        super.onAccessibilityStateChanged(enable);

        // Leaving this screen depends on accessibility. MainActivity sends the user back here
        // whenever it is turned off.
        finishBtn.setEnabled(enable);
    }

    @Override
    protected void onNotificationStateChanged(boolean enable) {
        super.onNotificationStateChanged(enable);

        // A granted permission disables its row and shows the enabled icon, so it can't be
        // reopened. A revoked permission makes the row tappable again.
        if (enable) {
            permissionOneLayout.setEnabled(false);
            permissionOneImg.setImageResource(io.virtualapp.R.drawable.state_enable);
        } else {
            permissionOneLayout.setEnabled(true);
            permissionOneImg.setImageResource(io.virtualapp.R.drawable.state_disable);
        }

    }

    @Override
    protected void onOverlayStateChanged(boolean enable) {
        super.onOverlayStateChanged(enable);

        // Same rule as the notification row, applied to the overlay permission.
        if (enable) {
            permissionTwoLayout.setEnabled(false);
            permissionTwoImg.setImageResource(io.virtualapp.R.drawable.state_enable);
        } else {
            permissionTwoLayout.setEnabled(true);
            permissionTwoImg.setImageResource(io.virtualapp.R.drawable.state_disable);
        }
    }

    private void openPermissionOneSettings() {

        PermissionSettingsUtil.openPermissionOne(this);
    }

    private void openPermissionTwoSettings() {
        PermissionSettingsUtil.openPermissionTwo(this);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Opens the launcher and closes this screen.
     */
    private void navigateToMain() {

        startActivity(new Intent(this, MainActivity.class));
        finish();

    }

    @Override
    public void onClick(View view) {
        if (view == permissionOneLayout) {
            openPermissionOneSettings();
        } else if (view == permissionTwoLayout) {
            openPermissionTwoSettings();
        } else if (view == finishBtn) {

            navigateToMain();
            finish();
        }
    }

}
