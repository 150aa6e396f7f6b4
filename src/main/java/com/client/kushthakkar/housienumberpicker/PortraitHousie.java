/*
 * Runs a portrait-mode housie caller: each press of the next button takes the next number from a
 * shuffled order of 1 to 90, shows it, adds it to a horizontal strip of drawn numbers and can
 * speak it aloud. The draw order, the grid order and the grid positions arrive as intent extras.
 * The drawn numbers, draw count, theme colour, language and sound choice are kept through
 * SharedPrefConfig. onCreate restores this state and wires the buttons, GenerateRandomNumber does
 * each draw, and the reset, colour and settings dialogs change the shared fields that later draws
 * read.
 */
package com.client.kushthakkar.housienumberpicker;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.client.kushthakkar.housienumberpicker.Adapters.HorizontalAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

@SuppressWarnings("ALL")
public class PortraitHousie extends AppCompatActivity implements View.OnClickListener {
    TextView text;
    Button btnsetting, btn_rateus, btn_pick_colour, btnreset, nextButton;
    Button portrait, btnyes, btnno;
    Switch sound, automated;
    /**
     * count is both how many numbers have been drawn and the index in list of the next one. random
     * holds the last drawn number, and selectedColor holds the colour last read from the wheel.
     */
    int g, b, r, random, selectedColor,
            count = 0, color = 0;
    String hex, language;
    Dialog dialog, colorPicker, timerdialg, resetDialog;
    TextToSpeech textToSpeech;
    private RadioGroup rg;
    private RadioButton french, english, hindi, spanish;
    private ImageView imagecancel;
    RecyclerView listView;
    SpeakLanguage speakLanguage;
    ConstraintLayout layout;
    HorizontalAdapter adapter;
    /**
     * Drawn numbers in draw order, saved after each draw and handed to the horizontal adapter, so
     * its last element is the current number.
     */
    ArrayList<Integer> selectedNum;
    /**
     * list is the draw order, numbersList holds the numbers in grid order, and numPositionList
     * holds the grid indexes of drawn numbers, appended in draw order.
     */
    ArrayList<Integer> numbersList, numPositionList, list;
    SharedPreferences.Editor numbereditior;
    SharedPrefConfig prefConfig;
    Button cancelBtn;
    TextView moreApps, privacyPolicy;
    Bitmap bitmap;
    private SharedPreferences randomprefs;
    MainActivity.AutoCallTask autoCallTask;
    static final int TTS_CHECK_CODE = 101;
    Toolbar toolbar;

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so the no-title request and the
        // fullscreen flags come first.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_portrait_housie);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            getSupportActionBar().setTitle("Portrait Mode");
        }
        btnsetting = findViewById(R.id.settings);
        btn_rateus = findViewById(R.id.rate_uss);
        btn_pick_colour = findViewById(R.id.theme_colours);
        portrait = findViewById(R.id.portraits);
        btnreset = findViewById(R.id.resets);
        colorPicker = new Dialog(this);
        layout = findViewById(R.id.portrait_view);
        prefConfig = new SharedPrefConfig(this);
        speakLanguage = new SpeakLanguage();
        // A stored colour of 0 means no colour has been saved, and the primary colour resource is
        // used instead; colours saved from the wheel pass through Color.rgb and are opaque, so
        // they are never 0.
        color = prefConfig.getData(getString(R.string.selected_theme_color), Integer.class);
        selectedColor = color;
        if (color != 0) {
            layout.setBackgroundColor(color);
        } else {
            layout.setBackgroundResource(R.color.colorPrimary);
        }
        text = findViewById(R.id.selected_text);
        listView = findViewById(R.id.selected_items_list);
        nextButton = findViewById(R.id.next_button);
        randomprefs = this.getSharedPreferences("MyPrefs", MODE_PRIVATE);
        numbereditior = randomprefs.edit();
        // The restored count decides which element of list the next draw takes.
        count = prefConfig.getData(getString(R.string.housie_count), Integer.class);
        nextButton.setOnClickListener(this);
        selectedNum = prefConfig.GetRandomNumbers();
        Intent intent = getIntent();
        // The three lists arrive as serialized extras from the launching intent; the log lines
        // below dereference list and selectedNum, so both must be present.
        list = (ArrayList<Integer>) intent.getSerializableExtra("NUMBERSLIST");
        numPositionList = (ArrayList<Integer>) intent.getSerializableExtra("NUMBERPOSITIONS");
        numbersList = (ArrayList<Integer>) intent.getSerializableExtra("NUMBERS");
        Log.d("RANDOMP", selectedNum.toString());
        Log.d("RANDOMP", list.toString());
        btnreset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Custom_Dialog
                resetDialog = new Dialog(PortraitHousie.this);
                resetDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                resetDialog.setContentView(R.layout.reset_dialog);
                resetDialog.setCancelable(true);
                btnyes = resetDialog.findViewById(R.id.yes);
                btnno = resetDialog.findViewById(R.id.no);
                btnyes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reset builds a fresh draw order of 1 to 90, shuffles it and saves it,
                        // then empties the drawn numbers so the next draw starts again from index
                        // 0.
                        try {
                            count = 0;
                            list.clear();
                            numPositionList.clear();
                            numPositionList.clear();
                            prefConfig.RemoveList();
                            //on reset shuffle the original arraylist so that it's numbers are used in random manner
                            list = new ArrayList<>();
                            for (int i = 1; i <= 90; i++) {
                                list.add(new Integer(i));
                            }

                            Collections.shuffle(list);
                            Log.d("new random list1", String.valueOf(list));
                            prefConfig.SaveShuffle(list);
                            Log.d("TAG", "New random list = " + list);
                            layout.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                            // selectedNum is the adapter's data, so clearing it and notifying
                            // empties the visible strip; adapter is assigned only once something
                            // has been drawn, and there is no strip to empty before that.
                            selectedNum.clear();
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }

                            resetDialog.dismiss();
                        } catch (Exception e) {
                            Log.d("portraiterror", e.getMessage());
                            e.printStackTrace();
                        }
                    }
                });
                btnno.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        resetDialog.dismiss();
                    }
                });
                resetDialog.show();
            }
        });
        btn_pick_colour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openColorWheel();
            }
        });
        btnsetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Custom_Dialog
                showSettingDialog();

            }
        });
        btn_rateus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
                startActivity(intent);

            }
        });
        portrait.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                onBackPressed();

            }
        });
        // Reverse layout places items from the far edge backwards, so the on-screen order runs
        // opposite to the order of selectedNum.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        layoutManager.setReverseLayout(true);
        layoutManager.setStackFromEnd(true);
        listView.setLayoutManager(layoutManager);
        // The adapter is created here only when something was already drawn; otherwise
        // GenerateRandomNumber creates it on the first draw.
        if (selectedNum.size() > 0) {
            text.setText("" + selectedNum.get(selectedNum.size() - 1));
            adapter = new HorizontalAdapter(getApplicationContext(), selectedNum);
            listView.setAdapter(adapter);
        }
        speakLanguage.TextToSpeechInit(getApplicationContext());

        MobileAds.initialize(this, getResources().getString(R.string.banner_app_id));
        AdView mAdView = findViewById(R.id.banner_ad);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);


        /**
         *  Checking TTS Install or not
         */
        final PackageManager packageManager = this.getPackageManager();
        final Intent testTTSInstalation = new Intent();
        testTTSInstalation.setAction(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA);

        // A null result means no activity can answer the TTS check-data intent, so speech is
        // reported as unsupported and no engine is set up here.
        final ResolveInfo resolveInfo = packageManager.resolveActivity(testTTSInstalation, PackageManager.MATCH_DEFAULT_ONLY);
        if (resolveInfo == null) {
            Toast.makeText(this, "Text to Speech is not supported by this device", Toast.LENGTH_SHORT).show();
        } else {
            try {
                // The check is started for a result under TTS_CHECK_CODE, and the engine is
                // initialised straight away, in place of the one made above, which is shut down;
                // textToSpeech keeps the returned instance, which the language radios adjust.
                startActivityForResult(testTTSInstalation, TTS_CHECK_CODE);
                speakLanguage.textToSpeech.shutdown();
                speakLanguage = new SpeakLanguage();
                textToSpeech = speakLanguage.TextToSpeechInit(this);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(getApplicationContext(), "This Speech is not supported by this device", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.next_button:
                // The saved speaking flag acts as a lock: the button is disabled and the flag is
                // set before drawing, and GenerateRandomNumber clears both at its end, so a second
                // press during a draw is ignored.
                if (!prefConfig.ifGetSpeakPortrait()) {
                    nextButton.setEnabled(false);
                    prefConfig.ifSetSpeakPortrait(true);
                    GenerateRandomNumber();
                }
                break;
            case R.id.imgcancel:
                dialog.dismiss();
                break;
            case R.id.more_apps:
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setData(Uri.parse(getResources().getString(R.string.more_app_link)));
                startActivity(intent);
                break;
            case R.id.privacy_policy:
                Intent intentvw = new Intent(this, PrivacyPolicy.class);
                intentvw.putExtra("NUMBERSLIST", list);
                intentvw.putExtra("NUMBERPOSITIONS", numPositionList);
                intentvw.putExtra("NUMBERS", numbersList);
                startActivity(intentvw);
                break;
        }

    }

    private void openColorWheel() {
        colorPicker.setContentView(R.layout.color_picker);
        final ImageView colorWheel = colorPicker.findViewById(R.id.color_wheel);
        final View selectedView = colorPicker.findViewById(R.id.selected_color);
        if (color != 0) {
            selectedView.setBackgroundColor(selectedColor);
        }
        // The drawing cache turns the wheel image into a bitmap whose pixels can be read at the
        // touch coordinates.
        colorWheel.setDrawingCacheEnabled(true);
        colorWheel.buildDrawingCache(true);
        colorWheel.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN
                        || event.getAction() == MotionEvent.ACTION_MOVE) {
                    bitmap = colorWheel.getDrawingCache();
                    // Touches outside the bitmap are skipped because getPixel throws for
                    // coordinates outside its bounds; for example, on a 300 by 300 wheel, x = 300
                    // or y = -1 fails this test.
                    if (bitmap.getHeight() > (int) event.getY()
                            && bitmap.getWidth() > (int) event.getX() &&
                            (int) event.getX() >= 0 && (int) event.getY() >= 0) {
                        final int pixel = bitmap.getPixel((int) event.getX(), (int) event.getY());
                        r = Color.red(pixel);
                        g = Color.green(pixel);
                        b = Color.blue(pixel);
                        // Color.rgb rebuilds the colour with full alpha, so even a translucent
                        // edge pixel gives an opaque background; hex keeps the raw pixel,
                        // including its alpha.
                        selectedColor = Color.rgb(r, g, b);
                        hex = "#" + Integer.toHexString(pixel);
                        selectedView.setBackgroundColor(Color.rgb(r, g, b));
                        layout.setBackgroundColor(selectedColor);
                    }
                }
                // The save runs on every touch event, including moves off the wheel and the final
                // lift, so the stored theme is whatever selectedColor last held.
                prefConfig.saveData(getString(R.string.selected_theme_color), Integer.class, selectedColor);
                return true;
            }
        });
        colorPicker.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        colorPicker.show();

    }

    public void GenerateRandomNumber() {
        // At most 90 draws happen: counts 0 to 89 pass, and count 90 skips the block. For example,
        // with count 4 it becomes 5, and list.get(4), the fifth number in the shuffled order, is
        // drawn.
        if (count <= 89) {
            try {
                // Pauses the calling thread for one second before each draw.
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            count++;

            random = list.get(count - 1);
            text.setText(String.valueOf(random));
            //adding the drawn number into arraylist
            selectedNum.add(random);
            //saving number into shared preferences
            prefConfig.SaveRandomNumbers(selectedNum);
            prefConfig.saveData(getString(R.string.housie_count), Integer.class, count);
            //setting listadapetr
            adapter = new HorizontalAdapter(getApplicationContext(), selectedNum);
            listView.setAdapter(adapter);
            // Looks up the drawn number's index in grid order. The Integer from numbersList is
            // unboxed for the comparison with random, so values are compared, not object
            // identities. Only the first match is recorded, and the updated positions are saved at
            // once.
            for (int i = 0; i < numbersList.size(); i++) {
                if (random == numbersList.get(i)) {
                    numPositionList.add(i);
                    Log.d("data", String.valueOf(numPositionList));
                    prefConfig.SaveGridPosition(numPositionList);
                    break;
                }
            }
            // Speech follows the stored sound setting, which the sound switch in the settings
            // dialog writes.
            if (prefConfig.GetSpeakStatus()) {
                speakLanguage.Speak(String.valueOf(random));

            }
        }
        // Re-enabling the button and clearing the flag release the lock taken in onClick.
        nextButton.setEnabled(true);
        prefConfig.ifSetSpeakPortrait(false);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("NUMBERSLIST", list);
        intent.putExtra("NUMBERPOSITIONS", numPositionList);
        intent.putExtra("NUMBERS", numbersList);
        intent.putExtra("VALUE", 33);
    }

    @Override
    protected void onDestroy() {
        // Releases the speech engine that speaks the numbers.
        speakLanguage.textToSpeech.shutdown();
        super.onDestroy();
    }

    public void showSettingDialog() {
        dialog = new Dialog(PortraitHousie.this);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.setting_dialog);
        dialog.setCancelable(true);
        automated = dialog.findViewById(R.id.simpleSwitch);
        prefConfig.GetSpeakStatus();
        sound = dialog.findViewById(R.id.soundSwitch);
        imagecancel = dialog.findViewById(R.id.imgcancel);
        rg = dialog.findViewById(R.id.radiogrouplang);
        french = dialog.findViewById(R.id.radiofrench);
        english = dialog.findViewById(R.id.radioenglish);
        hindi = dialog.findViewById(R.id.radiohindi);
        spanish = dialog.findViewById(R.id.radiospanish);
        moreApps = dialog.findViewById(R.id.more_apps);
        privacyPolicy = dialog.findViewById(R.id.privacy_policy);
        moreApps.setOnClickListener(this);
        privacyPolicy.setOnClickListener(this);
        dialog.show();
        // The stored language name picks the radio to check; an empty string leaves every radio
        // untouched, and an unknown name unchecks all four.
        language = prefConfig.getData(getString(R.string.save_speak_language), String.class);
        if (language.length() > 0) {
            switch (language) {
                case "HINDI":
                    hindi.setChecked(true);
                    break;
                case "ENGLISH":
                    english.setChecked(true);
                    break;
                case "FRENCH":
                    french.setChecked(true);
                    break;
                case "SPANISH":
                    spanish.setChecked(true);
                    break;
                default:
                    hindi.setChecked(false);
                    french.setChecked(false);
                    spanish.setChecked(false);
                    english.setChecked(false);
                    break;
            }
        }
        // Both switches are restored before their listeners are attached below, so setting them
        // here writes nothing back.
        sound.setChecked(prefConfig.GetSpeakStatus());
        automated.setChecked(prefConfig.getData(getString(R.string.automated_status), Boolean.class));
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @SuppressLint("NewApi")
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each choice sets the engine language only when textToSpeech exists and always
                // stores the language name; afterwards the engine is shut down and built again,
                // and the new one reads the saved language.
                switch (checkedId) {
                    case R.id.radiohindi:
                        // Locale.forLanguageTag is only available from API 21, so older devices
                        // skip the engine change and just store the choice.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            if (textToSpeech != null) {
                                textToSpeech.setLanguage(Locale.forLanguageTag("hin"));
                            }
                        }
                        prefConfig.saveData(getString(R.string.save_speak_language), String.class, "HINDI");
                        break;
                    case R.id.radioenglish:
                        english.setChecked(true);
                        try {
                            if (textToSpeech != null) {
                                textToSpeech.setLanguage(Locale.ENGLISH);
                            }
                        } catch (Exception e) {

                        }
                        prefConfig.saveData(getString(R.string.save_speak_language), String.class, "ENGLISH");
                        break;
                    case R.id.radiofrench:
                        french.setChecked(true);
                        if (textToSpeech != null) {

                            textToSpeech.setLanguage(Locale.FRENCH);
                        }
                        prefConfig.saveData(getString(R.string.save_speak_language), String.class, "FRENCH");
                        break;
                    case R.id.radiospanish:
                        if (textToSpeech != null) {
                            textToSpeech.setLanguage(new Locale("spa", "MEX"));
                        }
                        prefConfig.saveData(getString(R.string.save_speak_language), String.class, "SPANISH");
                        break;
                }
                speakLanguage.textToSpeech.shutdown();
                textToSpeech = speakLanguage.TextToSpeechInit(PortraitHousie.this);
            }
        });
        automated.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            }
        });
        sound.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // isPressed is true only for user touches, so programmatic setChecked calls do not
                // overwrite the stored sound status.
                if (compoundButton.isPressed()) {
                    prefConfig.SaveSpeakStatus(b);
                }
                // Turning the switch off stops anything the textToSpeech engine is currently
                // speaking.
                if (!b) {
                    if (textToSpeech != null) {
                        textToSpeech.stop();
                    }
                }
            }
        });
        imagecancel.setOnClickListener(this);
    }
}
