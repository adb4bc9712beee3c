/*
 * Main screen for a WhatsApp clone kept in a virtual app space. It lists virtual apps in a
 * one-column RecyclerView and serves as the view for a home presenter, whose load, add, refresh
 * and remove callbacks update the LaunchpadAdapter. Buttons act on the first list entry: launch
 * it, add a home-screen shortcut for it, or repair it. A repair deletes the entry, then reinstalls
 * WhatsApp one second later and recreates its shortcut. The repairing flag makes the loading
 * callbacks show repair toasts. If the accessibility service is reported off, the user is sent to
 * OpenSwitchActivity.
 */
package com.cylerex.smarttoolkit.ui;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lody.virtual.WhatsAppSupport;
import com.lody.virtual.client.core.LauncherUtil;
import com.cylerex.antiwithdraw.WithdrawMessageActivity;
import com.cylerex.smarttoolkit.feedback.FeedbackConfig;
import com.cylerex.smarttoolkit.popupwindow.BubblePopupWindow;
import com.cylerex.whatsall.R;
import com.mibetro.common.util.AnalyticsHelper;
import com.mibetro.common.util.CloneInstallPrefs;
import com.mibetro.common.util.CommonUtils;
import com.mibetro.common.util.FontUtils;
import com.mibetro.common.util.Logger;
import com.mibetro.common.ui.common.BaseActivity;
import com.mibetro.common.widget.FeedbackPopup;

import io.virtualapp.abs.nestedadapter.SmartRecyclerAdapter;
import io.virtualapp.abs.ui.VUiKit;
import io.virtualapp.home.HomeContract;
import io.virtualapp.home.HomePresenterImpl;
import io.virtualapp.home.adapters.LaunchpadAdapter;
import io.virtualapp.home.models.AddAppButton;
import io.virtualapp.home.models.AppData;
import io.virtualapp.home.models.AppInfoLite;
import io.virtualapp.home.models.EmptyAppData;
import io.virtualapp.home.models.MultiplePackageAppData;
import io.virtualapp.home.models.PackageAppData;

import java.util.List;
import java.util.Locale;

public class MainActivity extends BaseActivity implements View.OnClickListener, FeedbackPopup.OnItemClickListener, HomeContract.HomeView {

    /**
     * Request code checked in onRequestPermissionsResult to match the answer to the phone-state
     * request.
     */
    private static final int REQUEST_PHONE_STATE_TO_SHARE = 30;

    private LinearLayout mWithdrawLayout;
    private TextView mWithdrawText;
    private LinearLayout mDoubleOpenLayout;
    private TextView mDoubleOpenText;
    private ImageView mMenuImg;

    private TextView feedbackTv;

    private HomeContract.HomePresenter presenter;

    private RecyclerView mLauncherView;
    private LaunchpadAdapter mLaunchpadAdapter;

    /**
     * Built and started in onCreate. Launch, delete, add and shortcut calls go through the
     * separate presenter field, which is filled by setPresenter.
     */
    private HomePresenterImpl mLauncherPresenter;

    private ImageButton createShortcutBtn;

    private ImageButton oneKeyRepairBtn;

    private Handler handler;

    private LayoutInflater inflater;

    /**
     * Set when the repair dialog is confirmed and cleared by the next hideLoading. While it is
     * true, showLoading and hideLoading show repair toasts.
     */
    private boolean repairing = false;

    public static void start(Context context) {
        context.startActivity(new Intent(context, MainActivity.class));
    }

    /**
     * Inflates the layout, asks for phone-state permission if needed, then binds the header views.
     */
    @Override
    protected void initView(@Nullable Bundle saveInstanceState) {

        setContentView(R.layout.activity_main);

        requestPhoneStatePermission();

        bindViews();
    }

    /**
     * When the state is reported disabled, this screen closes and OpenSwitchActivity opens so the
     * user can turn the service back on.
     */
    @Override
    protected void onAccessibilityStateChanged(boolean enable) {
        super.onAccessibilityStateChanged(enable);

        if (!enable) {
            startActivity(new Intent(this, OpenSwitchActivity.class));
            finish();
        }
    }

    /**
     * Asks only when CommonUtils has no stored IMEI and the permission is not yet granted. A grant
     * is handled in onRequestPermissionsResult, which reads and saves the IMEI.
     */
    private void requestPhoneStatePermission() {
        if (CommonUtils.getImei() == null) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, REQUEST_PHONE_STATE_TO_SHARE);
            } else {
                Logger.debug("已经授予权限");
            }
        }
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The launcher views and adapter must exist before the presenter starts, because its
        // callbacks write into mLaunchpadAdapter and mLauncherView.
        setupLauncher();
        mLauncherPresenter = new HomePresenterImpl(this);
        mLauncherPresenter.start();

        // The no-argument Handler binds to the thread running onCreate, the UI thread. The delayed
        // repair, clone and shortcut tasks are posted here, so it must exist before onResume posts
        // the first clone.
        handler = new Handler();

    }


    /**
     * Builds the launcher list with a single vertical column and hooks up the shortcut and repair
     * buttons.
     */
    private void setupLauncher() {

        inflater = LayoutInflater.from(this);

        mLauncherView = findViewById(R.id.home_launcher);

        mLauncherView.setHasFixedSize(true);

        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        mLauncherView.setLayoutManager(layoutManager);

        mLaunchpadAdapter = new LaunchpadAdapter(this);

        SmartRecyclerAdapter footerAdapter = new SmartRecyclerAdapter(mLaunchpadAdapter);

        View footerView = new View(this);

        StaggeredGridLayoutManager.LayoutParams lp = new StaggeredGridLayoutManager.LayoutParams(
                StaggeredGridLayoutManager.LayoutParams.MATCH_PARENT,
                StaggeredGridLayoutManager.LayoutParams.MATCH_PARENT);

        footerView.setLayoutParams(lp);
        footerAdapter.setFooterView(footerView);

        mLauncherView.setAdapter(mLaunchpadAdapter);

        // Entries that are still loading ignore clicks. Otherwise the item is redrawn before the
        // presenter launches it.
        mLaunchpadAdapter.setAppClickListener((position, data) -> {

            if (!data.isLoading()) {
                if (data instanceof AddAppButton) {
                }
                Log.d("MainActivity", "------>app click");
                mLaunchpadAdapter.notifyItemChanged(position);

                presenter.launchApp(data);
            }

        });

        createShortcutBtn = findViewById(R.id.create_shortcut);

        oneKeyRepairBtn = findViewById(R.id.one_key_repair);

        createShortcutBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Position 0 is the first launcher entry, the one every button on this screen acts
                // on.
                createWhatsAppShortcut(0);
            }
        });

        oneKeyRepairBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showRepairDialog();
            }
        });

    }

    /**
     * The dialog appears only when the package com.whatsapp is installed on the device.
     */
    private void showRepairDialog() {

        if (isInstalled("com.whatsapp")) {

            new AlertDialog.Builder(this).setMessage(getResources().getString(R.string.repair_whatsapp))
                    .setPositiveButton(android.R.string.yes, (dialog, which) -> {

                        // Set before the delete so the loading callbacks fired by the delete and
                        // the reinstall show repair toasts.
                        repairing = true;

                        removeApp(0);

                        // The clone is posted 1000 ms after the delete request instead of running
                        // at once. The delete goes through the presenter and may still be in
                        // progress.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                cloneWhatsApp();
                            }
                        }, 1000);

                    }).setNegativeButton(android.R.string.no, null).show();

        }
    }

    /**
     * Deletes the entry at position through the presenter. A null or empty list does nothing, and
     * position must lie within the list.
     */
    private void removeApp(int position) {

        if (mLaunchpadAdapter.getList() != null && mLaunchpadAdapter.getList().size() > 0) {
            Log.d("MainActivity", "------>deleteApp");
            AppData data = mLaunchpadAdapter.getList().get(position);

            if (data != null) {
                Log.d("MainActivity", "------>delete data.getName() = " + data.getName());
                presenter.deleteApp(data);
            }
        }
    }

    /**
     * Only package entries named "WhatsApp" get a shortcut. The duplicate check looks up the label
     * with a trailing space, exactly as written in shortcutLabel. A success or failure toast reports the
     * presenter's result.
     */
    private void createWhatsAppShortcut(int position) {

        if (mLaunchpadAdapter.getList() != null && mLaunchpadAdapter.getList().size() > 0) {
            AppData data = mLaunchpadAdapter.getList().get(position);

            if (data instanceof PackageAppData || data instanceof MultiplePackageAppData) {

                if (data.getName() != null && data.getName().equals("WhatsApp")) {

                    String shortcutLabel = "WhatsApp ";

                    if (LauncherUtil.isShortCutExist(getApplicationContext(), shortcutLabel)) {
                        Toast.makeText(getApplicationContext(), R.string.shortcut_exist, Toast.LENGTH_SHORT).show();
                    } else {

                        if (presenter.createShortcut(data)) {
                            Toast.makeText(getApplicationContext(), R.string.create_shortcut_success, Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getApplicationContext(), R.string.create_shortcut_fail, Toast.LENGTH_SHORT).show();
                        }
                    }

                }
            }
        }
    }

    /**
     * Used after a clone completes. Unlike createWhatsAppShortcut, it checks neither the entry
     * type nor an existing shortcut, and it shows no toast.
     */
    private void createShortcut(int position) {

        if (mLaunchpadAdapter.getList() != null && mLaunchpadAdapter.getList().size() > 0) {

            AppData data = mLaunchpadAdapter.getList().get(position);

            if (data.getName() != null && data.getName().equals("WhatsApp")) {
                presenter.createShortcut(data);
            }
        }
    }

    /**
     * Launches the entry at position and logs an analytics event. A null or loading entry is only
     * logged, and a null or empty list shows the generic error toast.
     */
    private void launchApp(int position) {

        if (mLaunchpadAdapter.getList() != null && mLaunchpadAdapter.getList().size() > 0) {

            Log.d("MainActivity", "------>size = " + mLaunchpadAdapter.getList().size());
            AppData data = mLaunchpadAdapter.getList().get(position);

            if (data != null && !data.isLoading()) {
                mLaunchpadAdapter.notifyItemChanged(position);
                presenter.launchApp(data);

                AnalyticsHelper.logEvent("WT_start_dual_whatsapp");

                Log.d("MainActivity", "------>start...");
            } else {
                Log.d("MainActivity", "------>data is loading...");
            }

        } else {
            Log.d("MainActivity", "------>start fail");
            Toast.makeText(getApplicationContext(), R.string.error_toast, Toast.LENGTH_SHORT).show();
        }


    }


    /**
     * Binds the header views. The withdraw, dual-open, menu and feedback views all send clicks to
     * this class's onClick, which matches them by reference.
     */
    private void bindViews() {
        mWithdrawLayout = findViewById(R.id.withdraw_ll);
        mWithdrawText = findViewById(R.id.withdraw_tv);

        mDoubleOpenLayout = findViewById(R.id.double_open_ll);
        mDoubleOpenText = findViewById(R.id.double_open_tv);

        mMenuImg = findViewById(R.id.menu_iv);

        mWithdrawText.setTypeface(FontUtils.getRobotoMediumFont(this));
        mDoubleOpenText.setTypeface(FontUtils.getRobotoMediumFont(this));

        mWithdrawLayout.setOnClickListener(this);
        mDoubleOpenLayout.setOnClickListener(this);
        mMenuImg.setOnClickListener(this);

        mMenuImg.setVisibility(View.VISIBLE);

        feedbackTv = findViewById(R.id.tv_main_feedback);
        feedbackTv.setOnClickListener(this);

        TextView titleView = findViewById(io.virtualapp.R.id.title);
        // In a right-to-left locale the title text direction is forced to RTL. Otherwise the view
        // keeps its default.
        boolean isRtl = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
        if (isRtl) {
            titleView.setTextDirection(View.TEXT_DIRECTION_RTL);
        }

    }

    /**
     * Shares a text/plain message from R.string.share_content, formatted with this app's package
     * name, through a chooser with no title.
     */
    private void shareApp() {
        AnalyticsHelper.logEvent("WT_share_whatsall");

        Intent i = new Intent(Intent.ACTION_SEND);
        i.setType("text/plain");
        i.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_content, getPackageName()));
        startActivity(Intent.createChooser(i, null));
    }

    /**
     * Calls WhatsAppSupport.installWhatsApp(0) in the background through VUiKit.defer. When it is
     * done, the presenter is asked to reload. 500 ms later, createShortcut reads position 0 of the
     * adapter.
     */
    private void cloneWhatsApp() {
        VUiKit.defer().when(() -> {
            Log.d("MainActivity", "------>cloneWhatsApp 000");
            WhatsAppSupport.installWhatsApp(0);
        }).done((res) -> {
            Log.d("MainActivity", "------>cloneWhatsApp 111");
            presenter.dataChanged();

            handler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    createShortcut(0);

                }
            }, 500);
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Each AppInfoLite in the va.extra.APP_INFO_LIST extra is added through the presenter. A
     * non-OK result, a null intent or a missing list adds nothing, and requestCode is not checked.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            List<AppInfoLite> appList = data.getParcelableArrayListExtra("va.extra.APP_INFO_LIST");
            if (appList != null) {
                for (AppInfoLite info : appList) {
                    presenter.addApp(info);
                }
            }
        }
    }

    /**
     * Back opens the home screen and does not finish this activity, so it stays in its task.
     */
    @Override
    public void onBackPressed() {
        Intent home = new Intent(Intent.ACTION_MAIN);
        home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        home.addCategory(Intent.CATEGORY_HOME);
        startActivity(home);
    }

    @Override
    public void setPresenter(HomeContract.HomePresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Loading is shown to the user only during a repair. Ordinary loads show nothing.
     */
    @Override
    public void showLoading() {
        if (repairing) {

            Toast.makeText(getApplicationContext(), R.string.repair_whatsapp_ing, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void hideLoading() {

        // Clearing the flag here limits the finish toast to the first hideLoading after a repair
        // is confirmed, whichever load triggers it.
        if (repairing) {

            repairing = false;

            Toast.makeText(getApplicationContext(), R.string.repair_whatsapp_finish, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * An error also ends a repair, through hideLoading, before the generic error toast is shown.
     */
    @Override
    public void loadError(Throwable err) {
        Log.d("MainActivity", "------>loadError");

        err.printStackTrace();
        hideLoading();

        Toast.makeText(getApplicationContext(), R.string.error_toast, Toast.LENGTH_SHORT).show();
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    /**
     * Replaces the whole adapter list with the loaded data, then ends any repair in progress.
     */
    @Override
    public void loadFinish(List<AppData> dataList) {
        Log.d("MainActivity", "------>loadFinish");

        mLaunchpadAdapter.setList(dataList);
        hideLoading();
    }

    @Override
    public void showGuide() {

    }

    /**
     * A new app fills the first EmptyAppData placeholder if there is one. Otherwise it is appended
     * and the list scrolls to the new last item. For example, [A, Empty, B] becomes [A, new, B],
     * and [A, B] becomes [A, B, new] with a scroll to index 2. Nothing happens while the list is
     * null.
     */
    @Override
    public void addAppToLauncher(AppData model) {

        if (mLaunchpadAdapter.getList() != null) {
            List<AppData> appList = mLaunchpadAdapter.getList();
            boolean appAdded = false;
            for (int i = 0; i < appList.size(); i++) {
                if (appList.get(i) instanceof EmptyAppData) {
                    mLaunchpadAdapter.replace(i, model);
                    appAdded = true;
                    break;
                }
            }

            if (!appAdded) {
                mLaunchpadAdapter.add(model);
                mLauncherView.smoothScrollToPosition(mLaunchpadAdapter.getItemCount() - 1);
            }

        }
    }

    @Override
    public void refreshLauncherItem(AppData model) {
        mLaunchpadAdapter.refresh(model);
    }

    @Override
    public void removeAppToLauncher(AppData model) {

        mLaunchpadAdapter.remove(model);
    }


    /**
     * Only a popup item whose view id is 10 does anything, opening feedback. Other ids are logged
     * and ignored.
     */
    @Override
    public void onItemClick(View view) {
        Logger.debug("onItemClick --> id: " + view.getId());

        switch (view.getId()) {

            case 10:

                FeedbackConfig.helper.showFeedback(this);

                break;

            default:
                break;
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * The IMEI is read and saved only when this is the phone-state request and its first result is
     * a grant.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Logger.debug("requestCode: " + requestCode);
        if (requestCode == REQUEST_PHONE_STATE_TO_SHARE
                && permissions.length > 0 && grantResults.length > 0
                && permissions[0].equals(Manifest.permission.READ_PHONE_STATE)
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            CommonUtils.saveImei(CommonUtils.readImei(this));
        }
    }

    /**
     * Looks the package up with no flags. NameNotFoundException means it is not installed, so the
     * result is false.
     */
    private boolean isInstalled(String packageName) {

        PackageInfo info = null;
        try {
            info = getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return info != null;
    }

    /**
     * Views are matched by identity with the fields set in bindViews.
     */
    @Override
    public void onClick(View view) {

        if (view == mWithdrawLayout) {

            Intent intent = new Intent(this, WithdrawMessageActivity.class);
            intent.putExtra("event_id", "WT_look_message_form_whatsall");
            startActivity(intent);

        } else if (view == mDoubleOpenLayout) {

            // Dual open requires the com.whatsapp package on the device, and it launches entry 0
            // of the launcher list.
            if (isInstalled("com.whatsapp")) {
                launchApp(0);
            } else {
                Toast.makeText(getApplicationContext(), R.string.whatsapp_not_install, Toast.LENGTH_SHORT).show();
            }


        } else if (view == mMenuImg) {

            shareApp();

        } else if (view == feedbackTv) {

            FeedbackConfig.helper.showFeedback(this);
        }
    }

    /**
     * The shortcut and repair buttons are shown only while com.whatsapp is installed. Because this
     * is checked on every resume, installing or removing it elsewhere updates them.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (isInstalled("com.whatsapp")) {

            createShortcutBtn.setVisibility(View.VISIBLE);

            oneKeyRepairBtn.setVisibility(View.VISIBLE);

            // The first clone is posted 300 ms after a resume while the stored init flag is unset.
            // The flag is written inside the posted task, right after cloneWhatsApp starts its
            // background work.
            if (!CloneInstallPrefs.isInitCloned(this)) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        Log.d("MainActivity", "------>init clone");
                        cloneWhatsApp();
                        CloneInstallPrefs.setInitCloned(MainActivity.this, true);
                    }
                }, 300);
            }

        } else {
            createShortcutBtn.setVisibility(View.GONE);

            oneKeyRepairBtn.setVisibility(View.GONE);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // Runs only when the window gains focus and com.whatsapp is installed.
        if (hasFocus && isInstalled("com.whatsapp")) {
            Log.d("MainActivity", "------>hasFocus");
            // The repair tip bubble is shown once; a stored flag blocks later showings.
            if (!CloneInstallPrefs.isAlreadyShown(this)) {
                showRepairTip(oneKeyRepairBtn);
                CloneInstallPrefs.setAlreadyShown(this, true);
            }

            // A stored removed flag is cleared here and reported once with a long error toast.
            if (CloneInstallPrefs.isRemoved(this)) {

                CloneInstallPrefs.setRemoved(this, false);

                Toast.makeText(getApplicationContext(), R.string.error_toast, Toast.LENGTH_LONG).show();

            }
        }


    }

    /**
     * Shows a bubble with the repair hint, anchored to view. It uses Gravity.RIGHT in
     * right-to-left locales and Gravity.LEFT otherwise, with an offset of 0.
     */
    private void showRepairTip(View view) {

        BubblePopupWindow bubblePopupWindow = new BubblePopupWindow(this);
        View popupView = inflater.inflate(R.layout.layout_popup_view, null);
        TextView toastText = popupView.findViewById(R.id.tvContent);
        toastText.setText(this.getResources().getString(R.string.repair_whatsapp_pop_toast));
        bubblePopupWindow.setBubbleContent(popupView);
        boolean isRtl = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
        if (isRtl) {
            bubblePopupWindow.showBubbleAt(view, Gravity.RIGHT, 0.0F);
        } else {
            bubblePopupWindow.showBubbleAt(view, Gravity.LEFT, 0.0F);
        }
    }
}
