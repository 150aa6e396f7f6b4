/*
 * Sets up a TextToSpeech engine whose init callback starts a thread to choose a locale from the
 * saved language name. When that locale is usable, the thread then sets pitch and rate. Speak says
 * text only when the saved speak-status flag is on. TextToSpeechInit must run before Speak,
 * because it assigns both prefConfig and textToSpeech. A call made earlier raises a
 * NullPointerException that Speak's catch only prints.
 */
package com.client.kushthakkar.housienumberpicker;

import android.content.Context;
import android.os.Build;
import android.speech.tts.TextToSpeech;

import java.util.Locale;

public class SpeakLanguage extends MainActivity {
    TextToSpeech textToSpeech;
    SharedPrefConfig prefConfig;
    Context context;

    public TextToSpeech TextToSpeechInit(Context context) {
        prefConfig = new SharedPrefConfig(context);
        textToSpeech = new TextToSpeech(context, status -> {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    if (status == TextToSpeech.SUCCESS) {
                        // The callback reads the field, not a local variable, so this check guards
                        // against it being unset.
                        if (textToSpeech != null) {
                            int result = textToSpeech.setLanguage(Locale.ENGLISH);
                            final String speaklanguage = prefConfig.GetLanguage();
                            // An empty or unrecognised saved name keeps the English result set
                            // just above. Hindi and Spanish use three-letter language and country
                            // codes.
                            if (speaklanguage.length() > 0) {
                                switch (speaklanguage) {
                                    case "ENGLISH":
                                        result = textToSpeech.setLanguage(Locale.ENGLISH);
                                        break;
                                    case "HINDI":
                                        result = textToSpeech.setLanguage(new Locale("hin", "IND"));
                                        break;
                                    case "FRENCH":
                                        result = textToSpeech.setLanguage(Locale.FRENCH);
                                        break;
                                    case "SPANISH":
                                        result = textToSpeech.setLanguage(new Locale("spa", "MEX"));
                                        break;
                                }
                            }

                            // Pitch and rate change only when the locale has data and is
                            // supported. Otherwise the engine keeps its defaults, and Speak still
                            // proceeds.
                            if (result != TextToSpeech.LANG_MISSING_DATA && result != TextToSpeech.LANG_NOT_SUPPORTED) {
                                textToSpeech.setPitch(0.6f);
                                textToSpeech.setSpeechRate(1.0f);
                            }
                        }
                    }
                }
            }).start();

        });
        return textToSpeech;
    }

    public void Speak(String houseno) {
        try {
            if (prefConfig.GetSpeakStatus()) {
                // This four-argument speak overload exists only from API 21, so nothing is spoken
                // on older versions. QUEUE_FLUSH drops any queued utterance so the newest text
                // replaces it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    textToSpeech.speak(houseno, TextToSpeech.QUEUE_FLUSH, null, null);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
