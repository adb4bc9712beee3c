package io.virtualapp.home;

import android.app.Activity;
import android.content.Context;

import java.util.List;

import io.virtualapp.home.models.AppData;
import io.virtualapp.home.models.AppInfoLite;

/**
 * The home screen's launcher of cloned apps: the view shows the entries, the presenter talks to the
 * virtual engine.
 */
public interface HomeContract {

    interface HomeView {
        void setPresenter(HomePresenter presenter);

        void showLoading();

        void hideLoading();

        void loadError(Throwable err);

        Activity getActivity();

        void loadFinish(List<AppData> dataList);

        void showGuide();

        void addAppToLauncher(AppData model);

        void refreshLauncherItem(AppData model);

        void removeAppToLauncher(AppData model);

        Context getContext();
    }

    interface HomePresenter {
        void start();

        void launchApp(AppData data);

        void deleteApp(AppData data);

        boolean createShortcut(AppData data);

        void dataChanged();

        void addApp(AppInfoLite info);
    }
}
