/*
 * Checks PortraitHousie's drawing, reset, colour, settings and link handling through its views,
 * speech shadow and saved preferences. open shuffles 1 to 90 into order and saves the first drawn
 * numbers, their cells and the count. It then starts the screen with the extras MainActivity
 * sends, as MainActivityTest checks. One test runs both screens to show that a reset and new draws
 * in portrait carry back to the landscape grid. idle and marked come from MainActivityTest.
 */
package com.client.kushthakkar.housienumberpicker;

import static com.client.kushthakkar.housienumberpicker.MainActivityTest.idle;
import static com.client.kushthakkar.housienumberpicker.MainActivityTest.marked;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class PortraitHousieTest {
    /**
     * Uses the same application preferences the activity reads, so values saved here are seen by
     * the screen.
     */
    private final SharedPrefConfig prefs = new SharedPrefConfig(RuntimeEnvironment.getApplication());
    /**
     * JUnit makes a new instance for each test, so order starts empty before every open.
     */
    private final ArrayList<Integer> order = new ArrayList<>();

    /** Opens the portrait screen as MainActivity does, with the first `drawn` numbers called. */
    private PortraitHousie open(int drawn) {
        ArrayList<Integer> numbers = new ArrayList<>();
        for (int i = 1; i <= 90; i++) {
            numbers.add(i);
        }
        order.addAll(numbers);
        Collections.shuffle(order);
        ArrayList<Integer> positions = new ArrayList<>();
        // Only the drawn numbers get cells, each one number minus one.
        for (int number : order.subList(0, drawn)) {
            positions.add(number - 1);
        }
        // A copy, so the saved list is not a view backed by order.
        prefs.SaveRandomNumbers(new ArrayList<>(order.subList(0, drawn)));
        prefs.SaveGridPosition(positions);
        prefs.SaveCount(drawn);
        // The speech engine is registered before building so textToSpeech can be checked through
        // its shadow.
        StartExample.registerSpeechEngine();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PortraitHousie.class)
                .putExtra("NUMBERSLIST", order).putExtra("NUMBERPOSITIONS", positions).putExtra("NUMBERS", numbers);
        return Robolectric.buildActivity(PortraitHousie.class, intent).setup().get();
    }

    private static int background(android.view.View view) {
        // Assumes a plain colour background, as set by setBackgroundColor.
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    @Test
    public void openShowsLastNumberStripAndSavedColour() {
        prefs.SaveColor(Color.RED);
        PortraitHousie activity = open(2);
        assertEquals("Portrait Mode", activity.getSupportActionBar().getTitle().toString());
        assertEquals(Color.RED, background(activity.layout));
        // With two drawn, the big text shows the last one, order index 1.
        assertEquals(String.valueOf(order.get(1)), activity.text.getText().toString());
        assertEquals(2, activity.listView.getAdapter().getItemCount());
        assertNotNull(activity.findViewById(R.id.banner_ad));
    }

    @Test
    public void nextDrawsShowsSavesAndSpeaks() {
        PortraitHousie activity = open(0);
        // Speech is turned on only after the screen opened, yet the draw is still spoken, so the
        // setting is read at each draw.
        prefs.SaveSpeakStatus(true);
        activity.nextButton.performClick();
        activity.nextButton.performClick();
        assertEquals(String.valueOf(order.get(1)), activity.text.getText().toString());
        assertEquals(2, activity.listView.getAdapter().getItemCount());
        assertEquals(new ArrayList<>(order.subList(0, 2)), prefs.GetRandomNumbers());
        assertEquals(2, prefs.GetCount());
        // The second saved cell is the second number minus one, such as 53 at cell 52.
        assertEquals(order.get(1) - 1, (int) prefs.GetGridPosition().get(1));
        assertEquals(String.valueOf(order.get(1)), shadowOf(activity.textToSpeech).getLastSpokenText());
    }

    @Test
    public void resetNoClosesAndYesAlwaysResets() {
        PortraitHousie activity = open(0);
        activity.btnreset.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.no).performClick();
        assertFalse(dialog.isShowing());
        activity.btnreset.performClick();
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.yes).performClick();
        assertFalse(dialog.isShowing());
        // Yes always gives a fresh order of 90 numbers.
        assertEquals(90, activity.list.size());
    }

    @Test
    public void resetThenTwoDrawsShowJustThoseOnTheLandscapeScreen() {
        ActivityController<MainActivity> main = MainActivityTest.launch();
        MainActivityTest.saveDrawn(main, 3);
        // The three old draws are copied so they can be checked after the reset.
        ArrayList<Integer> old = new ArrayList<>(main.get().numberlist);
        main.get().findViewById(R.id.portrait).performClick();
        main.pause().stop();
        PortraitHousie activity = Robolectric.buildActivity(PortraitHousie.class,
                shadowOf(main.get()).getNextStartedActivity()).setup().get();
        // A red background lets the test see that reset puts back the primary colour.
        activity.layout.setBackgroundColor(Color.RED);
        activity.btnreset.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        assertEquals(0, activity.listView.getAdapter().getItemCount());
        assertEquals(0, activity.count);
        assertEquals(activity.getResources().getColor(R.color.colorPrimary), background(activity.layout));
        activity.nextButton.performClick();
        activity.nextButton.performClick();
        // The portrait button in portrait finishes the screen and returns to landscape.
        activity.portrait.performClick();
        assertTrue(activity.isFinishing());

        // Landscape rebuilds from what portrait saved after the reset.
        main.restart().start().resume();
        MainActivity landscape = main.get();
        assertEquals(new ArrayList<>(activity.list.subList(0, 2)), landscape.numberlist);
        assertTrue(marked(landscape, activity.list.get(0) - 1) && marked(landscape, activity.list.get(1) - 1));
        for (int number : old) {
            // An old number may also be one of the two new draws, so each one must be marked
            // exactly when it is among them, not simply unmarked.
            assertEquals(activity.list.subList(0, 2).contains(number), marked(landscape, number - 1));
        }
    }

    @Test
    public void colourWheelTouchSetsBackgroundAndSavedColour() {
        PortraitHousie activity = open(0);
        activity.btn_pick_colour.performClick();
        idle();
        ImageView wheel = activity.colorPicker.findViewById(R.id.color_wheel);
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 20, 30, 0));
        int pixel = wheel.getDrawingCache().getPixel(20, 30);
        int colour = Color.rgb(Color.red(pixel), Color.green(pixel), Color.blue(pixel));
        assertEquals(colour, background(activity.colorPicker.findViewById(R.id.selected_color)));
        assertEquals(colour, background(activity.layout));
        assertEquals(colour, prefs.GetColor());
    }

    @Test
    public void settingsLanguageSoundAndClose() {
        prefs.SaveLanguage("HINDI");
        PortraitHousie activity = open(0);
        Dialog dialog = MainActivityTest.openSettings(activity.btnsetting);
        assertTrue(((RadioButton) dialog.findViewById(R.id.radiohindi)).isChecked());
        android.speech.tts.TextToSpeech engine = activity.textToSpeech;
        dialog.findViewById(R.id.radiofrench).performClick();
        // French sets Locale.FRENCH on the engine that was live before the click, and is saved.
        assertEquals(Locale.FRENCH, shadowOf(engine).getCurrentLanguage());
        assertEquals("FRENCH", prefs.GetLanguage());
        activity.sound.setPressed(true);
        activity.sound.performClick();
        // From the unset default, one toggle saves the speak status as on.
        assertTrue(prefs.GetSpeakStatus());
        dialog.findViewById(R.id.imgcancel).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void settingsLinksOpenMoreAppsAndPrivacyPolicy() {
        PortraitHousie activity = open(1);
        Dialog dialog = MainActivityTest.openSettings(activity.btnsetting);
        dialog.findViewById(R.id.more_apps).performClick();
        assertEquals(activity.getString(R.string.more_app_link), shadowOf(activity).getNextStartedActivity().getDataString());
        dialog.findViewById(R.id.privacy_policy).performClick();
        Intent policy = shadowOf(activity).getNextStartedActivity();
        // The privacy intent carries the same order the screen was opened with.
        assertEquals(order, policy.getSerializableExtra("NUMBERSLIST"));

        PrivacyPolicy page = Robolectric.buildActivity(PrivacyPolicy.class, policy).setup().get();
        assertNotNull(page.getSupportActionBar());
        assertEquals(page.getString(R.string.privacy_policy_link),
                shadowOf((WebView) page.findViewById(R.id.privacy_policy_webview)).getLastLoadedUrl());
        page.onBackPressed();
        assertTrue(page.isFinishing());
    }

    @Test
    public void rateUsOpensThisPackagesStorePage() {
        PortraitHousie activity = open(0);
        activity.btn_rateus.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The store link ends in ?id= plus this app's package name.
        assertTrue(intent.getDataString().endsWith("?id=" + activity.getPackageName()));
    }
}
