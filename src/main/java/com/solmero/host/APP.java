/*
 * Acts as the app's Application in the main process. On attach it checks free storage. It starts
 * HintActivity and exits when space is short or when the player activity class cannot be loaded.
 * Otherwise it runs SdkInitializer and swaps in the application class named by the
 * mobsdk_old_application manifest metadata. replaceApplication does the swap through
 * ReflectionHelper and keeps the new instance in the static newapp, and onCreate later forwards
 * its own onCreate to that instance. getApp reads the static mBase, so attachBaseContext must set
 * it before getApp runs.
 */
package com.solmero.host;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Instrumentation;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.StatFs;
import android.util.ArrayMap;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;

public class APP extends Application {

    /**
     * Holds the instance from the latest replaceApplication call, and stays null when the metadata
     * names no class or the swap throws.
     */
    public static Application newapp;
    public static Context mBase;
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        mBase = base;
        Log.d("HostTest","APP_attachBaseContext");

        // The work below runs only in the process named after the package. If this pid is not
        // found, the name is empty and attach does nothing more.
        if (getCurrentProcessName().equals(getPackageName())) {
            File filesDir=base.getFilesDir();
            StatFs statFs = new StatFs(filesDir.getPath());
            long blockSize = statFs.getBlockSize();
            long blocks = statFs.getFreeBlocks();
            // Free bytes are turned into whole megabytes by truncating division: 256000 free
            // blocks of 4096 bytes give 1048576000 bytes, or 1000M.
            long availableSize = blocks*blockSize/(1024*1024);
            Log.d("HostTest", "getFileDir available:" + availableSize+"M");
            // Exactly 500M or less counts as too little. The hint screen needs NEW_TASK because a
            // non-activity context starts it, and the process exits before any SDK setup.
            if (!(availableSize>500)) {
                Intent intent = new Intent();
                intent.setComponent(new ComponentName(getPackageName(), HintActivity.class.getCanonicalName()));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                base.startActivity(intent);
                System.exit(0);
            }else {
                new SdkInitializer().init();
                getApp();
                try {
                    // Only checks that the class loads. If it does not, the same hint-and-exit
                    // path runs after initialization and the swap have already happened.
                    Class.forName("com.unity3d.player.UnityPlayerActivity");
                } catch (ClassNotFoundException e) {
                    Intent intent = new Intent();
                    intent.setComponent(new ComponentName(getPackageName(), HintActivity.class.getCanonicalName()));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mBase.startActivity(intent);
                    System.exit(0);
                }
            }
        }

    }

    /**
     * Replaces the application only when the metadata names a non-empty class. Any exception,
     * including missing metadata, is printed and newapp keeps its earlier value.
     */
    public Application getApp() {
        try {
            ApplicationInfo appInfo = mBase.getPackageManager().getApplicationInfo(mBase.getPackageName(), PackageManager.GET_META_DATA);
            String oldAppName = appInfo.metaData.getString("mobsdk_old_application");
            if (oldAppName != null && oldAppName.length() != 0) {
                newapp = replaceApplication(oldAppName);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return newapp;
    }
    /**
     * Matches this pid against the running-process list and returns an empty string when no entry
     * matches.
     */
    String getCurrentProcessName() {
        int pid = android.os.Process.myPid();
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
            if (process.pid == pid) {
                return process.processName;
            }
        }
        return "";
    }
    @Override
    public void onCreate() {
        super.onCreate();
        if (getCurrentProcessName().equals(getPackageName())){
            // Runs before the replacement's own onCreate, passing this application to the plugin's
            // static onCreate.
            ReflectionHelper.invokeMethod("com.solmero.plugin.EAPK","onCreate"
                    ,new Class[]{Application.class},new Object[]{this});
            Log.d("MultiDexApplication","onCreate");
            try {
                ApplicationInfo appInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
                String oldAppName = appInfo.metaData.getString("mobsdk_old_application");
                if (oldAppName != null && oldAppName.length() != 0) {
                    // getApp runs again here, so newapp holds the instance from this call. Its
                    // onCreate is invoked by hand, and any exception on this path is dropped
                    // silently.
                    getApp();
                    if(newapp!=null) {
                        newapp.onCreate();
                    }
                }
            }
            catch (Exception e) {
            }
        }

    }

    // Builds the application class named in the manifest metadata and installs it in place of this one
    private Application replaceApplication(String replaceAppName) {
        Object activityThread = ReflectionHelper.invokeMethod("android.app.ActivityThread", "currentActivityThread", new Class[]{}, new Object[]{});
        Object boundApplication = ReflectionHelper.getField("android.app.ActivityThread", activityThread, "mBoundApplication");
        Object loadedApk = ReflectionHelper.getField("android.app.ActivityThread$AppBindData", boundApplication, "info");
        // Clearing the cached application first, so that makeApplication builds a new instance
        // instead of handing back this one.
        ReflectionHelper.setField("android.app.LoadedApk", loadedApk, "mApplication", null);
        Object oldApplication = ReflectionHelper.getField("android.app.ActivityThread", activityThread, "mInitialApplication");
        ArrayList<Application> mAllApplications = (ArrayList<Application>) ReflectionHelper.getField("android.app.ActivityThread", activityThread, "mAllApplications");
        mAllApplications.remove(oldApplication);
        ApplicationInfo loadedApkInfo = (ApplicationInfo) ReflectionHelper.getField("android.app.LoadedApk", loadedApk, "mApplicationInfo");
        ApplicationInfo appBindDataInfo = (ApplicationInfo) ReflectionHelper.getField("android.app.ActivityThread$AppBindData", boundApplication, "appInfo");
        // Both ApplicationInfo copies get the new class name, which is the class makeApplication
        // then instantiates.
        loadedApkInfo.className = replaceAppName;
        appBindDataInfo.className = replaceAppName;
        // Called with a false flag and a null Instrumentation; onCreate on the result is invoked
        // separately from this class's onCreate.
        Application app = (Application) ReflectionHelper.invokeMethod("android.app.LoadedApk", loadedApk, "makeApplication", new Object[]{Boolean.valueOf(false), null}, new Class[]{Boolean.TYPE, Instrumentation.class});
        ReflectionHelper.setField("android.app.ActivityThread", "mInitialApplication", activityThread, app);
        ArrayMap mProviderMap = (ArrayMap) ReflectionHelper.readField("android.app.ActivityThread", activityThread, "mProviderMap");
        // Each local content provider already created keeps the old application as its context, so
        // it is repointed to the new one.
        for (Object providerClientRecord : mProviderMap.values()) {
            Object localProvider = ReflectionHelper.readField("android.app.ActivityThread$ProviderClientRecord", providerClientRecord, "mLocalProvider");
            if (localProvider != null) {
                ReflectionHelper.setField("android.content.ContentProvider", "mContext", localProvider, app);
            }
        }
        // Fills the slot that was cleared at the start with the new instance.
        ReflectionHelper.setField("android.app.LoadedApk", loadedApk, "mApplication", app);
        return app;
    }
}
