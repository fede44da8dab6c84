/*
 * Drives AdManager against the DoNewsAdNative classes here, which answer every request
 * synchronously on the calling thread, so each test can call a load method and assert on the
 * callbacks at once. Listeners and the tracker are dynamic proxies that only record the names of
 * the methods called on them, so tests compare exact call order. The default trackers are checked
 * through the lines they log under the "TrackManager" tag. setUp empties ACache before each test
 * because it is a process-wide singleton, and a video left by one test would be played by the
 * next.
 */
package com.alnedex.ad_service_lib;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnedex.ad_service_lib.cache.ACache;
import com.alnedex.ad_service_lib.listener.BannerADListener;
import com.alnedex.ad_service_lib.listener.FullScreenVideoListener;
import com.alnedex.ad_service_lib.listener.RewardVideoADListener;
import com.alnedex.ad_service_lib.listener.SplashADListener;
import com.alnedex.ad_service_lib.track.ITrack;
import com.alnedex.ad_service_lib.track.TrackManager;
import com.donews.b.main.DoNewsAdNative;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {

    /**
     * Callback names from the listener proxies, in call order; JUnit builds a new instance per
     * test, so each test starts with empty lists.
     */
    private final List<String> events = new ArrayList<>();
    /**
     * The same tracker serves the banner, splash and reward slots in manager(), so this list mixes
     * events from all three.
     */
    private final List<String> tracked = new ArrayList<>();
    private final ITrack tracker = record(ITrack.class, tracked);
    private Activity activity;

    /** Records the names of the methods called on it. */
    private static <T> T record(Class<T> type, List<String> into) {
        // The handler returns null for every call, which fits these interfaces because all their
        // methods return void.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type},
                (proxy, method, args) -> {
                    into.add(method.getName());
                    return null;
                }));
    }

    private static List<String> trackLog() {
        // Only messages are kept, so comparisons ignore log level and other fields.
        return ShadowLog.getLogsForTag("TrackManager").stream().map(l -> l.msg).collect(Collectors.toList());
    }

    private AdManager manager() {
        // Only the full-screen video id is set, since with no id preloadFullVideoAD reports
        // onError; the banner, splash and reward ids are left to the Builder, which fills in
        // 51062, 51066 and 51070.
        return new AdManager.Builder().setFullVideoId("51080").setBannerTrack(tracker)
                .setSplashTrack(tracker).setRewardVideoTrack(tracker).build();
    }

    @Before
    public void setUp() {
        AdManagerHelper.init(RuntimeEnvironment.getApplication(), false);
        ACache.getInstance().cacheVideoNative(null);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void builderFillsInDefaultIdsAndTrackersAndUsesGivenOnes() {
        // An empty banner id counts as unset: the log line checked below shows the default 51062
        // instead, and with no trackers given each slot logs through its TrackManager default.
        AdManager defaults = new AdManager.Builder().setBannerId("").build();
        defaults.loadBannerAD(activity, null);
        defaults.loadSplashAD(activity, new FrameLayout(activity), null);
        defaults.loadRewardVideoAD(activity, null);
        // containsAll rather than equals, because the default trackers log further events too,
        // such as the banner's onADExposure.
        assertTrue(trackLog().containsAll(asList("banner 51062 onShow", "splash 51066 onShow", "reward 51070 onShow")));

        RelativeLayout container = new RelativeLayout(activity);
        // The listener is null here, yet the banner's events still reach the tracker.
        new AdManager.Builder().setBannerId("777").setBannerTrack(tracker).build()
                .loadBannerAD(activity, null, container, 320);
        // The placeholder view reads "AD " plus the position id, which shows the given id 777
        // reached the SDK request.
        assertEquals("AD 777", ((TextView) container.getChildAt(0)).getText().toString());
        // Only this second manager uses tracker, so the first part's events went to the default
        // trackers and are absent here.
        assertEquals(asList("onShow", "onADExposure"), tracked);
    }

    /**
     * The qualifiers give a screen 360 dp wide at xhdpi, density 2, so a banner sized to the
     * screen width is 720 px wide.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void bottomBannerSitsInOneContainerAtScreenWidth() {
        AdManager manager = manager();
        manager.loadBannerAD(activity, record(BannerADListener.class, events));
        // Loading twice shows that the second load reuses the decor child with id 99 instead of
        // adding another container.
        manager.loadBannerAD(activity, record(BannerADListener.class, events));

        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        ViewGroup container = decor.findViewById(99);
        assertSame(decor, container.getParent());
        int containers = 0;
        for (int i = 0; i < decor.getChildCount(); i++) {
            containers += decor.getChildAt(i).getId() == 99 ? 1 : 0;
        }
        assertEquals(1, containers);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) container.getLayoutParams();
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, params.width);
        assertEquals(Gravity.BOTTOM, params.gravity);
        // 360 dp asked, drawn at density 2
        assertEquals(720, container.getChildAt(0).getLayoutParams().width);

        // Clears the load-time callbacks so that only the click's effects are compared.
        events.clear();
        tracked.clear();
        // The placeholder's click listener fires onADClicked; the manager passes it on to the app
        // listener and, as onClick, to the tracker.
        container.getChildAt(0).performClick();
        assertEquals(asList("onADClicked"), events);
        assertEquals(asList("onClick"), tracked);
    }

    @Test
    public void bannerGoesIntoTheCallersContainerAtTheGivenWidth() {
        RelativeLayout container = new RelativeLayout(activity);
        manager().loadBannerAD(activity, record(BannerADListener.class, events), container, 300);

        assertEquals(300, container.getChildAt(0).getLayoutParams().width);
        // The listener gets every banner callback in SDK order, but the tracker gets only two
        // events, so not every callback is tracked.
        assertEquals(asList("onRenderSuccess", "showAd", "onADExposure"), events);
        assertEquals(asList("onShow", "onADExposure"), tracked);
    }

    @Test
    public void splashShowsInTheGroupAndIsDismissedOnClick() {
        FrameLayout group = new FrameLayout(activity);
        manager().loadSplashAD(activity, group, record(SplashADListener.class, events));
        // The click fires onClicked, removes the placeholder from the group and then fires
        // onADDismissed.
        group.getChildAt(0).performClick();

        assertEquals(0, group.getChildCount());
        assertEquals(asList("onPresent", "onShow", "onClicked", "onADDismissed"), events);
        // Tracked names come from ITrack rather than from the splash callbacks, and there are
        // fewer of them.
        assertEquals(asList("onADExposure", "onShow", "onClick"), tracked);
    }

    @Test
    public void rewardVideoLoadsAfreshWhenNothingIsCached() {
        // ACache was emptied in setUp, so this request takes the fresh-load path, where the video
        // plays at once.
        manager().loadRewardVideoAD(activity, record(RewardVideoADListener.class, events));

        assertEquals(asList("onAdShow", "onVideoComplete", "onRewardVerify", "onAdClose"), events);
        // Reward verification reaches only the listener, because ITrack has no event for it.
        assertEquals(asList("onShow", "onVideoComplete", "onAdClose"), tracked);
    }

    @Test
    public void preloadedRewardVideoPlaysFromTheCacheOnce() {
        AdManager manager = manager();
        // The preload's listener gets the load and cache callbacks and, as asserted below, also
        // the playback callbacks of the cached video.
        manager.preloadRewardVideoAD(activity, record(RewardVideoADListener.class, events));
        List<String> second = new ArrayList<>();
        manager.loadRewardVideoAD(activity, record(RewardVideoADListener.class, second));

        assertEquals(asList("onADLoad", "onVideoCached", "onAdShow", "onVideoComplete", "onRewardVerify", "onAdClose"), events);
        assertEquals(asList("onAdShow", "onVideoComplete", "onRewardVerify", "onAdClose"), second);
        // The tracker records a single playback, although both listeners were told of it.
        assertEquals(asList("onShow", "onVideoComplete", "onAdClose"), tracked);

        List<String> third = new ArrayList<>();
        manager.loadRewardVideoAD(activity, record(RewardVideoADListener.class, third));
        // The played video stays in ACache but is no longer ready, so the third load goes to the
        // SDK afresh; events staying at 6 proves the cached video did not play again.
        assertTrue(ACache.getInstance().hasVideoNativeCache());
        assertEquals(asList("onAdShow", "onVideoComplete", "onRewardVerify", "onAdClose"), third);
        assertEquals(6, events.size());
    }

    @Test
    public void fullScreenVideoPreloadsAndShowsThroughTheReturnedNative() {
        // The SDK instance is returned and showing is left to the caller, so nothing plays until
        // showFullScreenVideo.
        DoNewsAdNative ad = manager().preloadFullVideoAD(activity, record(FullScreenVideoListener.class, events));
        assertEquals(asList("onVideoLoad", "onVideoCached"), events);
        ad.showFullScreenVideo(activity);
        assertEquals(asList("onVideoLoad", "onVideoCached", "onAdShow", "onVideoComplete", "onAdClose"), events);
        // No full-screen video callback reaches the tracker.
        assertTrue(tracked.isEmpty());

        List<String> noId = new ArrayList<>();
        // The Builder sets no full-screen video id by default, so the request fails with onError.
        new AdManager.Builder().build().preloadFullVideoAD(activity, record(FullScreenVideoListener.class, noId));
        assertEquals(asList("onError"), noId);
    }

    @Test
    public void defaultTrackersLogKindIdAndEvent() {
        // Calls every ITrack method once; the lines come back in call order.
        ITrack track = new TrackManager.DefaultSplashTrack("9");
        track.onClick();
        track.onAdClose();
        track.onADExposure();
        track.onLoadError();
        track.onShow();
        track.onVideoComplete();
        new TrackManager.DefaultBannerTrack("8").onShow();
        new TrackManager.DefaultRewardTrack("7").onShow();

        assertEquals(asList("splash 9 onClick", "splash 9 onAdClose", "splash 9 onADExposure", "splash 9 onLoadError",
                "splash 9 onShow", "splash 9 onVideoComplete", "banner 8 onShow", "reward 7 onShow"), trackLog());
    }

    @Test
    public void failedRequestsReachListenersAndTrackersAsLoadErrors() {
        // All four ids are null, so every request below fails.
        AdManager noIds = new AdManager(null, null, null, null, tracker, tracker, tracker);
        noIds.loadBannerAD(activity, record(BannerADListener.class, events));
        noIds.loadSplashAD(activity, new FrameLayout(activity), record(SplashADListener.class, events));
        noIds.loadRewardVideoAD(activity, record(RewardVideoADListener.class, events));
        // A failed preload must leave nothing in ACache, which is checked below.
        noIds.preloadRewardVideoAD(activity, record(RewardVideoADListener.class, events));

        assertEquals(asList("onAdError", "onNoAD", "onError", "onError"), events);
        assertEquals(asList("onLoadError", "onLoadError", "onLoadError", "onLoadError"), tracked);
        assertFalse(ACache.getInstance().hasVideoNativeCache());
    }

    @Test
    public void nullListenersStillLetTheTrackerGetCachedVideoEvents() {
        AdManager manager = manager();
        // Null listeners are allowed and the tracker still gets the cached video's events.
        manager.preloadRewardVideoAD(activity, null);
        manager.loadRewardVideoAD(activity, null);

        assertEquals(asList("onShow", "onVideoComplete", "onAdClose"), tracked);
        // The cached video was played, and VideoNative.showRewardVideoAd clears ready before
        // showing, so the cache reports not ready.
        assertFalse(ACache.getInstance().isCacheVideoReady());
    }

    @Test
    public void fullScreenVideoSizeIsMeasuredOnce() throws Exception {
        AdManager manager = manager();
        manager.preloadFullVideoAD(activity, null);
        // The screen changes to 500 x 900 dp before a second preload, but the fields keep their
        // first values, so the size is measured once per manager.
        RuntimeEnvironment.setQualifiers("w500dp-h900dp");
        manager.preloadFullVideoAD(Robolectric.buildActivity(Activity.class).setup().get(), null);

        // 320 x 470 is Robolectric's default screen, whose density is 1, so dp and pixels match.
        assertEquals(320, field(manager, "widthPixels"));
        assertEquals(470, field(manager, "heightPixels"));
    }

    /**
     * Reads a private int field of AdManager by reflection; renaming that field makes
     * getDeclaredField throw NoSuchFieldException.
     */
    private static int field(AdManager manager, String name) throws Exception {
        Field field = AdManager.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.getInt(manager);
    }
}
