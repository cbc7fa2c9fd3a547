/*
 * Runs HomePage under Robolectric as a launcher would, then drives it with clicks, main-looper
 * time, broadcasts, scrolls and configuration changes, checking shown text, drawables, visibility
 * and stored values. The helpers share state: launch sets controller and activity, and host keeps
 * service and started in step with the start and stop requests HomePage has made. launch must run
 * before any other helper. tap and rotate call host themselves, so a test can check service right
 * after them, while advance alone leaves requests pending until the next host call.
 */
package com.braviria.timer.homepage.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Looper;
import android.os.PowerManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.braviria.timer.R;
import com.braviria.timer.homepage.constants.ConstantMethods;
import com.braviria.timer.homepage.service.BroadcastService;
import com.braviria.timer.homepage.storage.StorageClass;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class HomePageTest {
    private ActivityController<HomePage> controller;
    private HomePage activity;
    /**
     * Null whenever host has seen a stop request and no later start, which is what the tests check
     * after a pause, reset or finish.
     */
    private ServiceController<BroadcastService> service;
    /**
     * The last intent passed to startService; tests read its "Time" extra to see what the
     * countdown started from.
     */
    private Intent started;

    @Before
    public void registerRinger() {
        // Registers the ringer resource with the media player shadow as 200 ms long with no
        // preparation delay, so the shadow accepts it as a data source and playback positions
        // advance with looper time.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://com.braviria.timer/" + R.raw.ringer),
                new ShadowMediaPlayer.MediaInfo(200, 0));
    }

    /** Starts the manifest's MAIN/LAUNCHER activity as the launcher does. */
    private void launch(Bundle savedInstanceState) {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.braviria.timer");
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0);
        // Fails the test if the manifest's launcher entry resolves to any activity other than
        // HomePage.
        assertEquals(HomePage.class.getName(), info.activityInfo.name);
        controller = Robolectric.buildActivity(HomePage.class, main);
        // With a bundle, the saved state reaches the new activity's creation and restore steps, as
        // after a real configuration change.
        controller = savedInstanceState == null ? controller.setup() : controller.setup(savedInstanceState);
        activity = controller.get();
    }

    /** Rotation: the state is saved, the activity destroyed and a new one created from the state. */
    private void rotate() {
        Bundle state = new Bundle();
        // Same order the framework uses: the state is saved after stop and before destroy.
        controller.pause().stop().saveInstanceState(state).destroy();
        // Handles any stop request made while tearing down, so the new activity sees the correct
        // running-service list.
        host();
        launch(state);
        host();
    }

    /** The host's part: ends the service that HomePage stopped, runs the one it started, lists it as running. */
    private void host() {
        ShadowApplication application = shadowOf(RuntimeEnvironment.getApplication());
        // Drains every stop request; each one destroys the current service if there is one.
        while (application.getNextStoppedService() != null) {
            if (service != null) service.destroy();
            service = null;
        }
        Intent intent;
        // Each start request builds a fresh service with start id 1; only the last one is kept in
        // service.
        while ((intent = application.getNextStartedService()) != null) {
            started = intent;
            service = Robolectric.buildService(BroadcastService.class, intent).create().startCommand(0, 1);
        }
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(activity, BroadcastService.class);
        // The system's running-service list then shows BroadcastService exactly while host holds a
        // service.
        shadowOf(activity.getSystemService(ActivityManager.class))
                .setServices(service == null ? Collections.emptyList() : Collections.singletonList(running));
    }

    private void advance(long millis) {
        // Moves the paused main looper's clock forward and runs everything due in that span, e.g.
        // 5000 ms takes a 60 s countdown to 00:55.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private void tap(int id) {
        activity.findViewById(id).performClick();
        // Runs work posted by the click before host reads the start and stop requests it made.
        shadowOf(Looper.getMainLooper()).idle();
        host();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private String timer() {
        return text(R.id.digit1) + ":" + text(R.id.digit2);
    }

    private boolean shows(int id, int drawable) {
        // Compares constant states because each getDrawable call returns a new instance.
        return activity.getDrawable(drawable).getConstantState()
                .equals(((ImageView) activity.findViewById(id)).getDrawable().getConstantState());
    }

    private boolean visible(int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Scrolls the list, then does the host's part: a drawn frame tells the ViewTreeObserver, and Robolectric draws none. */
    private void scroll(int y) {
        ScrollView scrollView = activity.findViewById(R.id.scrollView);
        scrollView.scrollTo(0, y);
        assertEquals(y, scrollView.getScrollY());
        // The dispatch method is hidden, so it is called by reflection to run the scroll listeners
        // registered on the observer.
        ReflectionHelpers.callInstanceMethod(scrollView.getViewTreeObserver(), "dispatchOnScrollChanged");
    }

    private Dialog openEdit(int id, String name, int mins, int secs) {
        tap(id);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // With a null name the edit button is never pressed, so the name box is left as the dialog
        // opened it.
        if (name != null) {
            dialog.findViewById(R.id.edit_edit).performClick();
            ((EditText) dialog.findViewById(R.id.edit_edit_box)).setText(name);
        }
        ((Spinner) dialog.findViewById(R.id.edit_mins_spinner)).setSelection(mins);
        ((Spinner) dialog.findViewById(R.id.edit_secs_spinner)).setSelection(secs);
        // Lets work posted by the spinner selections run before the caller presses save or cancel.
        advance(100);
        return dialog;
    }

    @Test
    public void firstLaunchStoresAndListsPresetsAndLaterLaunchesListWhatIsStored() {
        launch(null);
        int[] names = {R.id.category_text, R.id.category_text2, R.id.category_text3, R.id.category_text4, R.id.category_text5, R.id.category_text6};
        int[] times = {R.id.time_text1, R.id.time_text2, R.id.time_text3, R.id.time_text4, R.id.time_text5, R.id.time_text6};
        // Names and times alternate: entry 2i is slot i's name and entry 2i+1 its time.
        String[] expected = {"Weekly Presentation", "60 seconds", "Feature Presentation", "10 minutes", "Education Moment", "5 minutes",
                "Open Networking", "15 minutes", "Custom One", "20 minutes", "Custom Two", "30 minutes"};
        for (int i = 0; i < 6; i++) {
            assertEquals(expected[2 * i], text(names[i]));
            assertEquals(expected[2 * i + 1], text(times[i]));
        }
        // Thirty minutes in milliseconds: 30 × 60 × 1000 = 1800000.
        assertEquals(1800000L, StorageClass.getPresentationMills6(activity));
        assertEquals("01:00", timer());
        assertEquals("01:00", text(R.id.mini_digit1) + ":" + text(R.id.mini_digit2));
        assertTrue(visible(R.id.weekly_line));
        assertFalse(visible(R.id.feature_line));

        StorageClass.storePresentationName1(activity, "Board Meeting");
        // Storage is not cleared between launches, so this launch reads the renamed first slot
        // instead of writing presets.
        launch(null);
        assertEquals("Board Meeting", text(R.id.category_text));
    }

    @Test
    public void tappingAPresetShowsItsTimeUnlessTheServiceRuns() {
        launch(null);
        tap(R.id.item2);
        assertEquals("10:00", timer());
        assertTrue(visible(R.id.feature_line));
        assertFalse(visible(R.id.weekly_line));

        tap(R.id.play_pause);
        // With the service running, a preset tap changes neither the time nor the highlighted
        // line.
        tap(R.id.item3);
        assertEquals("10:00", timer());
        assertFalse(visible(R.id.education_line));
    }

    @Test
    public void playCountsDownPausesAndResumesFromTheRemainingTime() {
        launch(null);
        tap(R.id.play_pause);
        // The first preset's 60 seconds, sent as 60000 ms.
        assertEquals(60000L, started.getLongExtra("Time", 0));
        assertTrue(shows(R.id.play_pause, R.drawable.ic_pause_white));
        // A second start while it runs leaves one timer, so the pause below stops all ticks.
        service.startCommand(0, 2);
        advance(5000);
        assertEquals("00:55", timer());

        tap(R.id.play_pause);
        // host has destroyed the service in response to HomePage's stop request.
        assertEquals(null, service);
        assertTrue(shows(R.id.play_pause1, R.drawable.ic_play_arrow_white));
        // While paused, 5 s of looper time leaves the display unchanged.
        advance(5000);
        assertEquals("00:55", timer());

        tap(R.id.play_pause1);
        // Resuming sends the 55000 ms that were left, not the full minute.
        assertEquals(55000L, started.getLongExtra("Time", 0));
        advance(1000);
        assertEquals("00:54", timer());
    }

    @Test
    public void finishRingsStopsTheServiceAndShowsTheFullTime() {
        launch(null);
        tap(R.id.play_pause);
        // Running the whole minute finishes the countdown: the ringer plays and the display falls
        // back to the full time.
        advance(60000);
        assertTrue(activity.mediaPlayer.isPlaying());
        assertEquals("01:00", timer());
        assertTrue(shows(R.id.play_pause, R.drawable.ic_play_arrow_white));

        // Started again before it stops, the same service ticks without the earlier finish flag.
        // After a kill the system does not restart it with no intent.
        assertEquals(Service.START_NOT_STICKY, service.get().onStartCommand(started, 0, 2));
        advance(1000);
        assertEquals("00:59", timer());
        // Handles the stop request made at the finish, so the service is destroyed.
        host();
        assertEquals(null, service);
    }

    @Test
    public void resetStopsARunAndShowsTheFullTime() {
        launch(null);
        tap(R.id.play_pause);
        advance(5000);
        tap(R.id.reset);
        assertEquals(null, service);
        assertEquals("01:00", timer());
        assertTrue(shows(R.id.play_pause, R.drawable.ic_play_arrow_white));

        tap(R.id.play_pause);
        // After a reset the next run starts from the full 60000 ms, not the 55000 left before it.
        assertEquals(60000L, started.getLongExtra("Time", 0));
    }

    @Test
    public void bellRingsAndASecondPressRewindsIt() {
        launch(null);
        tap(R.id.fab);
        assertTrue(activity.mediaPlayer.isPlaying());
        // Half of the registered 200 ms ringer plays, putting the position at 100.
        advance(100);
        assertEquals(100, activity.mediaPlayer.getCurrentPosition());
        tap(R.id.fab);
        // A second press seeks back to the start without stopping playback.
        assertEquals(0, activity.mediaPlayer.getCurrentPosition());
        assertTrue(activity.mediaPlayer.isPlaying());
    }

    @Test
    public void editRenamesAPresetAndSetsItsTime() {
        launch(null);
        tap(R.id.item2);
        // Spinner positions 2 and 30 give 2 minutes 30 seconds, stored as 150000 ms and shown on
        // the timer because slot 2 is selected.
        openEdit(R.id.edit2, "Team Update", 2, 30).findViewById(R.id.edit_save).performClick();
        assertEquals("Team Update", text(R.id.category_text2));
        assertEquals("2 minutes 30 seconds", text(R.id.time_text2));
        assertEquals(150000L, StorageClass.getPresentationMills2(activity));
        assertEquals("02:30", timer());
    }

    @Test
    public void editSavesNothingWhenEmptyOrCancelledAndIsRefusedWhileRunning() {
        launch(null);
        // Saving with no name and zero time, then cancelling a filled-in edit, leaves all three
        // stored values of slot 1 as the presets.
        openEdit(R.id.edit, null, 0, 0).findViewById(R.id.edit_save).performClick();
        openEdit(R.id.edit, "Lost", 3, 0).findViewById(R.id.edit_cancel).performClick();
        assertEquals("Weekly Presentation", StorageClass.getPresentationName1(activity));
        assertEquals("60 seconds", StorageClass.getPresentationTime1(activity));
        assertEquals(60000L, StorageClass.getPresentationMills1(activity));

        tap(R.id.play_pause);
        int dialogs = ShadowDialog.getShownDialogs().size();
        tap(R.id.edit3);
        // While the service runs, the edit button opens no dialog, so the count of shown dialogs
        // is unchanged.
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void scrollingPast350PixelsOnAPhoneSwapsInTheCompactTimer() {
        launch(null);
        // 400 lies past the 350-pixel threshold on the default phone portrait configuration.
        scroll(400);
        assertTrue(visible(R.id.mini_timer));
        assertTrue(visible(R.id.fab_min));
        assertFalse(visible(R.id.fab));

        scroll(0);
        assertFalse(visible(R.id.mini_timer));
        assertFalse(visible(R.id.fab_min));
        assertTrue(visible(R.id.fab));
    }

    @Test
    public void landscapeAndTabletsKeepTheLargeButton() {
        for (String qualifiers : new String[] {"land", "sw600dp-port"}) {
            // Each pass launches a new activity under landscape or a 600dp-wide portrait
            // configuration; in both, scrolling past the threshold keeps the large timer and
            // button.
            RuntimeEnvironment.setQualifiers(qualifiers);
            launch(null);
            scroll(400);
            assertFalse(visible(R.id.mini_timer));
            assertTrue(visible(R.id.fab));
        }
    }

    @Test
    public void bottomNavigationShowsTheAboutPageAndBringsTheListBack() {
        launch(null);
        BottomNavigationView navigation = activity.findViewById(R.id.bottomNavigationView);
        // Selecting the item runs the navigation listener as a tap would.
        navigation.setSelectedItemId(R.id.navigation_about_us);
        assertTrue(visible(R.id.about_us_layout));
        assertFalse(visible(R.id.scrollView));

        navigation.setSelectedItemId(R.id.navigation_home);
        assertFalse(visible(R.id.about_us_layout));
        assertTrue(visible(R.id.scrollView));
    }

    @Test
    public void aboutPageLinksOpenTheirAddresses() {
        launch(null);
        ((BottomNavigationView) activity.findViewById(R.id.bottomNavigationView)).setSelectedItemId(R.id.navigation_about_us);
        tap(R.id.terms);
        // Started activities are returned in order, so each call yields the intent from the tap
        // just before it.
        Intent terms = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, terms.getAction());
        assertEquals("https://legal.example/", terms.getDataString());
        tap(R.id.privacy_policy);
        assertEquals("https://legal.example/privacy.html", shadowOf(activity).getNextStartedActivity().getDataString());
        tap(R.id.about_text5);
        Intent support = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, support.getAction());
        // Only the host of the support address is checked, not its full path.
        assertEquals("www.cognitoforms.com", support.getData().getHost());
    }

    @Test
    public void rotationKeepsThePresetThePausedOrRunningTimeAndTheAboutPage() {
        launch(null);
        tap(R.id.item3);
        tap(R.id.play_pause);
        advance(5000);
        // Five-minute preset, 5 s run, then pause: 04:55 remaining.
        tap(R.id.play_pause);
        PowerManager.WakeLock first = activity.wakeLock;
        rotate();
        // The first activity's wake lock has been released by the time it is destroyed.
        assertFalse(first.isHeld());
        assertTrue(visible(R.id.education_line));
        assertFalse(visible(R.id.weekly_line));
        assertEquals("04:55", timer());
        // The paused time comes back from saved state without starting a service.
        assertEquals(null, service);

        tap(R.id.play_pause);
        advance(1000);
        rotate();
        // After 1 s more of running, 295000 − 1000 = 294000 ms is the remaining time the service
        // was restarted with.
        assertEquals(294000L, started.getLongExtra("Time", 0));
        assertTrue(shows(R.id.play_pause, R.drawable.ic_pause_white));

        ((BottomNavigationView) activity.findViewById(R.id.bottomNavigationView)).setSelectedItemId(R.id.navigation_about_us);
        rotate();
        assertTrue(visible(R.id.about_us_layout));
        assertFalse(visible(R.id.scrollView));
    }

    @Test
    public void showSnackBarShowsTheMessageOnTheView() {
        launch(null);
        ConstantMethods.showSnackBar("Saved", activity.findViewById(R.id.parent_layout));
        advance(100);
        // The Material library's id for the snackbar's message view.
        TextView message = activity.findViewById(com.google.android.material.R.id.snackbar_text);
        assertNotNull(message);
        assertEquals("Saved", message.getText().toString());
        assertTrue(message.isShown());
    }

    @Test
    public void saveTimeDataWritesTheTimeAsText() {
        launch(null);
        // The arguments are slot, minutes and seconds; slot 1 is the selected preset, so its 45
        // seconds also show on the timer.
        activity.saveTimeData(1, 0, 45);
        activity.saveTimeData(2, 5, 0);
        // Sixty seconds carry into the minutes: 3 minutes 60 seconds is stored as 4 minutes,
        // 240000 ms.
        activity.saveTimeData(3, 3, 60);
        assertEquals("45 seconds", text(R.id.time_text1));
        assertEquals("00:45", timer());
        assertEquals("5 minutes", text(R.id.time_text2));
        assertEquals("4 minutes", text(R.id.time_text3));
        assertEquals(240000L, StorageClass.getPresentationMills3(activity));
    }

    @Test
    public void ticksShowMinutesAndSecondsWithLeadingZeros() {
        launch(null);
        String[] shown = {"12:05", "01:09", "00:07"};
        // 725400 ms is 12 min 5.4 s and shows as 12:05 with the fraction dropped; 69000 gives
        // 01:09 and 7000 gives 00:07.
        long[] millis = {725400, 69000, 7000};
        for (int i = 0; i < millis.length; i++) {
            activity.sendBroadcast(new Intent(BroadcastService.COUNTDOWN_BR).putExtra("countdown", millis[i]).putExtra("remainingTime", millis[i]));
            // Delivers the broadcast on the main looper before the display is read.
            advance(10);
            assertEquals(shown[i], timer());
        }
    }
}
