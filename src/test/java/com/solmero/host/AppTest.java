/*
 * Robolectric tests that start APP from the manifest and check its startup choices: the SDK init,
 * the launcher, hint-and-exit, replacing the Application, and ReflectionHelper's nulls. The tests
 * share the app's log and its queue of started activities. assertHintAndExit swaps in a
 * SecurityManager that turns System.exit into an exception and removes it afterwards.
 */
package com.solmero.host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityThread;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.IPackageManager;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityThread;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.security.Permission;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Test
    public void startsTheSdkThenTheMenu() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof APP);
        // This passes only if SDKAssist.init is the first SDKAssist call, since the test reads the
        // first line under that tag, and that line carries the package name.
        assertEquals("init com.solmero.host", ShadowLog.getLogsForTag("SDKAssist").get(0).msg);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(testGameActivity.class.getName(), launch.getComponent().getClassName());
    }

    @Test
    public void storageOf500MiBOrLessShowsTheHintAndExits() throws Exception {
        Context base = RuntimeEnvironment.getApplication().getBaseContext();
        // 128256 blocks × 4096 bytes = 501 MiB, registered for the files dir over AmpleStorage's
        // "/". That is just above the limit, so attaching starts no activity.
        ShadowStatFs.registerStats(base.getFilesDir(), 1 << 18, 128256, 128256);
        new APP().attachBaseContext(base);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // 128000 × 4096 bytes is exactly 500 MiB, the boundary that must already show the hint.
        ShadowStatFs.registerStats(base.getFilesDir(), 1 << 18, 128000, 128000);
        assertHintAndExit(new APP(), base);
    }

    @Test
    public void missingUnityPlayerShowsTheHintAndExits() throws Exception {
        // APP loaded again by a class loader that has no Unity player
        byte[] code = APP.class.getResourceAsStream("APP.class").readAllBytes();
        // Only APP is defined from its own bytes here, and every other name goes to the parent.
        // HintActivity and Application therefore stay the shared classes, while the copy's
        // references to com.unity3d classes resolve through this loader and fail.
        ClassLoader noUnity = new ClassLoader(APP.class.getClassLoader()) {
            @Override
            protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
                if (name.equals(APP.class.getName())) {
                    return defineClass(name, code, 0, code.length);
                }
                if (name.startsWith("com.unity3d.")) {
                    throw new ClassNotFoundException(name);
                }
                return super.loadClass(name, resolve);
            }
        };
        // The result is cast to Application, not APP, because the copy is a different class from
        // APP, while its Application superclass comes from the parent.
        Application app = (Application) noUnity.loadClass(APP.class.getName()).getConstructor().newInstance();
        assertHintAndExit(app, RuntimeEnvironment.getApplication().getBaseContext());
    }

    private static void assertHintAndExit(Application app, Context base) throws Exception {
        // Reflection is needed because the copy's class isn't APP, so its protected
        // attachBaseContext can't be called directly, and getDeclaredMethod needs APP to declare
        // the method itself.
        Method attach = app.getClass().getDeclaredMethod("attachBaseContext", Context.class);
        attach.setAccessible(true);
        // Makes System.exit throw instead of ending the test JVM, while the empty checkPermission
        // allows every other check, including removing this manager again.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            attach.invoke(app, base);
            // This line is reached only if attach returns, and its AssertionError is no
            // InvocationTargetException, so it ends the test.
            fail("no exit");
        } catch (InvocationTargetException e) {
            // Method.invoke wraps the thrown SecurityException, and its message carries the exit
            // status, which must be 0.
            assertEquals("exit 0", e.getCause().getMessage());
        } finally {
            System.setSecurityManager(null);
        }
        Intent hint = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(HintActivity.class.getName(), hint.getComponent().getClassName());
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-activity
        // context such as the Application.
        assertTrue((hint.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void hintShowsItsMessage() {
        HintActivity hint = Robolectric.setupActivity(HintActivity.class);
        // The content frame holds what setContentView was given, so child 0 is the hint's
        // TextView.
        TextView message = (TextView) ((ViewGroup) hint.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(hint.getString(R.string.hint_message), message.getText().toString());
    }

    public static class OldApplication extends Application {
        boolean created;

        @Override
        public void onCreate() {
            created = true;
        }
    }

    /** Robolectric's package manager service answers no getPackageInfo, which makeApplication asks. */
    @Implements(ActivityThread.class)
    public static class PackageInfoActivityThread extends ShadowActivityThread {
        /**
         * Every call but getPackageInfo is forwarded to Robolectric's service, while
         * getPackageInfo is answered by the app's package manager with flags 0, ignoring the flags
         * and other arguments passed.
         */
        @Implementation
        public static Object getPackageManager() {
            Object service = ShadowActivityThread.getPackageManager();
            return Proxy.newProxyInstance(IPackageManager.class.getClassLoader(), new Class<?>[] {IPackageManager.class},
                    (proxy, method, args) -> method.getName().equals("getPackageInfo")
                            ? RuntimeEnvironment.getApplication().getPackageManager().getPackageInfo((String) args[0], 0)
                            : method.invoke(service, args));
        }
    }

    @Test
    @Config(shadows = PackageInfoActivityThread.class)
    public void metaDataReplacesTheApplication() {
        APP app = (APP) RuntimeEnvironment.getApplication();
        app.onCreate();
        assertSame(app, ActivityThread.currentApplication());

        // Android binds the LoadedApk here; Robolectric leaves it null
        Object bound = ReflectionHelpers.getField(ActivityThread.currentActivityThread(), "mBoundApplication");
        // info takes the LoadedApk that the base context holds in mPackageInfo.
        ReflectionHelpers.setField(bound, "info", ReflectionHelpers.getField(app.getBaseContext(), "mPackageInfo"));
        Bundle metaData = new Bundle();
        metaData.putString("mobsdk_old_application", OldApplication.class.getName());
        // The meta-data goes on the package info that the shadow package manager keeps, which the
        // proxied getPackageInfo reads.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = metaData;
        app.onCreate();
        Application replaced = ActivityThread.currentApplication();
        assertTrue(replaced instanceof OldApplication);
        assertTrue(((OldApplication) replaced).created);
    }

    @Test
    public void reflectionGivesNullForWhatIsMissing() {
        // Each lookup fails inside ReflectionHelper, and the test passes only if the failure is
        // printed and gives null instead of throwing.
        assertNull(ReflectionHelper.invokeMethod("com.solmero.plugin.EAPK", "onCreate",
                new Class[] {Application.class}, new Object[] {null}));
        assertNull(ReflectionHelper.getField("android.app.ActivityThread", null, "mMissing"));
        // The (Object) cast picks the overload with the name before the target, since two bare
        // nulls would match both overloads and not compile.
        ReflectionHelper.setField("com.solmero.plugin.EAPK", "mMissing", (Object) null, null);
    }
}
