/*
 * Drives MainActivity under Robolectric and checks drawing, history, reset, settings, colour
 * picking, ads, exit and login against its fields, dialogs, toasts, logs and saved preferences.
 * launch registers a speech engine and runs the activity up to resumed. idle and await move the
 * main looper, and await also gives background threads real time to finish. marked reads a grid
 * cell's card colour, and saveDrawn writes a game into preferences so the activity reloads it. The
 * login test starts a stub server in its own JVM and points HttpApiCalling at it through a system
 * property; both are cleared in stopLoginServer.
 */
package com.client.kushthakkar.housienumberpicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.speech.tts.TextToSpeech;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Locale;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static Process loginServer;

    static ActivityController<MainActivity> launch() {
        // Without a registered engine the activity takes the unsupported-speech path, which
        // launchWithoutSpeechEngineSaysSoAndCallsSilently checks: a toast and a null
        // speakLanguage.
        StartExample.registerSpeechEngine();
        // setup takes the activity through create, start and resume to visible, so views and
        // adapters exist before any test touches them.
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    static void idle() {
        // Runs the tasks due now on the main looper without moving its clock; delayed posts need
        // idleFor instead.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets real time pass for background threads, running the main looper meanwhile. */
    static void await(BooleanSupplier done, long millis) throws InterruptedException {
        // Uses a wall-clock deadline because work on other threads does not follow the looper's
        // fake clock.
        long end = System.currentTimeMillis() + millis;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            // The looper is idled every round so results posted back to the main thread are
            // applied; otherwise the condition could never turn true.
            idle();
        }
        // Checks again after the loop so a timeout fails the test rather than returning quietly.
        assertTrue(done.getAsBoolean());
    }

    static boolean marked(MainActivity activity, int position) {
        // A null convertView makes the adapter build a fresh cell, so any position can be checked
        // whether or not it is on screen.
        CardView card = activity.adapter.getView(position, null, activity.gridView).findViewById(R.id.cardview);
        // A white card means the number was drawn. Positions are number minus one, so number 37 is
        // checked at position 36.
        return card.getCardBackgroundColor().getDefaultColor() == Color.WHITE;
    }

    /** Saves the first n numbers of the order as drawn, then brings the screen back (M13). */
    static void saveDrawn(ActivityController<MainActivity> controller, int n) {
        MainActivity activity = controller.get();
        // The sublist is copied so the saved list does not share storage with the activity's
        // order.
        ArrayList<Integer> drawn = new ArrayList<>(activity.list.subList(0, n));
        ArrayList<Integer> positions = new ArrayList<>();
        for (int number : drawn) {
            // For example, a drawn 1 is saved as position 0 and a drawn 90 as position 89.
            positions.add(number - 1);
        }
        activity.prefConfig.SaveRandomNumbers(drawn);
        activity.prefConfig.SaveGridPosition(positions);
        activity.prefConfig.SaveCount(n);
        // Pausing and resuming makes the activity rebuild its grid, history and count from these
        // preferences; later asserts depend on this reload.
        controller.pause().resume();
    }

    static Dialog openSettings(View button) {
        button.performClick();
        // Returns the newest dialog, so this relies on the click having opened one.
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void launchShowsGridEmptyHistoryAndSetsUpSpeech() {
        MainActivity activity = launch().get();
        assertEquals(90, activity.gridView.getAdapter().getCount());
        assertEquals(0, activity.listview.getAdapter().getCount());
        assertEquals("Play", ((TextView) activity.findViewById(R.id.play)).getText().toString());
        assertEquals(activity.getResources().getColor(R.color.colorPrimary),
                ((ColorDrawable) activity.mainLayout.getBackground()).getColor());
        // A set size of 90 shows that the order has no repeated number, so it holds each of the 90
        // numbers once.
        assertEquals(90, new java.util.HashSet<>(activity.list).size());
        assertNotNull(activity.speakLanguage);
        assertNotNull(activity.textToSpeech);
    }

    @Test
    public void launchWithoutSpeechEngineSaysSoAndCallsSilently() throws Exception {
        // Built without registerSpeechEngine, so no speech engine is present.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("Text to Speech is not supported by this device", ShadowToast.getTextOfLatestToast());
        assertNull(activity.speakLanguage);
        // With no engine, choosing a language and starting automatic calling must still work, and
        // the first number is still drawn and marked.
        openSettings(activity.findViewById(R.id.setting)).findViewById(R.id.radiofrench).performClick();
        activity.btnpause.performClick();
        await(() -> activity.numberlist.size() == 1, 5000);
        assertTrue(marked(activity, activity.list.get(0) - 1));
    }

    @Test
    public void playDrawsMarksSavesAndSpeaks() {
        MainActivity activity = launch().get();
        activity.prefConfig.SaveSpeakStatus(true);
        int first = activity.list.get(0);
        activity.findViewById(R.id.play).performClick();
        idle();
        assertEquals(1, activity.count);
        assertEquals(first, (int) activity.listview.getAdapter().getItem(0));
        assertTrue(marked(activity, first - 1));
        // first % 90 is the cell of the next number up, wrapping 90 to cell 0, so it is never the
        // drawn cell: a first draw of 37 checks cell 37 (number 38).
        assertFalse(marked(activity, first % 90));
        assertEquals(1, (int) activity.prefConfig.GetCount());
        assertEquals(String.valueOf(first), shadowOf(activity.speakLanguage.textToSpeech).getLastSpokenText());
        assertTrue(activity.findViewById(R.id.play).isEnabled());
    }

    @Test
    public void ninetiethDrawDisablesPlayAndShowsAllCalled() {
        MainActivity activity = launch().get();
        // With 89 saved as called, one click makes the 90th draw, which is order index 89.
        activity.prefConfig.SaveCount(89);
        activity.findViewById(R.id.play).performClick();
        assertEquals(90, activity.count);
        assertTrue(activity.numberlist.contains(activity.list.get(89)));
        assertFalse(activity.findViewById(R.id.play).isEnabled());
        // The dialog shown after the last number holds high_score_image.
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.high_score_image));
    }

    @Test
    public void playDuringAnAutomaticPickIsNotDrawnTwice() throws Exception {
        MainActivity activity = launch().get();
        // The first pause click starts automatic calling, as pauseButtonTogglesAutomaticCalling
        // shows.
        activity.btnpause.performClick();
        activity.findViewById(R.id.play).performClick();
        await(() -> activity.numberlist.size() == 2, 5000);
        // With a manual and an automatic pick racing, the history must be exactly the first two
        // numbers of the order, with no number repeated or skipped.
        assertEquals(activity.list.subList(0, 2), activity.numberlist);
        assertEquals(2, activity.count);
    }

    @Test
    public void historyTapShowsLastFiveOnlyFromFive() {
        ActivityController<MainActivity> controller = launch();
        MainActivity activity = controller.get();
        saveDrawn(controller, 4);
        activity.listview.performItemClick(null, 0, 0);
        // With four drawn, tapping the history opens no dialog.
        assertNull(ShadowDialog.getLatestDialog());
        saveDrawn(controller, 6);
        activity.listview.performItemClick(null, 0, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // With six drawn, the dialog holds the last five, order indexes 1 to 5: number shows index
        // 1 and number4 shows index 5.
        assertEquals(String.valueOf(activity.list.get(1)), ((TextView) dialog.findViewById(R.id.number)).getText().toString());
        assertEquals(String.valueOf(activity.list.get(5)), ((TextView) dialog.findViewById(R.id.number4)).getText().toString());
        dialog.findViewById(R.id.cancel).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void resetYesStartsANewGameAndNoCloses() {
        ActivityController<MainActivity> controller = launch();
        MainActivity activity = controller.get();
        saveDrawn(controller, 3);
        // A red background lets the test see that reset puts back the primary colour.
        activity.mainLayout.setBackgroundColor(Color.RED);
        activity.findViewById(R.id.reset).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.no).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(3, activity.numberlist.size());

        // The old list is kept to prove that Yes builds a new order object, not a reshuffle of the
        // same list.
        ArrayList<Integer> oldOrder = activity.list;
        activity.findViewById(R.id.reset).performClick();
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.yes).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(oldOrder != activity.list && activity.list.size() == 90);
        assertEquals(0, activity.count);
        assertEquals(0, activity.listview.getAdapter().getCount());
        assertFalse(marked(activity, oldOrder.get(0) - 1));
        assertEquals(0, (int) activity.prefConfig.GetCount());
        assertEquals(activity.getResources().getColor(R.color.colorPrimary),
                ((ColorDrawable) activity.mainLayout.getBackground()).getColor());
    }

    @Test
    public void settingsRestoreAndSaveLanguageAndSound() {
        MainActivity activity = launch().get();
        activity.prefConfig.SaveLanguage("FRENCH");
        activity.prefConfig.SaveSpeakStatus(true);
        Dialog dialog = openSettings(activity.findViewById(R.id.setting));
        // Opening settings sets the sound switch from the saved speak status and the radio buttons
        // from the saved language.
        assertTrue(activity.sound.isChecked());
        assertTrue(((android.widget.RadioButton) dialog.findViewById(R.id.radiofrench)).isChecked());
        assertFalse(activity.automated.isChecked());

        // The engine is captured before the change; it gets the spa/MEX locale and is then shut
        // down.
        TextToSpeech engine = activity.textToSpeech;
        dialog.findViewById(R.id.radiospanish).performClick();
        assertEquals(new Locale("spa", "MEX"), shadowOf(engine).getCurrentLanguage());
        assertTrue(shadowOf(engine).isShutdown());
        assertEquals("SPANISH", activity.prefConfig.GetLanguage());

        // The switch is marked pressed before the click, as a finger would leave it; the toggle
        // then saves speak status as off.
        activity.sound.setPressed(true);
        activity.sound.performClick();
        assertFalse(activity.prefConfig.GetSpeakStatus());

        dialog.findViewById(R.id.imgcancel).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void settingsLinksOpenMoreAppsAndPrivacyPolicy() {
        MainActivity activity = launch().get();
        Dialog dialog = openSettings(activity.findViewById(R.id.setting));
        dialog.findViewById(R.id.more_apps).performClick();
        Intent more = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, more.getAction());
        assertEquals(activity.getString(R.string.more_app_link), more.getDataString());
        dialog.findViewById(R.id.privacy_policy).performClick();
        Intent policy = shadowOf(activity).getNextStartedActivity();
        assertEquals(PrivacyPolicy.class.getName(), policy.getComponent().getClassName());
        assertEquals(activity.list, policy.getSerializableExtra("NUMBERSLIST"));
    }

    @Test
    public void automaticCallingStartsAfterTheTimerAndNotOnBadInput() throws Exception {
        MainActivity activity = launch().get();
        Dialog settings = openSettings(activity.findViewById(R.id.setting));
        activity.automated.setChecked(true);
        // Non-numeric timer input must not start automatic calling.
        activity.edtimer.setText("abc");
        activity.timerdialg.findViewById(R.id.set).performClick();
        // The real sleep gives any wrongly started worker time to set running before the check.
        Thread.sleep(300);
        idle();
        assertFalse(activity.running);

        activity.timerdialg.findViewById(R.id.canceltimer).performClick();
        // Cancelling the timer dialog unchecks automatic calling and hides the pause button.
        assertFalse(activity.automated.isChecked());
        assertEquals(View.GONE, activity.btnpause.getVisibility());

        activity.automated.setChecked(true);
        activity.edtimer.setText("1");
        activity.timerdialg.findViewById(R.id.set).performClick();
        assertFalse(settings.isShowing());
        assertEquals(View.VISIBLE, activity.btnpause.getVisibility());
        // Moving the looper clock 1000 ms covers the 1-second timer; await then waits for the
        // background pick.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        await(() -> activity.numberlist.size() == 1, 5000);
        assertTrue(marked(activity, activity.list.get(0) - 1));
        // A further 2.5 s of looper time brings the second automatic pick.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        await(() -> activity.numberlist.size() == 2, 5000);
        activity.btnpause.performClick();
        assertFalse(activity.running);
        // Resuming then unchecking the automatic switch must also stop calling.
        activity.btnpause.performClick();
        activity.automated.setChecked(false);
        assertFalse(activity.running);
    }

    @Test
    public void pauseButtonTogglesAutomaticCalling() {
        MainActivity activity = launch().get();
        activity.btnpause.performClick();
        assertTrue(activity.running);
        // The toast reads "Play" when calling starts and "Paused" when it stops.
        assertEquals("Play", ShadowToast.getTextOfLatestToast());
        activity.btnpause.performClick();
        assertFalse(activity.running);
        assertEquals("Paused", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void colourWheelTouchSetsPreviewBackgroundAndSavedColour() {
        MainActivity activity = launch().get();
        activity.findViewById(R.id.theme_colour).performClick();
        idle();
        ImageView wheel = activity.colorPicker.findViewById(R.id.color_wheel);
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 20, 30, 0));
        int pixel = wheel.getDrawingCache().getPixel(20, 30);
        // The expected colour is the wheel's pixel under the touch at (20, 30), with alpha dropped
        // because Color.rgb makes it opaque.
        int colour = Color.rgb(Color.red(pixel), Color.green(pixel), Color.blue(pixel));
        assertEquals(colour, ((ColorDrawable) activity.colorPicker.findViewById(R.id.selected_color).getBackground()).getColor());
        assertEquals(colour, ((ColorDrawable) activity.mainLayout.getBackground()).getColor());
        assertEquals(colour, activity.prefConfig.GetColor());
    }

    @Test
    public void rateUsOpensThisPackagesStorePage() {
        MainActivity activity = launch().get();
        activity.findViewById(R.id.rate_us).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertTrue(intent.getDataString().endsWith("?id=" + activity.getPackageName()));
    }

    @Test
    public void portraitOpensWithTheGameAndShowsTheRewardedAd() {
        MainActivity activity = launch().get();
        activity.findViewById(R.id.play).performClick();
        activity.findViewById(R.id.portrait).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PortraitHousie.class.getName(), intent.getComponent().getClassName());
        assertEquals(activity.list, intent.getSerializableExtra("NUMBERSLIST"));
        assertEquals(activity.randomlist, intent.getSerializableExtra("NUMBERPOSITIONS"));
        assertEquals(90, ((ArrayList<?>) intent.getSerializableExtra("NUMBERS")).size());
        // The rewarded ad is confirmed by a "Rewarded" message logged under the TAGG tag.
        assertTrue(ShadowLog.getLogsForTag("TAGG").stream().anyMatch(log -> log.msg.equals("Rewarded")));
    }

    @Test
    public void backAsksBeforeExit() {
        MainActivity activity = launch().get();
        // No choice in the exit dialog closes it and leaves the activity running.
        activity.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Confirm Exit?", shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
        // With a count of 5 saved, Yes finishes the activity and resets the saved count to 0.
        activity.prefConfig.SaveCount(5);
        activity.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
        assertEquals(0, (int) activity.prefConfig.GetCount());
    }

    @Test
    public void loginIsOfferedOnFirstAndFifthLaunchOnly() {
        // Preferences persist across the five launches in one test, so the launch counter grows
        // and only launches 1 and 5 may show the login dialog.
        for (int launch = 1; launch <= 5; launch++) {
            ShadowDialog.reset();
            launch();
            // 500 ms of looper time lets a delayed login dialog appear before it is looked for.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Dialog dialog = ShadowDialog.getLatestDialog();
            boolean offered = dialog != null && dialog.findViewById(R.id.emailtxt) != null;
            assertEquals("launch " + launch, launch == 1 || launch == 5, offered);
            if (offered) {
                dialog.findViewById(R.id.cancelbtn).performClick();
                assertFalse(dialog.isShowing());
            }
        }
    }

    @Test
    public void loginIsNotOfferedOffline() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, CheckConnectivity reports offline and no login dialog appears.
        shadowOf(manager).setActiveNetworkInfo(null);
        launch();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertNull(ShadowDialog.getLatestDialog());
    }

    private static boolean login(String email) throws InterruptedException {
        ShadowLog.clear();
        // Setting countlogin back to 0 makes the next launch count as a first launch, so the login
        // dialog is offered.
        RuntimeEnvironment.getApplication().getSharedPreferences("LOGINDATA", 0).edit().putInt("countlogin", 0).commit();
        launch();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.emailtxt)).setText(email);
        dialog.findViewById(R.id.loginbtns).performClick();
        assertFalse(dialog.isShowing());
        // The Responsedata log marks that the reply was handled, whether or not login succeeded.
        await(() -> !ShadowLog.getLogsForTag("Responsedata").isEmpty(), 10000);
        return RuntimeEnvironment.getApplication().getSharedPreferences("LOGINDATA", 0).getBoolean("is_login", false);
    }

    @Test
    public void loginSavesIsLoginOnlyOnASuccessReply() throws Exception {
        int port;
        // Binding port 0 gets a free port, and closing the socket leaves nothing listening there
        // yet.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        System.setProperty("housie.login.url", "http://127.0.0.1:" + port + "/allapps/api/housi/login");
        // With nothing listening, the post fails and is_login stays false.
        assertFalse(login("player@example.com"));

        // Runs the stub server's source file directly in a separate JVM from this runtime's java
        // binary, with its output shared with the test's.
        loginServer = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                "stubs/login/LoginServer.java", String.valueOf(port)).inheritIO().start();
        long end = System.currentTimeMillis() + 20000;
        // Retries a connection every 100 ms until the server accepts, and fails the test after 20
        // s.
        while (true) {
            try (Socket ignored = new Socket("127.0.0.1", port)) {
                break;
            } catch (java.io.IOException e) {
                assertTrue(System.currentTimeMillis() < end);
                Thread.sleep(100);
            }
        }
        // An empty email must not set is_login, while a full address does.
        assertFalse(login(""));
        assertTrue(login("player@example.com"));
    }

    @AfterClass
    public static void stopLoginServer() {
        // Clearing the property sends later HttpApiCalling use in this JVM back to the address the
        // caller names.
        System.clearProperty("housie.login.url");
        if (loginServer != null) {
            loginServer.destroy();
        }
    }

    @Test
    public void comingBackFromPortraitRebuildsFromSavedState() {
        ActivityController<MainActivity> controller = launch();
        MainActivity activity = controller.get();
        activity.findViewById(R.id.play).performClick();
        activity.findViewById(R.id.portrait).performClick();
        // Pause and stop match what happens while the portrait screen covers this one.
        controller.pause().stop();
        ActivityController<PortraitHousie> portrait = Robolectric.buildActivity(PortraitHousie.class,
                shadowOf(activity).getNextStartedActivity()).setup();
        // One more draw happens in portrait, then its portrait button goes back.
        portrait.get().nextButton.performClick();
        portrait.get().portrait.performClick();
        // On return the activity rebuilds from what portrait saved: a count of 2, two history
        // items and both cells marked.
        controller.restart().start().resume();
        assertEquals(2, activity.count);
        assertEquals(2, activity.listview.getAdapter().getCount());
        assertTrue(marked(activity, activity.list.get(0) - 1));
        assertTrue(marked(activity, activity.list.get(1) - 1));
    }

    @Test
    public void everyTwentyFifthMarkShowsTheInterstitial() {
        ActivityController<MainActivity> controller = launch();
        MainActivity activity = controller.get();
        // Saving 24 draws and playing once makes the 25th mark, which logs displayInterstitial
        // under the TAG tag.
        saveDrawn(controller, 24);
        activity.findViewById(R.id.play).performClick();
        assertEquals(25, activity.randomlist.size());
        assertTrue(ShadowLog.getLogsForTag("TAG").stream().anyMatch(log -> log.msg.equals("displayInterstitial")));
    }
}
