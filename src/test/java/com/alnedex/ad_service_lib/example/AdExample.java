/*
 * Walks one activity through init and then each ad kind in turn, printing every listener callback
 * through printing proxies. Because ShadowLog.stream goes to standard output, the default
 * trackers' log lines appear among those callbacks. One AdManager serves every step, and it is
 * built with only the full-screen video id, so the banner, splash and reward slots use the
 * Builder's default ids and trackers. Every request completes synchronously, so the output follows
 * the order of the steps.
 */
package com.alnedex.ad_service_lib.example;

import android.app.Activity;
import android.app.Application;
import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.alnedex.ad_service_lib.AdManager;
import com.alnedex.ad_service_lib.AdManagerHelper;
import com.alnedex.ad_service_lib.GlobalParams;
import com.alnedex.ad_service_lib.listener.BannerADListener;
import com.alnedex.ad_service_lib.listener.FullScreenVideoListener;
import com.alnedex.ad_service_lib.listener.RewardVideoADListener;
import com.alnedex.ad_service_lib.listener.SplashADListener;
import com.donews.b.main.DoNewsAdNative;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Proxy;
import java.util.Arrays;

/**
 * An example, not a test: an app's use of the library, printing each callback and the default
 * trackers' lines. Run it with: mvn -B test -Dtest=AdExample
 */
@RunWith(RobolectricTestRunner.class)
public class AdExample {

    /** A listener of any of the four kinds that prints each callback with its arguments. */
    private static <T> T printing(Class<T> type, String name) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type},
                (proxy, method, args) -> {
                    // Prints the proxy's name, the method and its arguments, so
                    // onRewardVerify(true) on "reward" prints reward.onRewardVerify[true]; args is
                    // null for methods with no parameters, which prints "()".
                    System.out.println(name + "." + method.getName() + (args == null ? "()" : Arrays.toString(args)));
                    return null;
                }));
    }

    private static void step(String what) {
        System.out.println();
        System.out.println("== " + what);
    }

    @Test
    public void run() {
        // Sends the trackers' log lines to standard output so they print among the callbacks.
        ShadowLog.stream = System.out;
        Application app = RuntimeEnvironment.getApplication();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // MdidSdkHelper reads this ANDROID_ID, so init prints it as the oaid.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "example-device-id");

        step("init");
        AdManagerHelper.init(app, true);
        System.out.println("oaid: " + GlobalParams.oaid);
        // The full-screen video id is set because the Builder gives none, and without it the
        // preload would report onError.
        AdManager adManager = new AdManager.Builder().setFullVideoId("51080").build();

        step("bottom banner, loaded twice, then clicked");
        adManager.loadBannerAD(activity, printing(BannerADListener.class, "banner"));
        adManager.loadBannerAD(activity, printing(BannerADListener.class, "banner"));
        // The bottom banner's container is the decor view's child with id 99, and there is only
        // one even after two loads.
        ViewGroup bottom = activity.getWindow().getDecorView().findViewById(99);
        // Clicking the placeholder prints banner.onADClicked.
        bottom.getChildAt(0).performClick();

        step("banner in the app's own RelativeLayout at 320 dp");
        RelativeLayout container = new RelativeLayout(activity);
        adManager.loadBannerAD(activity, printing(BannerADListener.class, "banner"), container, 320);

        step("splash in a FrameLayout, then clicked");
        FrameLayout splashGroup = new FrameLayout(activity);
        adManager.loadSplashAD(activity, splashGroup, printing(SplashADListener.class, "splash"));
        splashGroup.getChildAt(0).performClick();

        step("reward video");
        adManager.loadRewardVideoAD(activity, printing(RewardVideoADListener.class, "reward"));

        step("reward video preloaded, then played from the cache");
        adManager.preloadRewardVideoAD(activity, printing(RewardVideoADListener.class, "preloadedReward"));
        // This load plays the cached video, so both the preloadedReward and cachedReward listeners
        // print the playback callbacks.
        adManager.loadRewardVideoAD(activity, printing(RewardVideoADListener.class, "cachedReward"));

        step("full-screen video preloaded, then shown");
        DoNewsAdNative fullVideo = adManager.preloadFullVideoAD(activity, printing(FullScreenVideoListener.class, "fullVideo"));
        // Plays the preloaded video through the returned SDK instance, which prints show, complete
        // and close.
        fullVideo.showFullScreenVideo(activity);
    }
}
