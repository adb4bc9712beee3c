package io.virtualapp.home;

import android.content.Context;

import com.lody.virtual.client.core.VirtualCore;

import java.util.ArrayList;
import java.util.List;

import io.virtualapp.abs.ui.VUiKit;
import io.virtualapp.home.models.AppData;
import io.virtualapp.home.models.AppInfoLite;
import io.virtualapp.home.models.MultiplePackageAppData;
import io.virtualapp.home.models.PackageAppData;

/**
 * Engine work runs off the main thread; the view hears back on the main thread.
 */
public class HomePresenterImpl implements HomeContract.HomePresenter {

    private final HomeContract.HomeView mView;

    private final VirtualCore mCore = VirtualCore.get();

    public HomePresenterImpl(HomeContract.HomeView view) {
        mView = view;
        view.setPresenter(this);
    }

    @Override
    public void start() {
        dataChanged();
    }

    /**
     * Reloads every app installed in the engine: user 0 first, then the higher user ids.
     */
    @Override
    public void dataChanged() {
        mView.showLoading();
        Context context = mView.getContext();
        VUiKit.defer().when(() -> {
            List<AppData> list = new ArrayList<>();
            for (int userId : mCore.getUserIds()) {
                for (String packageName : mCore.getInstalledPackages(userId)) {
                    list.add(entry(context, packageName, userId));
                }
            }
            return list;
        }).done(mView::loadFinish).fail(mView::loadError);
    }

    private static PackageAppData entry(Context context, String packageName, int userId) {
        return userId == 0 ? new PackageAppData(context, packageName)
                : new MultiplePackageAppData(context, packageName, userId);
    }

    @Override
    public void launchApp(AppData data) {
        if (data instanceof PackageAppData) {
            PackageAppData app = (PackageAppData) data;
            mCore.launchApp(app.userId, app.packageName);
        }
    }

    @Override
    public void deleteApp(AppData data) {
        if (!(data instanceof PackageAppData)) {
            return;
        }
        PackageAppData app = (PackageAppData) data;
        mView.showLoading();
        VUiKit.defer().when(() -> mCore.uninstallPackageAsUser(app.userId, app.packageName)).done(v -> {
            mView.removeAppToLauncher(data);
            mView.hideLoading();
        });
    }

    /**
     * The label is the app's name plus a space, which tells the clone's shortcut apart from the
     * device's own icon of the same app; MainActivity looks the shortcut up by that label.
     */
    @Override
    public boolean createShortcut(AppData data) {
        if (!(data instanceof PackageAppData)) {
            return false;
        }
        PackageAppData app = (PackageAppData) data;
        return mCore.createShortcut(app.userId, app.packageName, app.getName() + " ");
    }

    /**
     * The app goes into the lowest user id that does not hold it yet. Its entry shows as loading
     * until the install ends, and leaves the launcher again if the install fails.
     */
    @Override
    public void addApp(AppInfoLite info) {
        int free = 0;
        while (mCore.isAppInstalledAsUser(free, info.packageName)) {
            free++;
        }
        int userId = free;
        PackageAppData data = entry(mView.getContext(), info.packageName, userId);
        data.loading = true;
        mView.addAppToLauncher(data);
        VUiKit.defer().when(() -> mCore.installPackageAsUser(userId, info.packageName)).done(installed -> {
            data.loading = false;
            if (installed) {
                mView.refreshLauncherItem(data);
            } else {
                mView.removeAppToLauncher(data);
            }
        });
    }
}
