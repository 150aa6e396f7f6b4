package com.client.kushthakkar.housienumberpicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.speech.tts.TextToSpeech;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class SpeakLanguageTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final SpeakLanguage speakLanguage = new SpeakLanguage();

    private void assertLanguage(String saved, Locale expected) throws InterruptedException {
        new SharedPrefConfig(context).SaveLanguage(saved);
        ShadowTextToSpeech engine = shadowOf(speakLanguage.TextToSpeechInit(context));
        engine.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        long end = System.currentTimeMillis() + 2000;
        while (!expected.equals(engine.getCurrentLanguage()) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertEquals(expected, engine.getCurrentLanguage());
    }

    @Test
    public void engineLanguageFollowsTheSavedName() throws Exception {
        assertLanguage("FRENCH", Locale.FRENCH);
        assertLanguage("SPANISH", new Locale("spa", "MEX"));
        assertLanguage("KLINGON", Locale.ENGLISH);
    }

    @Test
    public void speaksOnlyWithSoundOn() {
        ShadowTextToSpeech engine = shadowOf(speakLanguage.TextToSpeechInit(context));
        speakLanguage.Speak("42");
        assertNull(engine.getLastSpokenText());
        new SharedPrefConfig(context).SaveSpeakStatus(true);
        speakLanguage.Speak("42");
        assertEquals("42", engine.getLastSpokenText());
    }
}
