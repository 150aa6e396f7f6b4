/*
 * Runs a 90-number housie caller. onCreate shuffles 1–90 into `list`, and each pick, whether from
 * the play button via generateRandomNumber or from the repeating AutoCallTask started by StartHandler,
 * reads `list.get(count)` and advances `count`. The pick's grid index goes into `randomlist` for
 * highlighting, and its value goes into `numberlist` for the history ListView. Both lists and the
 * count are saved through SharedPrefConfig so onResume can rebuild the grid and history.
 * `randomnumberList` keeps a value from being marked twice. Every dialog button is routed into the
 * one onClick switch, while ad loading and text-to-speech run alongside the picks.
 */
package com.client.kushthakkar.housienumberpicker;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.client.kushthakkar.housienumberpicker.Adapters.NumberAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered as the click listener for the main buttons and for the buttons in the reset and timer
 * dialogs, as the rewarded-video listener, and as the history list's first item listener; onClick
 * dispatches purely on the clicked view's id.
 */
public class MainActivity extends AppCompatActivity  implements View.OnClickListener,
        RewardedVideoAdListener, AdapterView.OnItemClickListener {

    /**
     * Request code sent with the text-to-speech data check that onCreate launches.
     */
    static final int TTS_CHECK_CODE = 101;
    private InterstitialAd interstitial;
    private RewardedVideoAd rewardedVideoAd;

    /**
     * Index into `list` of the next number to call, running 0 to 90; it is also saved under
     * housie_count so a recreated activity continues from the same position.
     */
    int count = 0;

    /**
     * Call order for the current game: the numbers 1–90 shuffled, so the k-th call is list.get(k -
     * 1).
     */
    ArrayList<Integer> list;
    GridView gridView;
    /**
     * Grid contents in ascending order, so index i always holds i + 1, which lets a called value v
     * be mapped to grid index v - 1.
     */
    ArrayList<Integer> numbers;
    SharedPreferences.Editor editor;
    SharedPreferences.Editor numbereditior;
    /**
     * Grid indexes of the numbers called so far, in call order; this is what the grid adapter
     * receives through setSelectedPosition.
     */
    ArrayList<Integer> randomlist;
    String language;
    EditText emailtext;

    Runnable autoCallRunnable;
    /**
     * Written on the UI thread and read by AutoCallTask.doInBackground on a worker thread, hence
     * volatile.
     */
    volatile boolean running;
    SpeakLanguage speakLanguage;
    /**
     * Called values in call order; the history ListView's ArrayAdapter is built directly on this
     * list.
     */
    ArrayList<Integer> numberlist;
    ArrayList<Integer> randomData;
    /**
     * Values already marked in this session, checked before each append so an unchanged `random`
     * cannot be added twice.
     */
    ArrayList<Integer> randomnumberList;

    private SharedPreferences randomprefs;
    SharedPreferences.Editor logineditor;
    SharedPrefConfig prefConfig;
    HttpApiCalling httpApiCalling;
    /**
     * The setting dialog is kept in `dialog` so the timer dialog's Set button and the close icon
     * can dismiss it later.
     */
    Dialog timerdialg, resetDialog, logindialog, dialog, colorPicker;
    Switch automated, sound;
    /**
     * Seconds typed into the timer dialog; a value of 0 saves automatic mode but never schedules
     * StartHandler.
     */
    int timer;

    EditText edtimer;

    AutoCallTask autoCallTask;
    Button btnset, btncancel;

    TextView txtnumber, txtnumber1, txtnumber2, txtnumber3, txtnumber4;
    Button cancelBtn, loginbtn, alertcancelbtn;

    /**
     * Text copies of the last five called numbers, filled in by onItemClick before its dialog is
     * shown.
     */
    String number, number1, number2, number3, number4;

    /**
     * Most recent drawn value; AutoCallTask sets it on a worker thread and onPostExecute and the
     * speech call read it afterwards.
     */
    int random;

    /**
     * Created during field initialisation on the UI thread, so every runnable it posts, including
     * the auto-call loop, runs on the main thread.
     */
    Handler handler = new Handler();
    TextToSpeech textToSpeech;

    ListView listview;
    NumberAdapter adapter;
    ArrayAdapter<Integer> arrayAdapter;
    int position;
    Button btnyes, btnno;
    Button btnplay, btnpause, btnreset, btnsetting;
    Button portrait;
    TextView moreApps, privacyPolicy;
    /**
     * Delay in milliseconds both before automatic calling starts and inside each AutoCallTask before
     * it draws; the Set button replaces the 2000 default with seconds × 1000.
     */
    long timeinmillis = 2000;
    /**
     * Chosen background colour; 0 means nothing stored, and the layout then falls back to
     * colorPrimary.
     */
    int selectedColor = 1;
    MainActivity activity;

    Button btn_pick_colour;
    ConstraintLayout mainLayout;
    static MainActivity instance;

    Button btn_rateus;
    int red;
    int green;
    int blue;
    Bitmap bitmap;
    AdRequest adIRequest;

    private ImageView imagecancel;
    private RadioGroup rg;
    private RadioButton french;
    private RadioButton hindi;
    private RadioButton english;
    private RadioButton spanish;
    String settinghex;
    SharedPreferences sharedpre;
    /**
     * Number of grid cells; `numbers` is filled with 1..capacity.
     */
    int capacity = 90;

    /**
     * Window features must be requested before setContentView, which is why the no-title and
     * fullscreen calls come first.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main_constraint);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        /**Initialize Google Ads*/
        MobileAds.initialize(this, getResources().getString(R.string.admob_app_id));
        /**Adrequest of interstitial*/
        adIRequest = new AdRequest.Builder().build();

        // The listener is attached before the first load so that the load callbacks reach this
        // activity.
        rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        rewardedVideoAd.setRewardedVideoAdListener(this);
        loadRewardedVideoAd();

        loadInterstitialAd();

        prefConfig = new SharedPrefConfig(getApplicationContext());

        listview = findViewById(R.id.list_view);

        randomlist = new ArrayList<>();
        numberlist = new ArrayList<>();
        list = new ArrayList<>();
        // The chosen theme colour and speech language are kept through the clear.
        int savedColor = prefConfig.GetColor();
        String savedLanguage = prefConfig.GetLanguage();
        prefConfig.clearPreference();
        prefConfig.SaveColor(savedColor);
        prefConfig.SaveLanguage(savedLanguage);
        randomData = new ArrayList<>();
        colorPicker = new Dialog(this);

        randomnumberList = new ArrayList<>();

        // Read here but displayed only when showSettingDialog reads the value again.
        language = prefConfig.getData(getString(R.string.save_speak_language), String.class);
        portrait = findViewById(R.id.portrait);
        portrait.setOnClickListener(this);
        prefConfig.RemoveList();
        mainLayout = findViewById(R.id.main_layout);
        selectedColor = prefConfig.getData(getString(R.string.selected_theme_color), Integer.class);

        // Separate preference file holding the launch counter and the login flag;
        // prefConfig.clearPreference is called above, but this file is read directly.
        sharedpre = getSharedPreferences("LOGINDATA", Context.MODE_PRIVATE);
        logineditor = sharedpre.edit();


        // Launch counter as it was before this launch; the increment below is what the next launch
        // will read.
        int countlogin = sharedpre.getInt("countlogin", 0);
        boolean islogin = sharedpre.getBoolean("is_login", false);

        // commit writes synchronously, so the increment is on disk even if the process ends soon
        // after.
        logineditor.putInt("countlogin", countlogin + 1);
        logineditor.commit();

        // Offers login on launches whose previous count is a multiple of 4 (counts 0, 4, 8, so the
        // 1st, 5th, 9th launch), only while is_login is false and a connection is available.
        if (countlogin % 4 == 0) {
            if (islogin == false) {
                if (CheckConnectivity.isconnected(MainActivity.this)) {
                    Handler mHandler = new Handler();
                    // Posted with a 500 ms delay, so the dialog opens after onCreate has returned
                    // and the activity window is showing.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            logindialog();
                        }
                    }, 500);

                }
            }

        }

        // A stored colour of 0 is treated as "no choice made yet".
        if (selectedColor != 0) {
            mainLayout.setBackgroundColor(selectedColor);
        } else {
            mainLayout.setBackgroundResource(R.color.colorPrimary);
        }

        // Fresh call order for this launch; it is saved below with SaveShuffle unless the intent
        // carries VALUE 33.
        for (int i = 1; i <= capacity; i++) {
            list.add(new Integer(i));
        }
        Collections.shuffle(list);
        Intent intent = null;

        // Only the VALUE extra is kept; the three list extras are read but their results are not
        // stored.
        try {
            intent = getIntent();
            intent.getSerializableExtra("NUMBERSLIST");
            intent.getSerializableExtra("NUMBERPOSITIONS");
            intent.getSerializableExtra("NUMBERS");
            value = intent.getIntExtra("VALUE", 0);

            // VALUE 33 takes the resume path without saving; any other value shows the reset toast
            // and saves the new shuffle through SaveShuffle.
            if (value == 33) {
                super.onResume();
            } else {
                Toast.makeText(this, "Please Reset Value", Toast.LENGTH_SHORT).show();
                prefConfig.SaveShuffle(list);

            }

        } catch (Exception e) {

            Log.d("Mytag", e.getMessage());
        }

        Log.d("TAG", "New random list = " + list);

        // resolveActivity returns null when no installed engine handles the TTS data check;
        // speakLanguage and textToSpeech then stay null, and generateRandomNumber tests
        // speakLanguage before speaking.
        PackageManager manager = getPackageManager();
        Intent checktts = new Intent();
        checktts.setAction(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA);
        ResolveInfo info = manager.resolveActivity(checktts, PackageManager.MATCH_DEFAULT_ONLY);
        if (info == null) {
            Toast.makeText(this, "Text to Speech is not supported by this device", Toast.LENGTH_SHORT).show();
        } else {

            try {

                startActivityForResult(checktts, TTS_CHECK_CODE);

                // The engine is created right after the check activity is launched, without
                // waiting for that activity's result.
                speakLanguage = new SpeakLanguage();
                textToSpeech = speakLanguage.TextToSpeechInit(MainActivity.this);

            } catch (ActivityNotFoundException e) {
                Toast.makeText(getApplicationContext(), "This Speech is not supported by this device", Toast.LENGTH_SHORT).show();
            }
        }

        gridView = findViewById(R.id.gridnumbers);
        btnplay = findViewById(R.id.play);
        // Context.getDrawable(int) needs API 21 and View.setForeground needs API 23, so the play
        // button is styled in two guarded steps.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            btnplay.setBackground(getDrawable(R.drawable.ripple_effect));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                btnplay.setForeground(getDrawable(R.drawable.play));
            }
        }

        btnsetting = findViewById(R.id.setting);
        btn_rateus = findViewById(R.id.rate_us);
        btn_pick_colour = findViewById(R.id.theme_colour);
        btnpause = findViewById(R.id.pause);
        // The pause button stays hidden and disabled until the timer dialog's Set button turns on
        // automatic calling.
        btnpause.setVisibility(View.GONE);
        btnreset = findViewById(R.id.reset);


        btnpause.setEnabled(false);

        btnreset.setOnClickListener(this);
        btnplay.setOnClickListener(this);

        btn_rateus.setOnClickListener(this);
        btn_pick_colour.setOnClickListener(this);
        btnpause.setOnClickListener(this);
        btnsetting.setOnClickListener(this);

        // The capacity argument only sizes the backing array; the loop below is what fills cells
        // 1..90.
        numbers = new ArrayList<>(capacity);

        for (int i = 1; i <= capacity; i++) {
            numbers.add(i);
        }

        // The grid adapter draws `numbers` and highlights whatever index list it is later given
        // through setSelectedPosition.
        adapter = new NumberAdapter(getApplicationContext(), numbers, activity);
        gridView.setAdapter(adapter);
        // Tapping any history row opens the last-five dialog; AutoCallTask later swaps in its own
        // listener that behaves the same way.
        listview.setOnItemClickListener(this);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Converts the tapped cell to a 1-based number; for example, index 0 becomes 1 and
                // index 89 becomes 90.
                MainActivity.this.position = position + 1;
            }
        });
        // Sample values written under the shared_pref_* keys; the reset button logs them back.
        prefConfig.saveData(getString(R.string.shared_pref_string), String.class, "StringValue");
        prefConfig.saveData(getString(R.string.shared_pref_boolean), Boolean.class, true);
        prefConfig.saveData(getString(R.string.shared_pref_int), Integer.class, 15);

    }

    /**
     * Called once from onCreate; displayInterstitial shows the ad only after loading has finished,
     * so an ad that is still loading is silently skipped.
     */
    private void loadInterstitialAd() {
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(getString(R.string.interstitial_ad));
        interstitial.loadAd(adIRequest);
    }

    /**
     * The isLoaded check means a 25th call made before the ad arrives shows nothing.
     */
    private void displayInterstitial() {
        if (interstitial.isLoaded()) {
            Log.d("TAG", "displayInterstitial");
            interstitial.show();
        }
    }

    /**
     * Skips the request when an ad is already loaded; the close, completed and failed callbacks
     * all call this method to get the next ad ready.
     */
    private void loadRewardedVideoAd() {
        Log.d("TAG", "Rewarded ad loading...");
        if (!rewardedVideoAd.isLoaded()) {
            rewardedVideoAd.loadAd(getResources().getString(R.string.rewarded_video_Ad),
                    new AdRequest.Builder().build());
        }
    }

    /**
     * Rebuilds the game view from saved state every time the activity comes back, for example
     * after PortraitHousie: the count, the history list and the highlighted grid indexes.
     */
    protected void onResume() {
        super.onResume();
        if (rewardedVideoAd != null) {
            rewardedVideoAd.resume(this);
        }


        count = prefConfig.getData(getString(R.string.housie_count), Integer.class);

        // numberlist and randomlist are replaced here by the lists that prefConfig returns, so
        // later picks append to these new objects.
        numberlist = prefConfig.GetRandomNumbers();
        arrayAdapter = new ArrayAdapter<Integer>(getApplicationContext(), R.layout.list_item, R.id.text1, numberlist);
        listview.setAdapter(arrayAdapter);
        randomlist = prefConfig.GetGridPosition();
        adapter.setSelectedPosition(randomlist);
        adapter.notifyDataSetChanged();
    }

    /**
     * A tap on any row shows the last five calls, oldest first; with fewer than five calls nothing
     * happens. For example, numberlist [12, 5, 77, 40, 3, 61] shows 5, 77, 40, 3, 61.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        if (numberlist.size() >= 5) {

            /**Get 5 last postition*/
            int number1 = numberlist.get(numberlist.size() - 5);
            int number2 = numberlist.get(numberlist.size() - 4);
            int number3 = numberlist.get(numberlist.size() - 3);
            int number4 = numberlist.get(numberlist.size() - 2);
            int number5 = numberlist.get(numberlist.size() - 1);

            /**Casting it into String*/
            number = String.valueOf(number1);
            this.number1 = String.valueOf(number2);
            this.number2 = String.valueOf(number3);
            this.number3 = String.valueOf(number4);
            this.number4 = String.valueOf(number5);

            // The local dialog shadows the `dialog` field, so the setting dialog reference is left
            // untouched.
            final Dialog dialog = new Dialog(this);
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.activity_number_dialog);
            dialog.setCancelable(true);
            txtnumber = dialog.findViewById(R.id.number);
            txtnumber1 = dialog.findViewById(R.id.number1);
            txtnumber2 = dialog.findViewById(R.id.number2);
            txtnumber3 = dialog.findViewById(R.id.number3);
            txtnumber4 = dialog.findViewById(R.id.number4);
            cancelBtn = dialog.findViewById(R.id.cancel);


            txtnumber.setText(String.valueOf(number1));
            txtnumber1.setText(String.valueOf(number2));
            txtnumber2.setText(String.valueOf(number3));
            txtnumber3.setText(String.valueOf(number4));
            txtnumber4.setText(String.valueOf(number5));

            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            dialog.show();

        }
    }

    /**
     * Draws one number when play is pressed. It reloads count from prefs when a positive value is
     * stored, draws list.get(count) and advances count, maps the value to its grid cell, saves the
     * lists, rebuilds the history, speaks the number, and re-arms the play button.
     */
    public void generateRandomNumber() {
        btnpause.setVisibility(View.GONE);

        // A stored count of 0 leaves the field as it is; for example, after reset the field is
        // already 0.
        if (prefConfig.getData(getString(R.string.housie_count), Integer.class) > 0) {
            count = prefConfig.getData(getString(R.string.housie_count), Integer.class);
        }
        // Indexes 0..89 remain while count ≤ 89; at 90 nothing is drawn and `random` keeps the
        // previous value, which the duplicate check below then ignores.
        if (count <= 89) {
            try {
                // The one-second sleep runs on the calling thread before the number is drawn.
                Thread.sleep(1000);
            } catch (InterruptedException ex) {
                ex.printStackTrace();
            }
            random = list.get(count++);

            // Only the pick that moves count from 89 to 90 reaches this branch; it reads
            // list.get(89) and opens the end-of-game dialog.
            if (count == 90) {
                btnplay.setEnabled(false);
                numberDisplayDialog();
            }
            prefConfig.saveData(getString(R.string.housie_count), Integer.class, count);
        }

        // Linear search for the drawn value; since numbers[i] == i + 1, a draw of 47 is found at
        // index 46, which is what gets highlighted.
        for (int i = 0; i < numbers.size(); i++) {
            if (random == numbers.get(i)) {
                // Prevents double entries when `random` did not change, for example when count is
                // already 90.
                if (!randomnumberList.contains(random)) {
                    randomlist.add(i);
                    numberlist.add(numbers.get(i));
                    randomnumberList.add(random);
                    Log.d("TAG", String.valueOf(randomlist));
                    Log.d("TAG", "Random List Size = " + randomlist.size());
                    Log.d("TAG", String.valueOf(randomnumberList));
                    Log.d("TAG", "randomnumberList Size = " + randomnumberList.size());
                    Log.d("TAG", String.valueOf(numberlist));
                    adapter.setSelectedPosition(randomlist);
                    adapter.notifyDataSetChanged();
                    break;
                }
            }
        }

        // Saving both lists after every pick is what lets onResume restore the grid and the
        // history.
        prefConfig.SaveRandomNumbers(numberlist);
        prefConfig.SaveGridPosition(randomlist);

        // A new adapter is built on the same numberlist each time, and the scroll is posted so it
        // runs after the list view has taken the new adapter.
        arrayAdapter = new ArrayAdapter<Integer>(getApplicationContext(), R.layout.list_item, R.id.text1, numberlist);
        listview.setAdapter(arrayAdapter);
        listview.post(new Runnable() {
            @Override
            public void run() {
                // Select the last row so it will scroll into view...
                listview.setSelection(arrayAdapter.getCount());
            }
        });

        // speakLanguage is null when the device has no text-to-speech engine, so calls continue
        // silently.
        if (speakLanguage != null) {
            speakLanguage.Speak(String.valueOf(random));
        }

        listview.setOnItemClickListener(MainActivity.this);

        /**Save shared preference*/
        randomprefs = getSharedPreferences("MyPrefs", MODE_PRIVATE);
        numbereditior = randomprefs.edit();
        numbereditior.putString("random", String.valueOf(randomlist));
        numbereditior.putString("number", String.valueOf(numberlist));
        numbereditior.apply();
        numbereditior.commit();
        // Re-enabling play (until the 90th draw) and resetting if_speak to false lets the next tap
        // through; the play case sets if_speak true before calling here, so a second tap during a
        // pick is ignored.
        btnplay.setEnabled(count < 90);
        prefConfig.saveData(getString(R.string.if_speak), Boolean.class, false);
        // Shows the interstitial after every 25th distinct call, at 25, 50 and 75 marked numbers.
        if (randomlist.size() % 25 == 0) {
            Log.d("TAG", "Show Interstritial");
            displayInterstitial();
        }

    }

    /**
     * End-of-game dialog with a transparent window background; the later setCancelable(true) is
     * the one that takes effect, so back or an outside tap closes it.
     */
    public void numberDisplayDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.number_display_dialog);
        dialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(true);
        dialog.show();
    }

    /**
     * Yes and No are routed to onClick's R.id.yes and R.id.no cases.
     */
    private void resetDialog() {
        resetDialog = new Dialog(this);
        resetDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        resetDialog.setContentView(R.layout.reset_dialog);
        resetDialog.setCancelable(true);
        btnyes = resetDialog.findViewById(R.id.yes);
        btnno = resetDialog.findViewById(R.id.no);
        btnyes.setOnClickListener(this);
        btnno.setOnClickListener(this);
        resetDialog.show();
    }

    /**
     * Sets running, then calls the runnable once at once; each run starts an AutoCallTask and reposts
     * itself after 2500 ms. AsyncTask.execute runs tasks one at a time on a shared serial
     * executor, and each task sleeps timeinmillis, so picks come at roughly the longer of 2.5 s
     * and timeinmillis; a 5 s timer gives about one pick every 5 s.
     */
    private void StartHandler() {
        running = true;
        autoCallRunnable = new Runnable() {
            @Override
            public void run() {
                autoCallTask = new AutoCallTask();
                autoCallTask.execute();
                handler.postDelayed(this, 2500);
            }
        };
        autoCallRunnable.run();
    }

    /**
     * Clearing `running` means a queued or sleeping AutoCallTask that has not drawn yet draws nothing,
     * and its onPostExecute does not speak.
     */
    private void StopHandler() {
        running = false;
        // Stop the pending auto-pick loop so a later start does not run a second one
        handler.removeCallbacksAndMessages(null);
        autoCallRunnable = new Runnable() {
            @Override
            public void run() {
                handler.removeCallbacks(null);
                autoCallRunnable = null;
            }
        };
    }

    /**
     * Set and Cancel go to onClick's R.id.set and R.id.canceltimer cases, which handle the entered
     * seconds.
     */
    private void showTimerDialog() {
        timerdialg = new Dialog(this);
        Objects.requireNonNull(timerdialg.getWindow()).requestFeature(Window.FEATURE_NO_TITLE);
        timerdialg.setContentView(R.layout.activity_timer_dialog);
        timerdialg.setCancelable(true);
        edtimer = timerdialg.findViewById(R.id.edtimer);
        btnset = timerdialg.findViewById(R.id.set);
        btncancel = timerdialg.findViewById(R.id.canceltimer);
        btncancel.setOnClickListener(this);
        btnset.setOnClickListener(this);
        timerdialg.show();
    }

    protected void onStop() {
        handler.removeCallbacks(null);
        super.onStop();
    }

    /**
     * Calls StopHandler whenever the activity leaves the foreground, for example when
     * PortraitHousie opens, so automatic calling does not continue in the background; the rewarded
     * ad is paused in step with the activity.
     */
    protected void onPause() {
        Log.d("TAG", "On Pause");

        handler.removeCallbacks(null);
        if (rewardedVideoAd != null) {
            rewardedVideoAd.pause(this);
        }
        StopHandler();
        super.onPause();
    }

    /**
     * Shuts the speech engine down, stops any running auto loop and calls prefConfig.RemoveList
     * before the activity is destroyed.
     */
    protected void onDestroy() {
        if (rewardedVideoAd != null) {
            rewardedVideoAd.destroy(this);
        }

        if (textToSpeech != null) {
            textToSpeech.stop();
            textToSpeech.shutdown();
        }
        if (running) {
            StopHandler();
        }

        prefConfig.RemoveList();
        handler.removeCallbacks(null);
        super.onDestroy();
    }

    /**
     * super is not called, so back only opens the confirmation; the activity finishes only when
     * the user taps Yes.
     */
    public void onBackPressed() {
        callExitDialog();
        handler.removeCallbacks(null);
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        Log.d("TAGG", "AdLoaded");
    }

    @Override
    public void onRewardedVideoAdOpened() {
        Log.d("TAGG", "AdOpened");
    }

    @Override
    public void onRewardedVideoStarted() {
        Log.d("TAGG", "VideoStarted");
    }

    /**
     * Loading again after close, completion or a failed load keeps an ad ready for the next time
     * the portrait button is pressed.
     */
    @Override
    public void onRewardedVideoAdClosed() {
        Log.d("TAGG", "AdClosed");
        loadRewardedVideoAd();
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
        Log.d("TAGG", "Rewarded");
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
        Log.d("TAGG", "AdLeftApplication");
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {
        Log.d("TAGG", "FailedToLoad");
        loadRewardedVideoAd();
    }

    @Override
    public void onRewardedVideoCompleted() {
        Log.d("TAGG", "Completed");
        loadRewardedVideoAd();
    }

    /**
     * Yes clears the saved preferences before finish, so the next launch starts without the stored
     * count or lists; the null listener on No only closes the dialog.
     */
    private void callExitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setIcon(R.drawable.warning)
                .setTitle("Confirm Exit?")
                .setMessage("Are you sure you want to exit the application?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        prefConfig.clearPreference();
                        finish();
                    }
                })
                .setNegativeButton("No", null);
        builder.show();
    }

    /**
     * Reuses one Dialog; setContentView replaces its views on each call. Picking a colour reads
     * the wheel pixel under the finger from the view's drawing cache, then applies it to the
     * preview swatch and the main layout.
     */
    public void openColorWheel() {
        colorPicker.setContentView(R.layout.color_picker);
        final ImageView colorWheel = colorPicker.findViewById(R.id.color_wheel);
        final View selectedView = colorPicker.findViewById(R.id.selected_color);

        if (selectedColor != 0) {
            selectedView.setBackgroundColor(selectedColor);
        }
        // The drawing cache gives a bitmap of the wheel as drawn, so touch coordinates, which are
        // relative to the view, map directly to bitmap pixels.
        colorWheel.setDrawingCacheEnabled(true);
        colorWheel.buildDrawingCache(true);

        colorWheel.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN || motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
                    bitmap = colorWheel.getDrawingCache();
                    // The bounds check keeps getPixel from throwing for touches that slide past
                    // the wheel's edges during a move.
                    if (bitmap.getHeight() > (int) motionEvent.getY() && bitmap.getWidth() > (int) motionEvent.getX()
                            && (int) motionEvent.getX() >= 0 && (int) motionEvent.getY() >= 0) {

                        int pixel = bitmap.getPixel((int) motionEvent.getX(), (int) motionEvent.getY());

                        red = Color.red(pixel);
                        green = Color.green(pixel);
                        blue = Color.blue(pixel);
                        // Color.rgb rebuilds the colour without its alpha, so a half-transparent
                        // wheel pixel such as 0x80FF0000 becomes opaque 0xFFFF0000.
                        selectedColor = Color.rgb(red, green, blue);
                        selectedView.setBackgroundColor(Color.rgb(red, green, blue));
                        mainLayout.setBackgroundColor(selectedColor);
                    }
                }

                // Runs on every touch event, including lifting the finger, so the last colour
                // touched is the one that is saved.
                prefConfig.saveData(getString(R.string.selected_theme_color), Integer.class, selectedColor);
                return true;
            }
        });
        colorPicker.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        colorPicker.show();
    }

    /**
     * Opens settings for language, automatic calling and sound. The saved values are applied with
     * setChecked before any listener is attached, so restoring them does not trigger the timer
     * dialog, a language change or a save.
     */
    public void showSettingDialog() {
        dialog = new Dialog(this);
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
        language = prefConfig.getData(getString(R.string.save_speak_language), String.class);

        // Known names check their button; any other stored name leaves all four unchecked.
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
        sound.setChecked(prefConfig.GetSpeakStatus());
        automated.setChecked(prefConfig.getData(getString(R.string.automated_status), Boolean.class));

        // Each choice changes the engine language and saves the name only when textToSpeech
        // exists; Hindi also needs API 21, because Locale.forLanguageTag was added there.
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.radiofrench:
                        french.setChecked(true);
                        if (textToSpeech != null) {
                            textToSpeech.setLanguage(Locale.FRENCH);
                            prefConfig.saveData(getString(R.string.save_speak_language), String.class, "FRENCH");
                        }
                        break;
                    case R.id.radioenglish:
                        english.setChecked(true);

                        if (textToSpeech != null) {
                            textToSpeech.setLanguage(Locale.ENGLISH);
                            prefConfig.saveData(getString(R.string.save_speak_language), String.class, "ENGLISH");
                        }
                        break;
                    case R.id.radiohindi:
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            if (textToSpeech != null) {
                                textToSpeech.setLanguage(Locale.forLanguageTag("hin"));
                                prefConfig.saveData(getString(R.string.save_speak_language), String.class, "HINDI");
                            }
                        }
                        break;
                    case R.id.radiospanish:
                        if (textToSpeech != null) {
                            textToSpeech.setLanguage(new Locale("spa", "MEX"));
                            prefConfig.saveData(getString(R.string.save_speak_language), String.class, "SPANISH");
                        }
                        break;
                }
                // Runs after every language change, whichever branch was taken: the engine is
                // shut down and built again, and the new one reads the saved language.
                if (speakLanguage != null) {
                    textToSpeech.shutdown();
                    textToSpeech = speakLanguage.TextToSpeechInit(MainActivity.this);
                }

            }
        });
        // Turning the switch on only opens the timer dialog; automated_status becomes true only
        // when Set is pressed there. Turning it off stops automatic calling, hides pause, shows
        // play and saves false.
        automated.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    showTimerDialog();
                } else {
                    StopHandler();
                    btnplay.setVisibility(View.VISIBLE);
                    btnpause.setVisibility(View.GONE);
                    prefConfig.saveData(getString(R.string.automated_status), Boolean.class, false);
                }
            }
        });

        sound.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // isPressed is true only for a user tap, so programmatic setChecked calls do not
                // save the sound status.
                if (compoundButton.isPressed())
                    prefConfig.SaveSpeakStatus(b);
                try {
                    if (!b && textToSpeech != null) {
                        textToSpeech.stop();
                    }
                } catch (Exception ex) {

                }
            }
        });
        imagecancel.setOnClickListener(this);
    }

    /**
     * The login button starts LoginTask and dismisses the dialog at once. The result
     * appears only as the is_login flag, which stops the dialog from being offered on later
     * launches.
     */
    public void logindialog() {
        logindialog = new Dialog(this);
        logindialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        logindialog.setContentView(R.layout.logindailog);
        logindialog.setCancelable(true);
        emailtext = logindialog.findViewById(R.id.emailtxt);
        loginbtn = logindialog.findViewById(R.id.loginbtns);
        alertcancelbtn = logindialog.findViewById(R.id.cancelbtn);
        logindialog.show();

        loginbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginTask loginTask = new LoginTask();
                loginTask.execute();
                logindialog.dismiss();
            }
        });
        alertcancelbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logindialog.dismiss();

            }
        });
    }

    /**
     * One dispatcher for the main buttons and for the buttons in the reset and timer dialogs;
     * cases are matched by view id.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.play:
                // if_speak works as an in-progress flag: it is set true here and cleared at the
                // end of generateRandomNumber.
                if (prefConfig.getData(getString(R.string.if_speak), Boolean.class) == false) {
                    btnplay.setEnabled(false);
                    prefConfig.saveData(getString(R.string.if_speak), Boolean.class, true);
                    generateRandomNumber();
                }

                break;
            case R.id.pause:
                // onClick already runs on the UI thread, so these runOnUiThread calls execute
                // immediately. The button toggles: if running, it stops and shows the play icon;
                // otherwise it starts and shows the pause icon.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (running) {
                                    StopHandler();
                                    btnpause.setBackgroundResource(R.drawable.play);
                                    Toast.makeText(getApplicationContext(), "Paused", Toast.LENGTH_SHORT).show();
                                } else {
                                    StartHandler();
                                    btnpause.setBackgroundResource(R.drawable.pause);
                                    Toast.makeText(getApplicationContext(), "Play", Toast.LENGTH_SHORT).show();
                                }

                            }
                        });
                    }
                });
                break;
            // Typing 5 gives timer 5 and timeinmillis 5000, and the loop starts 5 s later through
            // handler, so StopHandler also drops a start that is still pending. Empty or
            // non-numeric text throws at parseInt before anything changes, and leaves both dialogs
            // open.
            case R.id.set:
                try {
                    timer = Integer.parseInt(edtimer.getText().toString());
                    timeinmillis = timer * 1000;
                    prefConfig.saveData(getString(R.string.automated_status), Boolean.class, true);
                    btnpause.setEnabled(true);
                    btnpause.setVisibility(View.VISIBLE);
                    btnpause.setBackgroundResource(R.drawable.pause);
                    edtimer.setText("");
                    timerdialg.dismiss();
                    dialog.dismiss();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (timer != 0) {
                                        StartHandler();
                                    }
                                }
                            }, timeinmillis);
                        }
                    });
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }

                break;
            // Setting the switch back to false also fires its change listener, which repeats the
            // same hide, show and save.
            case R.id.canceltimer:
                timerdialg.dismiss();
                btnplay.setVisibility(View.VISIBLE);
                btnpause.setVisibility(View.GONE);
                prefConfig.saveData(getString(R.string.automated_status), Boolean.class, false);
                automated.setChecked(prefConfig.getData(getString(R.string.automated_status), Boolean.class));
                break;
            // Opens the confirmation and logs the sample values that onCreate stored under the
            // shared_pref_* keys.
            case R.id.reset:
                resetDialog();
                Log.d("TAG", prefConfig.getData(getString(R.string.shared_pref_string), String.class));
                Log.d("TAG", String.valueOf(prefConfig.getData(getString(R.string.shared_pref_int), Integer.class)));
                Log.d("TAG", String.valueOf(prefConfig.getData(getString(R.string.shared_pref_boolean), Boolean.class)));
                break;
            case R.id.yes:

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            running = false;
                            if (running) {
                                running = false;
                                handler.removeCallbacks(null);
                                StopHandler();
                            }
                            // Drops the pending auto-call repost so no further AutoCallTask is started
                            // after the reset.
                            handler.removeCallbacksAndMessages(null);
                            btnplay.setEnabled(true);
                            randomnumberList.clear();
                            prefConfig.clearPreference();
                            randomnumberList = new ArrayList<>();
                            count = 0;
                            random = 0;
                            // A new shuffle is saved at once, so the next pick and any recreated
                            // activity use the new order.
                            list = new ArrayList<>();
                            for (int i = 1; i <= capacity; i++) {
                                list.add(new Integer(i));
                            }
                            Collections.shuffle(list);
                            prefConfig.SaveShuffle(list);
                            Log.d("TAG", "New random list = " + list);

                            mainLayout.setBackgroundColor(getResources().getColor(R.color.colorPrimary));

                            // These are cleared in place: the history ArrayAdapter holds this same
                            // numberlist object, so notifyDataSetChanged shows the empty history;
                            // the grid adapter is handed the emptied randomlist again.
                            randomlist.clear();
                            adapter.setSelectedPosition(randomlist);
                            adapter.notifyDataSetChanged();
                            numberlist.clear();
                            randomData.clear();
                            arrayAdapter.notifyDataSetChanged();
                            resetDialog.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                break;
            case R.id.no:
                resetDialog.dismiss();
                break;


            // Sets the pause icon to play because starting the next activity triggers onPause,
            // which stops automatic calling. The call order, the called grid indexes and the grid
            // numbers are passed as ArrayList extras.
            case R.id.portrait:
                if (btnpause.getVisibility() == View.VISIBLE) {
                    btnpause.setBackgroundResource(R.drawable.play);
                }
                Intent portraitIntent = new Intent(this, PortraitHousie.class);
                portraitIntent.putExtra("NUMBERSLIST", list);
                portraitIntent.putExtra("NUMBERPOSITIONS", randomlist);
                portraitIntent.putExtra("NUMBERS", numbers);
                startActivity(portraitIntent);

                // The rewarded ad is shown over the newly started activity only if one has
                // finished loading.
                if (rewardedVideoAd.isLoaded()) {
                    Log.d("TAG", "Rewarded ad showing");
                    rewardedVideoAd.show();
                }
                break;
            case R.id.theme_colour:
                openColorWheel();
                break;
            case R.id.imgcancel:
                dialog.dismiss();
                break;

            case R.id.setting:
                showSettingDialog();
                break;

            case R.id.rate_us:

                // Opens this package's store listing with ACTION_VIEW; NEW_TASK lets it open in
                // its own task.
                final String appName = "com.client.kushthakkar.housienumberpicker";// application package name on the Play Store
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.setData(Uri.parse("https://play.google.com/store/apps/details?id="
                        + appName));
                startActivity(i);
                break;

            case R.id.more_apps:
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The target address comes from the more_app_link string resource.
                intent.setData(Uri.parse(getResources().getString(R.string.more_app_link)));
                startActivity(intent);

                break;

            case R.id.privacy_policy:
                // Receives the same three list extras as the portrait screen.
                Intent intentvw = new Intent(this, PrivacyPolicy.class);
                intentvw.putExtra("NUMBERSLIST", list);
                intentvw.putExtra("NUMBERPOSITIONS", randomlist);
                intentvw.putExtra("NUMBERS", numbers);
                startActivity(intentvw);
                break;

        }
    }

    /**
     * VALUE extra from the launching intent; onCreate treats 33 as resuming without saving a new
     * shuffle.
     */
    int value = 0;

    /**
     * Sends the login request on a background thread. The form data is the typed email, the fixed
     * device value "2", the SDK level as text, the locale's country display name and the app's
     * versionName; the JSON reply decides whether is_login is saved.
     */
    private class LoginTask extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... strings) {

            Configuration configuration = getApplicationContext().getResources().getConfiguration();
            String country = configuration.locale.getDisplayCountry();

            PackageInfo pkginfo = null;
            try {
                pkginfo = getApplicationContext().getPackageManager().getPackageInfo(getApplicationContext().getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            String sdk = Build.VERSION.SDK;
            String appdata = String.valueOf(pkginfo.versionName);

            HashMap<String, String> postDataParams = new HashMap<>();
            postDataParams.put("email", emailtext.getText().toString());
            postDataParams.put("device", "2");
            postDataParams.put("version", sdk);
            postDataParams.put("country", country);
            postDataParams.put("app_version", appdata);

            httpApiCalling = new HttpApiCalling("https://203.0.113.10/allapps/api/housi/login", postDataParams);
            String data = httpApiCalling.Apihit("https://203.0.113.10/allapps/api/housi/login", postDataParams);

            try {
                JSONObject jsonObject = new JSONObject(data);
                // getString turns a JSON boolean into text and parseBoolean ignores case, so both
                // true and "true" count; any other value, or "false", counts as failure. A missing
                // key throws and is caught below.
                boolean status = Boolean.parseBoolean(jsonObject.getString("success"));

                // Each getString below throws when its key is missing, so is_login is committed
                // only when data.message and all four users_details fields are present.
                if (status == true) {
                    JSONObject dataObject = jsonObject.getJSONObject("data");
                    String message = dataObject.getString("message");

                    JSONObject usersDetails = dataObject.getJSONObject("users_details");
                    String email = usersDetails.getString("email");
                    String updatedat = usersDetails.getString("updated_at");
                    String createdat = usersDetails.getString("created_at");
                    String id = usersDetails.getString("id");

                    logineditor.putBoolean("is_login", status);
                    logineditor.commit();

                }
                Log.d("Responsedata", data);

            } catch (JSONException e) {
                Log.d("Responsedata", e.getMessage());
            }
            return null;
        }
    }

    /**
     * One automatic pick. doInBackground sleeps and draws on a worker thread; onPostExecute then
     * marks and saves the number on the UI thread in the same way generateRandomNumber does.
     */
    class AutoCallTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            if (running) {
                // count and running are read again after the sleep: a play tap in the meantime has
                // drawn list.get(count) already, and a reset or pause has stopped automatic calling.
                // For example, count 10 sleeps, becomes 11, and draws list.get(10).
                int cnt = count;
                if (cnt <= 89) {
                    try {
                        Thread.sleep(timeinmillis);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    cnt = count;
                    if (running && cnt <= 89) {
                        count = count + 1;
                        random = list.get(cnt);
                    }
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // When nothing was drawn (paused, or count already 90), `random` still holds the
            // previous value, which is already in randomnumberList, or 0 after a reset, so nothing
            // is added or saved.
            for (int i = 0; i < numbers.size(); i++) {
                if (random == numbers.get(i)) {
                    if (!randomnumberList.contains(random)) {
                        randomlist.add(i);
                        numberlist.add(numbers.get(i));
                        randomnumberList.add(random);
                        adapter.setSelectedPosition(randomlist);
                        adapter.notifyDataSetChanged();
                        prefConfig.SaveRandomNumbers(numberlist);
                        // The count is saved only when a new number was marked, together with both
                        // lists.
                        prefConfig.saveData(getString(R.string.housie_count), Integer.class, count);
                        prefConfig.SaveGridPosition(randomlist);
                        break;
                    }
                }
            }

            arrayAdapter = new ArrayAdapter<Integer>(getApplicationContext(), R.layout.list_item, R.id.text1, numberlist);
            listview.setAdapter(arrayAdapter);

            // Replaces the activity as the history listener with an equivalent one. With fewer
            // than five calls it shows the whole list in a toast instead, for example "You
            // clicked[12, 5]".
            listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                String number, number1, number2, number3, number4;
                TextView txtnumber, txtnumber1, txtnumber2, txtnumber3, txtnumber4;
                Button btncancel;

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (numberlist.size() >= 5) {

                        /**Get 5 last postition*/
                        int number1 = numberlist.get(numberlist.size() - 5);
                        int number2 = numberlist.get(numberlist.size() - 4);
                        int number3 = numberlist.get(numberlist.size() - 3);
                        int number4 = numberlist.get(numberlist.size() - 2);
                        int number5 = numberlist.get(numberlist.size() - 1);

                        /**Casting it into String*/
                        number = String.valueOf(number1);
                        this.number1 = String.valueOf(number2);
                        this.number2 = String.valueOf(number3);
                        this.number3 = String.valueOf(number4);
                        this.number4 = String.valueOf(number5);

                        final Dialog dialog = new Dialog(MainActivity.this);
                        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.activity_number_dialog);
                        dialog.setCancelable(true);
                        txtnumber = dialog.findViewById(R.id.number);
                        txtnumber1 = dialog.findViewById(R.id.number1);
                        txtnumber2 = dialog.findViewById(R.id.number2);
                        txtnumber3 = dialog.findViewById(R.id.number3);
                        txtnumber4 = dialog.findViewById(R.id.number4);
                        btncancel = dialog.findViewById(R.id.cancel);

                        txtnumber.setText(number1 + "");
                        txtnumber1.setText(number2 + "");
                        txtnumber2.setText(number3 + "");
                        txtnumber3.setText(number4 + "");
                        txtnumber4.setText(number5 + "");

                        btncancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                dialog.dismiss();

                            }
                        });
                        dialog.show();


                    } else {
                        Toast.makeText(getApplicationContext(), "You clicked" + numberlist, Toast.LENGTH_SHORT).show();
                    }
                }
            });

            // Speaks only while automatic calling is still on, so a task that finishes after pause
            // stays silent.
            if (running && speakLanguage != null) {
                speakLanguage.Speak(String.valueOf(random));
            }
        }
    }
}
