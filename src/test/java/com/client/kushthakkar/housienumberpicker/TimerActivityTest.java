package com.client.kushthakkar.housienumberpicker;

import static com.client.kushthakkar.housienumberpicker.MainActivityTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.speech.tts.TextToSpeech;
import android.widget.Adapter;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class TimerActivityTest {
    private final ActivityController<TimerActivity> controller = Robolectric.buildActivity(TimerActivity.class).setup();
    private final TimerActivity activity = controller.get();
    private final GridView grid = activity.findViewById(R.id.gridnumbers);
    private final ListView recent = activity.findViewById(R.id.list);

    private boolean marked(int number) {
        CardView card = grid.getAdapter().getView(number - 1, null, grid).findViewById(R.id.cardview);
        return card.getCardBackgroundColor().getDefaultColor() == android.graphics.Color.WHITE;
    }

    private int recentCount() {
        Adapter adapter = recent.getAdapter();
        return adapter == null ? 0 : adapter.getCount();
    }

    private void play() {
        activity.findViewById(R.id.play).performClick();
    }

    @Test
    public void openShowsGridAndButtons() throws Exception {
        assertEquals(90, grid.getAdapter().getCount());
        for (int id : new int[]{R.id.play, R.id.pause, R.id.setting, R.id.reset}) {
            assertTrue(activity.findViewById(id).isShown());
        }
        shadowOf(activity.textToSpeech).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        await(() -> "This Language is not supported".equals(ShadowToast.getTextOfLatestToast()), 2000);
    }

    @Test
    public void playDrawsOneNumberATickAndRecentListShowsNewestThree() throws Exception {
        play();
        await(() -> recentCount() == 1, 1000);
        assertTrue(marked(activity.list.get(0)));
        recent.performItemClick(null, 0, 0);
        assertTrue(ShadowToast.getTextOfLatestToast().contains(String.valueOf(activity.list.get(0))));
        await(() -> recentCount() == 3 && activity.list.get(4).equals(recent.getAdapter().getItem(0)), 10000);
        play();
        assertEquals(3, recentCount());
        assertEquals(activity.list.get(4), recent.getAdapter().getItem(0));
        assertEquals(activity.list.get(2), recent.getAdapter().getItem(2));
        recent.performItemClick(null, 0, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(String.valueOf(activity.list.get(0)), ((TextView) dialog.findViewById(R.id.number)).getText().toString());
        assertEquals(String.valueOf(activity.list.get(4)), ((TextView) dialog.findViewById(R.id.number4)).getText().toString());
    }

    @Test
    public void playStopsAndStartsAgain() throws Exception {
        play();
        await(() -> activity.count == 1, 1000);
        play();
        play();
        await(() -> recentCount() == 2, 1000);
        assertTrue(marked(activity.list.get(1)));
        play();
    }

    @Test
    public void pauseAndLeavingStopThePlayTimer() throws Exception {
        play();
        await(() -> activity.count == 1, 1000);
        activity.findViewById(R.id.pause).performClick();
        Thread.sleep(2500);
        assertEquals(1, activity.count);
        play();
        await(() -> activity.count == 2, 1000);
        controller.pause().stop().destroy();
        Thread.sleep(2500);
        assertEquals(2, activity.count);
    }

    @Test
    public void resetAfterAFullGameClearsMarksAndListAndStartsANewOne() throws Exception {
        activity.count = 89;
        int last = activity.list.get(89);
        play();
        await(() -> recentCount() == 1, 1000);
        Thread.sleep(2200);
        MainActivityTest.idle();
        assertEquals(1, recentCount());
        play();
        activity.findViewById(R.id.reset).performClick();
        assertFalse(marked(last));
        assertEquals(0, recentCount());
        play();
        await(() -> recentCount() == 1, 1000);
        assertTrue(marked(activity.list.get(0)));
        play();
    }

    @Test
    public void languageChoiceSpeaksTheLastNumberOnceSoundIsOn() throws Exception {
        play();
        await(() -> recentCount() == 1, 1000);
        play();
        Dialog dialog = MainActivityTest.openSettings(activity.findViewById(R.id.setting));
        dialog.findViewById(R.id.radiohindi).performClick();
        assertEquals(null, shadowOf(activity.textToSpeech).getLastSpokenText());
        ((Switch) dialog.findViewById(R.id.soundSwitch)).setChecked(true);
        dialog.findViewById(R.id.radiospanish).performClick();
        assertEquals(new Locale("spa", "MEX"), shadowOf(activity.textToSpeech).getCurrentLanguage());
        assertEquals(String.valueOf(activity.list.get(0)), shadowOf(activity.textToSpeech).getLastSpokenText());
        dialog.findViewById(R.id.radiofrench).performClick();
        assertEquals(Locale.FRENCH, shadowOf(activity.textToSpeech).getCurrentLanguage());
        dialog.findViewById(R.id.imgcancel).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void automaticSwitchDrawsAndPauseStopsIt() throws Exception {
        Dialog dialog = MainActivityTest.openSettings(activity.findViewById(R.id.setting));
        ((Switch) dialog.findViewById(R.id.simpleSwitch)).setChecked(true);
        assertFalse(dialog.isShowing());
        await(() -> recentCount() == 1, 7000);
        assertTrue(marked(activity.list.get(0)));
        activity.findViewById(R.id.pause).performClick();
        assertEquals("Wait for Thread to Stop", ShadowToast.getTextOfLatestToast());
        java.lang.reflect.Field field = TimerActivity.class.getDeclaredField("thread");
        field.setAccessible(true);
        Thread thread = (Thread) field.get(activity);
        thread.join(7000);
        assertFalse(thread.isAlive());
        assertTrue(recentCount() <= 2);
        int drawn = activity.count;
        dialog = MainActivityTest.openSettings(activity.findViewById(R.id.setting));
        ((Switch) dialog.findViewById(R.id.simpleSwitch)).setChecked(true);
        await(() -> recentCount() == drawn + 1, 7000);
        assertTrue(marked(activity.list.get(drawn)));
    }

    @Test
    public void gridTapSaysWhichNumber() {
        grid.performItemClick(null, 41, 0);
        assertEquals("Clicked:42", ShadowToast.getTextOfLatestToast());
    }
}
