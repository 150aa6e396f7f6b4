/*
 * Runs a number-calling game over the values 1 to 90: a shuffled list fixes the draw order, and
 * the shared counter count walks through it one draw at a time. Draws come from a TimerTask that
 * the play button starts every 2000 ms, or from a background thread started by the settings
 * dialog's automatic switch every 5000 ms. Each of these posts a UI update that highlights the
 * drawn cell in the grid, shows up to three recent draws in the list view, and sets a list click
 * handler that opens a dialog of the last five draws. The pause button stops both sources, and
 * reset reshuffles and clears the lists. count, random and running are written on worker threads
 * and read by the UI runnables, so the order of draw, then post, matters.
 */
package com.client.kushthakkar.housienumberpicker;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.View;
import android.view.Window;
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

import com.client.kushthakkar.housienumberpicker.Adapters.NumberAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class TimerActivity extends AppCompatActivity {
    TimerActivity activity;
    TextToSpeech textToSpeech;
    /**
     * Request code passed with the TTS data check intent that onCreate starts.
     */
    private static final int TTS_CHECK_CODE = 101;
    /**
     * A cancelled Timer cannot schedule again, so the play handler creates a new one on each
     * start; StopHandler and the next play press cancel it.
     */
    public Timer randomnumbertimer;
    private GridView gridView;
    private Button btnsetting, btnplay, btnpause, btnreset;
    /**
     * 1-based value of the grid cell tapped last, set only by the grid click listener.
     */
    int position;
    Dialog dialog;
    private ListView listview;
    SharedPreferences.Editor editor;
    SharedPreferences.Editor numbereditior;
    private ArrayAdapter<Integer> arrayAdapter;
    private NumberAdapter adapter;
    private SharedPreferences randomprefs;
    private SharedPreferences soundprefs;
    private Button btnset, btncancel;
    EditText edtimer;
    /**
     * Grid indexes (0-based) of the drawn numbers, passed to the adapter so it can highlight those
     * cells; drawing 17 adds index 16.
     */
    private ArrayList<Integer> randomlist;
    /**
     * Drawn values in draw order. It feeds the recent-numbers list and the five-number dialog, and
     * reset clears it.
     */
    private ArrayList<Integer> numberlist;
    Runnable runnable;
    /**
     * Monitor that the auto-draw thread waits on while mPaused is true, once its draw loop has
     * ended.
     */
    private Object mPauseLock;
    private Dialog timerdialg;
    private int timer;
    private long timeinmillis;
    /**
     * Most recent drawn value. A worker thread writes it, and the posted UI runnables and the
     * speak methods read it later, so they see whatever value is current when they run.
     */
    volatile int random;
    String randomnumber;
    /**
     * Draw order for one game; count indexes into it, and each value appears once, so no number
     * repeats until reset.
     */
    ArrayList<Integer> list = new ArrayList<>();
    /**
     * Number of draws made so far and the index of the next one. Draw loops only draw while it is
     * at most 89, so it ends at 90 after a full game.
     */
    volatile int count = 0;
    private ArrayList<Integer> numbers;
    private boolean mPaused = false;
    /**
     * The start flag of the current task is also the play button's on/off state.
     */
    GenerateTask genTask = new GenerateTask();
    /**
     * Replaced on each draw by the newest three drawn values, newest first.
     */
    private ArrayList<Integer> randomData = new ArrayList<>();
    private ImageView timerimg;
    /**
     * A Handler with no arguments binds to the looper of the thread that builds the activity, so
     * posted runnables run on that thread.
     */
    Handler handler = new Handler();
    Runnable autoCallRunnable;
    /**
     * Read at the head of the auto-draw loops; StopHandler and stopRunning clear it, and
     * StartNumberThread sets it again.
     */
    volatile boolean running = true;
    public boolean stop = false;
    /**
     * Background draw thread from StartNumberThread, kept so onBackPressed can stop it.
     */
    private volatile Thread thread;
    private volatile boolean paused = false;
    /**
     * Grid size. numbersArray and the 89 bound in every draw loop are fixed at 90, so draws assume
     * this stays 90.
     */
    private int capacity = 90;

    /**
     * Builds the shuffled draw order, starts the TTS data check and engine, fills the grid with
     * 1..capacity, and wires the reset, play, pause, settings and grid-click handlers.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);
        mPauseLock = new Object();
        listview = findViewById(R.id.list);
        // The same "MyPrefs" file is opened again when generateRandomNumber saves the drawn lists.
        randomprefs = getSharedPreferences("MyPrefs", MODE_PRIVATE);
        // Holds the values 1 to 90 in order. They are shuffled below, so the draw order is random
        // but each value is drawn at most once per game.
        final int[] numbersArray = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27, 28, 29, 30, 31, 32, 33, 34, 35, 36, 37, 38, 39, 40, 41, 42, 43, 44, 45, 46, 47, 48, 49, 50, 51, 52, 53, 54, 55, 56, 57, 58, 59, 60, 61, 62, 63, 64, 65, 66, 67, 68, 69, 70, 71, 72, 73, 74, 75, 76, 77, 78, 79, 80, 81, 82, 83, 84, 85, 86, 87, 88, 89, 90};
        randomlist = new ArrayList<>();
        numberlist = new ArrayList<>();
        for (int integer : numbersArray) {
            list.add(new Integer(integer));
        }

        // The reset handler shuffles this list again and sets count back to 0 for a new game.
        Collections.shuffle(list);

        // The TTS data check result comes back through the activity result with TTS_CHECK_CODE as
        // its request code.
        Intent checkIntent = new Intent();
        checkIntent.setAction(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA);
        startActivityForResult(checkIntent, TTS_CHECK_CODE);
        // Binding to the speech engine is asynchronous; onInit later gets SUCCESS or an error
        // status in i, and speech calls made before that can fail.
        textToSpeech = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(final int i) {
                // setLanguage and its result check run on a new thread. That thread has no Looper,
                // so the toast is posted to the UI thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        if (i == TextToSpeech.SUCCESS) {

                            // LANG_MISSING_DATA and LANG_NOT_SUPPORTED are the failure codes; any
                            // other result means English is usable, so the voice is tuned only
                            // then.
                            int result = textToSpeech.setLanguage(Locale.ENGLISH);
                            if (result == TextToSpeech.LANG_MISSING_DATA
                                    || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(getApplicationContext(), "This Language is not supported", Toast.LENGTH_LONG).show();
                                    }
                                });
                                Log.e("error", "This Language is not supported");
                            } else {

                                // Pitch 0.6 lowers the voice below the normal 1.0, and rate 1.0
                                // keeps normal speed.
                                textToSpeech.setPitch(0.6f);
                                textToSpeech.setSpeechRate(1.0f);

                            }

                        }
                    }
                }).start();
            }
        });
        gridView = findViewById(R.id.gridnumbers);
        btnplay = findViewById(R.id.play);
        btnsetting = findViewById(R.id.setting);
        btnpause = findViewById(R.id.pause);
        btnreset = findViewById(R.id.reset);

        // Reset restarts the game without stopping an active timer or thread; the next draw reads
        // list.get(0) from the new order.
        btnreset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click arrives on the main thread, where runOnUiThread runs the runnable at
                // once rather than queueing it.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {

                            count = 0;
                            Collections.shuffle(list);
                            randomlist.clear();
                            // Passing the emptied randomlist clears every grid highlight.
                            adapter.setSelectedPosition(randomlist);
                            adapter.notifyDataSetChanged();
                            numberlist.clear();
                            randomData.clear();
                            // arrayAdapter wraps either randomData or numberlist, both now empty,
                            // so the list view empties. Before the first draw arrayAdapter is
                            // still null, and the exception from this call is caught below after
                            // the lists are already cleared.
                            arrayAdapter.notifyDataSetChanged();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });

            }
        });
        // Index i holds the value i + 1, so a drawn value's grid index is value - 1.
        numbers = new ArrayList<Integer>(capacity);

        for (int i = 1; i <= capacity; i++) {
            numbers.add(i);
        }
        adapter = new NumberAdapter(getApplicationContext(), numbers, null);
        gridView.setAdapter(adapter);

        btnplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first press schedules a new genTask at a fixed 2000 ms period on a new
                // Timer. The next press clears start and cancels that Timer.
                if(!genTask.start) {
                    // A TimerTask can be scheduled only once, so each start needs a fresh task
                    // instance.
                    genTask = new GenerateTask();
                    genTask.start = true;
                    randomnumbertimer = new Timer();
                    // A delay of 0 makes the first draw at once. Timer.schedule with a period uses
                    // fixed delay, so a late tick pushes the later ones back.
                    randomnumbertimer.schedule(genTask, 0, 2000);
                }else {
                    genTask.start = false;
                    // cancel drops the ticks still to come, but a tick already running finishes
                    // its draw.
                    randomnumbertimer.cancel();

                }

                }

        });

        // Toast and StopHandler both run within this click, because runOnUiThread on the main
        // thread runs immediately, even when nested.
        btnpause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        Toast.makeText(getApplicationContext(), "Wait for Thread to Stop", Toast.LENGTH_SHORT).show();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                StopHandler();
                            }
                        });

                    }
                });

            }
        });

        // A new dialog is built on each click, so these listener fields always point at the views
        // of the dialog opened last.
        btnsetting.setOnClickListener(new View.OnClickListener() {
            private RadioGroup rg, rg1;
            private Switch automated, sound;
            private RadioButton english, french, hindi, spanish;
            private ImageView imagecancel;

            @Override
            public void onClick(View v) {
                // Stored in the field that StartNumberThread and StartHandler dismiss, so those
                // methods rely on the settings dialog having been opened first.
                dialog = new Dialog(TimerActivity.this);
                // requestFeature has to come before setContentView, or the window throws.
                dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.setting_dialog);
                dialog.setCancelable(true);

                automated = dialog.findViewById(R.id.simpleSwitch);
                sound = dialog.findViewById(R.id.soundSwitch);
                imagecancel = dialog.findViewById(R.id.imgcancel);
                rg = dialog.findViewById(R.id.radiogrouplang);
                french = dialog.findViewById(R.id.radiofrench
                );
                english = dialog.findViewById(R.id.radioenglish);
                hindi = dialog.findViewById(R.id.radiohindi);
                spanish = dialog.findViewById(R.id.radiospanish);
                dialog.show();
                // soundprefs is first assigned here, and speak and the four language methods read
                // it, so they need the settings dialog to have been opened.
                soundprefs = getSharedPreferences("SoundPrefs", MODE_PRIVATE);

                // Each language method changes the engine language and speaks the last drawn
                // number only when the stored sound flag is true; otherwise the choice has no
                // effect. Only English and Hindi show a toast.
                rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        if (checkedId == R.id.radioenglish) {
                            speakEnglish();
                            Toast.makeText(TimerActivity.this, "You selected English", Toast.LENGTH_SHORT).show();

                        }
                        if (checkedId == R.id.radiohindi) {
                            speakHindi();
                            Toast.makeText(TimerActivity.this, "You selected Hindi", Toast.LENGTH_SHORT).show();


                        }
                        if (checkedId == R.id.radiospanish) {
                            speakSpanish();

                        }
                        if (checkedId == R.id.radiofrench) {
                            speakFrench();
                        }

                    }
                });

                // Runs before the listener is attached, so it does not fire it; the switch always
                // opens unchecked.
                automated.setChecked(false);

                automated.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Only switching on acts; switching off does nothing. StartNumberThread
                        // dismisses the same dialog again.
                        if (isChecked) {
                            dialog.dismiss();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    StartNumberThread();
                                }
                            });



                        }
                    }
                });
                // Opens unchecked whatever is stored. Only true is ever written, so once saved the
                // "data" flag stays true across later dialogs.
                sound.setChecked(false);
                //providing listener on switch
                sound.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {

                            editor = soundprefs.edit();
                            editor.putBoolean("data", isChecked);
                            // apply queues the write in the background, and commit then writes the
                            // same change synchronously.
                            editor.apply();
                            editor.commit();

                        }
                    }
                });
                imagecancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });


            }
        });
        Log.d("size", String.valueOf(numbers));
        // Tapping a cell only shows a toast; it does not change any draw state.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, final View view, int i, long id) {

                // Adapter positions are 0-based, so tapping the first cell gives i = 0 and
                // position 1, the value shown there.
                position = i + 1;


                Toast.makeText(getApplicationContext(), "Clicked:" + position, Toast.LENGTH_SHORT).show();

            }
        });
    }

    /**
     * Runs on the Timer's own thread each tick. After 90 draws the ticks keep coming but do
     * nothing, until play or pause cancels the Timer.
     */
    private class GenerateTask extends TimerTask {
        /**
         * Written on the main thread and read on the Timer thread, so volatile makes a stop
         * visible to the next tick.
         */
        private volatile boolean start = false;

        @Override
        public void run() {
            if (start && count <= 89) {
                // Each tick draws one number, and the UI update below marks it.
                random = list.get(count++);
                // Views may only be touched on the main thread, so the drawing of the number and
                // the view update happen on different threads.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // random is an int and numbers.get(i) an Integer, so == unboxes and
                        // compares values; since numbers[i] = i + 1, a draw of 42 matches at i =
                        // 41.
                        for (int i = 0; i < numbers.size(); i++) {
                            if (random == numbers.get(i)) {
                                randomlist.add(i);
                                numberlist.add(numbers.get(i));
                                adapter.setSelectedPosition(randomlist);
                                adapter.notifyDataSetChanged();
                                break;
                            }
                        }


                        // Newest first: numberlist [5, 17, 42, 8] gives randomData [8, 42, 17].
                        randomData = new ArrayList<Integer>();
                        if (numberlist.size() >= 3) {

                            randomData.add(numberlist.get(numberlist.size() - 1));
                            randomData.add(numberlist.get(numberlist.size() - 2));
                            randomData.add(numberlist.get(numberlist.size() - 3));
                            // A new adapter is built and set on each draw rather than updating the
                            // old one; list_item must contain a TextView with id text1.
                            arrayAdapter = new ArrayAdapter<Integer>(getApplicationContext(),
                                    R.layout.list_item, R.id.text1, randomData);
                            listview.setAdapter(arrayAdapter);
                        } else {

                            // With one or two draws the whole numberlist is shown, oldest first,
                            // for example [5, 17].
                            arrayAdapter = new ArrayAdapter<Integer>(getApplicationContext(),
                                    R.layout.list_item, R.id.text1, numberlist);
                            listview.setAdapter(arrayAdapter);
                        }
                        // Set again on each draw. The clicked row is ignored; any click shows the
                        // last five draws, oldest to newest.
                        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            TextView txtnumber, txtnumber1, txtnumber2, txtnumber3, txtnumber4;
                            Button btncancel;
                            String number, number1, number2, number3, number4;

                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                                // With fewer than five draws, the toast lists every drawn number
                                // instead.
                                if (numberlist.size() >= 5) {
                                    int mynumber, mynumber1, mynumber2, mynumber3, mynumber4;

                                    // With seven draws, indexes 2 to 6 are read, so mynumber is
                                    // the fifth newest and mynumber4 the newest.
                                    mynumber = numberlist.get(numberlist.size() - 5);
                                    mynumber1 = numberlist.get(numberlist.size() - 4);
                                    mynumber2 = numberlist.get(numberlist.size() - 3);
                                    mynumber3 = numberlist.get(numberlist.size() - 2);
                                    mynumber4 = numberlist.get(numberlist.size() - 1);
                                    number = String.valueOf(mynumber);
                                    number1 = String.valueOf(mynumber1);
                                    number2 = String.valueOf(mynumber2);
                                    number3 = String.valueOf(mynumber3);
                                    number4 = String.valueOf(mynumber4);
                                    // This local dialog hides the settings-dialog field; it is
                                    // final so the cancel listener can dismiss it.
                                    final Dialog dialog = new Dialog(TimerActivity.this);
                                    dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                                    dialog.setContentView(R.layout.activity_number_dialog);
                                    dialog.setCancelable(true);
                                    txtnumber = dialog.findViewById(R.id.number);
                                    txtnumber1 = dialog.findViewById(R.id.number1);
                                    txtnumber2 = dialog.findViewById(R.id.number2);
                                    txtnumber3 = dialog.findViewById(R.id.number3);
                                    txtnumber4 = dialog.findViewById(R.id.number4);
                                    btncancel = dialog.findViewById(R.id.cancel);
                                    txtnumber.setText("" + mynumber);
                                    txtnumber1.setText("" + mynumber1);
                                    txtnumber2.setText("" + mynumber2);
                                    txtnumber3.setText("" + mynumber3);
                                    txtnumber4.setText("" + mynumber4);


                                    btncancel.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialog.dismiss();
                                        }
                                    });
                                    dialog.show();

                                } else {

                                    Toast.makeText(getApplicationContext(), "Tou clicked" + String.valueOf(numberlist), Toast.LENGTH_SHORT).show();

                                }

                            }
                        });
                    }
                });
            }
        }
    }

    /**
     * Makes one draw and updates the views directly on the calling thread, so it must run on the
     * main thread; it then saves the drawn lists.
     */
    private void generateRandomNumber() {
        // After 90 draws count stays at 90 and random keeps its last value, and the steps below
        // run with that value again.
        if (count <= 89) {
            random = list.get(count);
            count++;
        }

        for (int i = 0; i < numbers.size(); i++) {
            if (random == numbers.get(i)) {
                randomlist.add(i);
                numberlist.add(numbers.get(i));
                Log.d("selectedList", String.valueOf(randomlist));
                adapter.setSelectedPosition(randomlist);
                adapter.notifyDataSetChanged();
                break;
            }
        }


        randomData = new ArrayList<Integer>();
        if (numberlist.size() >= 3) {

            randomData.add(numberlist.get(numberlist.size() - 1));
            randomData.add(numberlist.get(numberlist.size() - 2));
            randomData.add(numberlist.get(numberlist.size() - 3));
            arrayAdapter = new ArrayAdapter<Integer>(getApplicationContext(),
                    R.layout.list_item, R.id.text1, randomData);
            listview.setAdapter(arrayAdapter);
        } else {

            arrayAdapter = new ArrayAdapter<Integer>(getApplicationContext(),
                    R.layout.list_item, R.id.text1, numberlist);
            listview.setAdapter(arrayAdapter);
        }
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            TextView txtnumber, txtnumber1, txtnumber2, txtnumber3, txtnumber4;
            Button btncancel;
            String number, number1, number2, number3, number4;

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Five or more draws fill all five dialog views; exactly four fill the first four
                // and also show a toast. With one to three draws a click does nothing.
                if (numberlist.size() >= 5) {
                    int mynumber, mynumber1, mynumber2, mynumber3, mynumber4;

                    mynumber = numberlist.get(numberlist.size() - 5);
                    mynumber1 = numberlist.get(numberlist.size() - 4);
                    mynumber2 = numberlist.get(numberlist.size() - 3);
                    mynumber3 = numberlist.get(numberlist.size() - 2);
                    mynumber4 = numberlist.get(numberlist.size() - 1);
                    number = String.valueOf(mynumber);
                    number1 = String.valueOf(mynumber1);
                    number2 = String.valueOf(mynumber2);
                    number3 = String.valueOf(mynumber3);
                    number4 = String.valueOf(mynumber4);
                    final Dialog dialog = new Dialog(TimerActivity.this);
                    dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.activity_number_dialog);
                    dialog.setCancelable(true);
                    txtnumber = dialog.findViewById(R.id.number);
                    txtnumber1 = dialog.findViewById(R.id.number1);
                    txtnumber2 = dialog.findViewById(R.id.number2);
                    txtnumber3 = dialog.findViewById(R.id.number3);
                    txtnumber4 = dialog.findViewById(R.id.number4);
                    btncancel = dialog.findViewById(R.id.cancel);
                    txtnumber.setText("" + mynumber);
                    txtnumber1.setText("" + mynumber1);
                    txtnumber2.setText("" + mynumber2);
                    txtnumber3.setText("" + mynumber3);
                    txtnumber4.setText("" + mynumber4);


                    btncancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();

                } else if (numberlist.size() >= 4) {
                    int mynumber, mynumber1, mynumber2, mynumber3;

                    // For numberlist [3, 9, 27, 81], mynumber is 3 and mynumber3 is 81.
                    mynumber = numberlist.get(numberlist.size() - 4);
                    mynumber1 = numberlist.get(numberlist.size() - 3);
                    mynumber2 = numberlist.get(numberlist.size() - 2);
                    mynumber3 = numberlist.get(numberlist.size() - 1);
                    number = String.valueOf(mynumber);
                    number1 = String.valueOf(mynumber1);
                    number2 = String.valueOf(mynumber2);
                    number3 = String.valueOf(mynumber3);
                    final Dialog dialog = new Dialog(TimerActivity.this);
                    dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.activity_number_dialog);
                    dialog.setCancelable(true);
                    txtnumber = dialog.findViewById(R.id.number);
                    txtnumber1 = dialog.findViewById(R.id.number1);
                    txtnumber2 = dialog.findViewById(R.id.number2);
                    txtnumber3 = dialog.findViewById(R.id.number3);
                    btncancel = dialog.findViewById(R.id.cancel);
                    txtnumber.setText("" + mynumber);
                    txtnumber1.setText("" + mynumber1);
                    txtnumber2.setText("" + mynumber2);
                    txtnumber3.setText("" + mynumber3);


                    btncancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();

                    Toast.makeText(getApplicationContext(), "You clicked" + String.valueOf(numberlist), Toast.LENGTH_SHORT).show();


                }
            }
        });

        // Save the drawn positions and numbers to shared preferences
        // Both lists are stored as their toString form, for example "[4, 17]". Reading them back
        // needs that bracketed, comma-separated format to be parsed.
        randomprefs = getSharedPreferences("MyPrefs", MODE_PRIVATE);

        numbereditior = randomprefs.edit();
        numbereditior.putString("random", String.valueOf(randomlist));
        numbereditior.putString("number", String.valueOf(numberlist));
        numbereditior.apply();
        numbereditior.commit();


    }


    /**
     * Speaks the last drawn number when the stored sound flag is true. QUEUE_FLUSH drops any
     * speech still queued, and the null Bundle and utterance id pass no extra options. Before the
     * settings dialog sets soundprefs, the exception is caught and logged.
     */
    private void speak() {
        try {
            if (soundprefs.getBoolean("data", false)) {
                String numbers = String.valueOf(random);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    textToSpeech.speak(numbers, TextToSpeech.QUEUE_FLUSH, null, null);
                } else textToSpeech.speak(numbers, TextToSpeech.QUEUE_FLUSH, null, null);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Shows the current drawn value in a large single-number dialog; the second setCancelable call
     * overrides the first, so the dialog can be cancelled.
     */
    private void numberDisplayDialog() {

        final Dialog dialog = new Dialog(TimerActivity.this);

        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.number_display_dialog);
        dialog.setCancelable(true);
        TextView txtnumber = dialog.findViewById(R.id.high_score_image);
        randomnumber = String.valueOf(random);

        txtnumber.setText(randomnumber);
        dialog.show();
    }

    /**
     * Starts a background thread that draws one number every 5000 ms until running is cleared or
     * all 90 are drawn.
     */
    private void StartNumberThread() {
        dialog.dismiss();
        // Set again here so that a later call after a pause resumes drawing from the current
        // count.
        running = true;

        // Each call creates a new thread and replaces the field. A thread already looping keeps
        // going and advances the same count.
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (running && count <= 89) {
                    // count and random are shared with the UI runnables without locking. Each draw
                    // is posted as soon as it is made, 5000 ms before the next one changes random.
                    // running is checked before each draw, so pause stops the loop. The draw takes
                    // list.get(count), so after a reset it starts again from the new order's start.
                    for (int i = count; i <= 89 && running; i++) {
                        try {
                            // The sleep comes before the draw, so the first number appears 5000 ms
                            // after the switch is turned on.
                            Thread.sleep(5000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        // A pause during the sleep still lets this draw happen, because running is
                        // only read again at the loop head.
                        random = list.get(count++);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // There is no break here, but each value appears in numbers once,
                                // so at most one cell matches.
                                for (int i = 0; i < numbers.size(); i++) {
                                    if (random == numbers.get(i)) {
                                        randomlist.add(i);
                                        numberlist.add(numbers.get(i));
                                        adapter.setSelectedPosition(randomlist);
                                        adapter.notifyDataSetChanged();
                                    }
                                }


                                randomData = new ArrayList<Integer>();
                                if (numberlist.size() >= 3) {

                                    randomData.add(numberlist.get(numberlist.size() - 1));
                                    randomData.add(numberlist.get(numberlist.size() - 2));
                                    randomData.add(numberlist.get(numberlist.size() - 3));
                                    arrayAdapter = new ArrayAdapter<Integer>(getApplicationContext(),
                                            R.layout.list_item, R.id.text1, randomData);
                                    listview.setAdapter(arrayAdapter);
                                } else {

                                    arrayAdapter = new ArrayAdapter<Integer>(getApplicationContext(),
                                            R.layout.list_item, R.id.text1, numberlist);
                                    listview.setAdapter(arrayAdapter);
                                }
                                listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    TextView txtnumber, txtnumber1, txtnumber2, txtnumber3, txtnumber4;
                                    Button btncancel;
                                    String number, number1, number2, number3, number4;

                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                                        if (numberlist.size() >= 5) {
                                            int mynumber, mynumber1, mynumber2, mynumber3, mynumber4;

                                            mynumber = numberlist.get(numberlist.size() - 5);
                                            mynumber1 = numberlist.get(numberlist.size() - 4);
                                            mynumber2 = numberlist.get(numberlist.size() - 3);
                                            mynumber3 = numberlist.get(numberlist.size() - 2);
                                            mynumber4 = numberlist.get(numberlist.size() - 1);
                                            number = String.valueOf(mynumber);
                                            number1 = String.valueOf(mynumber1);
                                            number2 = String.valueOf(mynumber2);
                                            number3 = String.valueOf(mynumber3);
                                            number4 = String.valueOf(mynumber4);
                                            final Dialog dialog = new Dialog(TimerActivity.this);
                                            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                                            dialog.setContentView(R.layout.activity_number_dialog);
                                            dialog.setCancelable(true);
                                            txtnumber = dialog.findViewById(R.id.number);
                                            txtnumber1 = dialog.findViewById(R.id.number1);
                                            txtnumber2 = dialog.findViewById(R.id.number2);
                                            txtnumber3 = dialog.findViewById(R.id.number3);
                                            txtnumber4 = dialog.findViewById(R.id.number4);
                                            btncancel = dialog.findViewById(R.id.cancel);
                                            txtnumber.setText("" + mynumber);
                                            txtnumber1.setText("" + mynumber1);
                                            txtnumber2.setText("" + mynumber2);
                                            txtnumber3.setText("" + mynumber3);
                                            txtnumber4.setText("" + mynumber4);


                                            btncancel.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    dialog.dismiss();
                                                }
                                            });
                                            dialog.show();

                                        } else {

                                            Toast.makeText(getApplicationContext(), "Tou clicked" + String.valueOf(numberlist), Toast.LENGTH_SHORT).show();


                                        }
                                    }
                                });
                            }
                        });
                    }

                }
                // After drawing ends, the thread blocks here while mPaused is true and wakes on a
                // notify of mPauseLock; an interrupt is swallowed and the wait is checked again.
                synchronized (mPauseLock) {
                    while (mPaused) {
                        try {
                            mPauseLock.wait();
                        } catch (InterruptedException e) {
                        }
                    }
                }
            }
        });
        thread.start();
        // Logs the name of the calling thread, not of the thread just started.
        Log.d("ThreadName", Thread.currentThread().getName());
    }
    /**
     * Runs the draw runnable at once on the calling thread. Its loop sleeps 2000 ms per draw
     * inside run, so the caller stays blocked until the remaining draws finish.
     */
    private void StartHandler(){
        Runnable autoCallRunnable = new Runnable() {
            @Override
            public void run() {
                // Dismisses the settings dialog on every run, including each repost.
                dialog.dismiss();
                if (running) {
                    // The loop index is the draw index, and count stays one ahead of it: with
                    // count 10, random is list.get(10) and count becomes 11.
                    for (int i = count; i <= 89; i++) {
                        count++;
                        random = list.get(i);
                        try {
                            Thread.sleep(2000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        // On the main thread runOnUiThread runs this update immediately, in step
                        // with each draw.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                for (int i = 0; i < numbers.size(); i++) {
                                    if (random == numbers.get(i)) {
                                        randomlist.add(i);
                                        numberlist.add(numbers.get(i));
                                        adapter.setSelectedPosition(randomlist);
                                        adapter.notifyDataSetChanged();
                                        break;
                                    }
                                }


                                randomData = new ArrayList<Integer>();
                                if (numberlist.size() >= 3) {

                                    randomData.add(numberlist.get(numberlist.size() - 1));
                                    randomData.add(numberlist.get(numberlist.size() - 2));
                                    randomData.add(numberlist.get(numberlist.size() - 3));
                                    arrayAdapter = new ArrayAdapter<Integer>(getApplicationContext(),
                                            R.layout.list_item, R.id.text1, randomData);
                                    listview.setAdapter(arrayAdapter);
                                } else {

                                    arrayAdapter = new ArrayAdapter<Integer>(getApplicationContext(),
                                            R.layout.list_item, R.id.text1, numberlist);
                                    listview.setAdapter(arrayAdapter);
                                }
                                listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    TextView txtnumber, txtnumber1, txtnumber2, txtnumber3, txtnumber4;
                                    Button btncancel;
                                    String number, number1, number2, number3, number4;

                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                                        if (numberlist.size() >= 5) {
                                            int mynumber, mynumber1, mynumber2, mynumber3, mynumber4;

                                            mynumber = numberlist.get(numberlist.size() - 5);
                                            mynumber1 = numberlist.get(numberlist.size() - 4);
                                            mynumber2 = numberlist.get(numberlist.size() - 3);
                                            mynumber3 = numberlist.get(numberlist.size() - 2);
                                            mynumber4 = numberlist.get(numberlist.size() - 1);
                                            number = String.valueOf(mynumber);
                                            number1 = String.valueOf(mynumber1);
                                            number2 = String.valueOf(mynumber2);
                                            number3 = String.valueOf(mynumber3);
                                            number4 = String.valueOf(mynumber4);
                                            final Dialog dialog = new Dialog(TimerActivity.this);
                                            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                                            dialog.setContentView(R.layout.activity_number_dialog);
                                            dialog.setCancelable(true);
                                            txtnumber = dialog.findViewById(R.id.number);
                                            txtnumber1 = dialog.findViewById(R.id.number1);
                                            txtnumber2 = dialog.findViewById(R.id.number2);
                                            txtnumber3 = dialog.findViewById(R.id.number3);
                                            txtnumber4 = dialog.findViewById(R.id.number4);
                                            btncancel = dialog.findViewById(R.id.cancel);
                                            txtnumber.setText("" + mynumber);
                                            txtnumber1.setText("" + mynumber1);
                                            txtnumber2.setText("" + mynumber2);
                                            txtnumber3.setText("" + mynumber3);
                                            txtnumber4.setText("" + mynumber4);


                                            btncancel.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    dialog.dismiss();
                                                }
                                            });
                                            dialog.show();

                                        } else {

                                            Toast.makeText(getApplicationContext(), "Tou clicked" + String.valueOf(numberlist), Toast.LENGTH_SHORT).show();


                                        }
                                    }
                                });
                            }
                        });
                    }

                }
                // This posts this local runnable, not the autoCallRunnable field. As a result, the
                // removeCallbacks calls in StopHandler and the lifecycle methods do not remove it.
                // Only running == false stops the draw loop; the repost still happens.
                handler.postDelayed(this, 1000);
            }
        };
        autoCallRunnable.run();

    }
    private void StopHandler(){
        // StartNumberThread checks running before each draw, so it stops after the current one.
        // The play button's timer is cancelled too, and the next press of play starts a new one.
        running = false;
        genTask.start = false;
        if (randomnumbertimer != null) {
            randomnumbertimer.cancel();
        }
        handler.removeCallbacks(autoCallRunnable);
    }
    /**
     * Sets the flag that the auto-draw thread waits on after its draw loop; it does not stop the
     * loop itself.
     */
    public void pause() {
        mPaused = true;
    }
    /**
     * The parameter hides the field, hence this. Passing false stops the auto-draw loops at their
     * next check.
     */
    public void stopRunning(boolean running) {
        this.running = running;
    }

    /**
     * Reads a whole number of seconds and stores it in timer and in timeinmillis.
     */
    private void showTimerDialog() {
        timerdialg = new Dialog(TimerActivity.this);
        timerdialg.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        timerdialg.setContentView(R.layout.activity_timer_dialog);
        timerdialg.setCancelable(true);
        edtimer = timerdialg.findViewById(R.id.edtimer);
        btnset = timerdialg.findViewById(R.id.set);
        btncancel = timerdialg.findViewById(R.id.canceltimer);
        btncancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                timerdialg.dismiss();
            }
        });
        btnset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {


                    timer = Integer.parseInt(edtimer.getText().toString());
                    // Entering 3 gives 3000. The product is computed as an int before widening to
                    // long, so inputs above 2147483 wrap around.
                    timeinmillis = timer * 1000;
                } catch (NumberFormatException e) {
                    e.printStackTrace();

                }
            }
        });

        timerdialg.show();
    }

    /**
     * Only when the sound flag is true does this switch the engine to the "hin" language tag and
     * speak the number. QUEUE_ADD puts it after any speech already queued.
     */
    private void speakHindi() {
        if (soundprefs.getBoolean("data", false)) {
            String numbers = String.valueOf(random);

            textToSpeech.setLanguage(Locale.forLanguageTag("hin"));
            textToSpeech.speak(numbers, TextToSpeech.QUEUE_ADD, null);

        }


    }

    private void speakEnglish() {
        if (soundprefs.getBoolean("data", false)) {
            String numbers = String.valueOf(random);
            textToSpeech.setLanguage(Locale.ENGLISH);
            textToSpeech.speak(numbers, TextToSpeech.QUEUE_ADD, null);

        }


    }

    private void speakSpanish() {
        if (soundprefs.getBoolean("data", false)) {
            String numbers = String.valueOf(random);
            // Language and country passed as separate three-letter codes.
            textToSpeech.setLanguage(new Locale("spa", "MEX"));
            textToSpeech.speak(numbers, TextToSpeech.QUEUE_ADD, null);

        }

    }

    private void speakFrench() {
        if (soundprefs.getBoolean("data", false)) {
            String numbers = String.valueOf(random);
            textToSpeech.setLanguage(Locale.FRENCH);
            textToSpeech.speak(numbers, TextToSpeech.QUEUE_ADD, null);

        }
    }

    /**
     * Only the field runnable is removed; the toast marks each stop.
     */
    @Override
    protected void onStop() {
        super.onStop();
        Toast.makeText(getApplicationContext(), "OnStop is called", Toast.LENGTH_SHORT).show();
        handler.removeCallbacks(autoCallRunnable);

    }

    @Override
    protected void onPause() {
        super.onPause();
        handler.removeCallbacks(autoCallRunnable);


    }

    /**
     * stop cuts off speech in progress, and shutdown releases the engine, so no speech call may
     * follow. StopHandler then halts the timer and the draw loops.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (textToSpeech != null) {
            textToSpeech.stop();
            textToSpeech.shutdown();
        }
        StopHandler();
        handler.removeCallbacks(autoCallRunnable);


    }

    /**
     * super finishes the activity first. If no auto-draw thread was started, thread is null, and
     * that exception is caught along with any thrown by stop.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        try {
            thread.stop();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }




}
