/*
 * Wraps one private SharedPreferences file, named by a string resource, that stores theme colour,
 * count, speech language and several boolean flags. Integer lists are stored as one entry per
 * index under a prefix plus the index. They are read back by counting up from zero until a
 * missing-key default appears. Most writes use apply, and clearPreference uses commit. Two
 * in-memory lists live only as long as the instance.
 */
package com.client.kushthakkar.housienumberpicker;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;

public class SharedPrefConfig {
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    private Context context;
    ArrayList<Integer> numbers;
    ArrayList<Integer> Shufflevalue;

    SharedPrefConfig(Context context) {
        this.context = context;
        sharedPreferences = context.getSharedPreferences(context.getResources().getString(R.string.shared_pref_file_name), Context.MODE_PRIVATE);
        numbers = new ArrayList<>();
        Shufflevalue = new ArrayList<>();
    }

    void clearPreference() {
        editor = sharedPreferences.edit();
        // commit writes synchronously, so the file is empty before this returns, unlike the apply
        // calls elsewhere.
        editor.clear().commit();
    }

    void SaveColor(int color) {
        editor = sharedPreferences.edit();
        editor.putInt(context.getResources().getString(R.string.selected_theme_color), color).apply();
    }

    int GetColor() {
        return sharedPreferences.getInt(context.getResources().getString(R.string.selected_theme_color), 0);
    }

    void SaveCount(int count) {
        editor = sharedPreferences.edit();
        editor.putInt(context.getResources().getString(R.string.housie_count), count).apply();
    }

    int GetCount() {
        return sharedPreferences.getInt(context.getResources().getString(R.string.housie_count), 0);
    }

    void SaveRandomNumbers(ArrayList<Integer> numbers) {
        editor = sharedPreferences.edit();
        // Each element goes under "random_numbers" plus its index and is also appended to the
        // in-memory list, which is never cleared, so repeated calls accumulate. Keys above the new
        // size from an earlier, longer save are left in place.
        for (int i = 0; i < numbers.size(); i++) {
            editor.putInt("random_numbers" + i, numbers.get(i));
            this.numbers.add(numbers.get(i));
        }
        editor.apply();
    }

    ArrayList<Integer> GetRandomNumbers() {
        ArrayList<Integer> numberlist = new ArrayList<>();
        int list = 0;
        // Reading stops at the first index whose value is 0, which is also the missing-key
        // default. Saving [5, 0, 9] therefore reads back as [5].
        while (sharedPreferences.getInt("random_numbers" + list, 0) != 0) {
            numberlist.add(sharedPreferences.getInt("random_numbers" + list, 0));
            ++list;
        }
        return numberlist;
    }

    void SaveGridPosition(ArrayList<Integer> numbers) {
        editor = sharedPreferences.edit();
        for (int i = 0; i < numbers.size(); i++) {
            editor.putInt("grid_numbers" + i, numbers.get(i));
        }
        editor.apply();
    }

    ArrayList<Integer> GetGridPosition() {
        ArrayList<Integer> numberlist = new ArrayList<>();
        int list = 0;
        // -11 marks a missing key here, so zero positions survive: [0, 3] reads back as [0, 3],
        // but a stored -11 ends the list.
        while (sharedPreferences.getInt("grid_numbers" + list, -11) != -11) {
            numberlist.add(sharedPreferences.getInt("grid_numbers" + list, 0));
            ++list;
        }
        return numberlist;
    }

    void RemoveList() {
        int i = 0;
        // Pairs of keys are removed index by index while both lists have an entry there. If one
        // list is longer, its extra entries remain.
        while (sharedPreferences.getInt("random_numbers" + i, -21) != -21
                && sharedPreferences.getInt("grid_numbers" + i, -21) != -21) {
            sharedPreferences.edit().remove("random_numbers" + i).apply();
            sharedPreferences.edit().remove("grid_numbers" + i).apply();
            i++;
        }
        // The count is removed too, so GetCount returns 0 afterwards.
        sharedPreferences.edit().remove(context.getResources().getString(R.string.housie_count)).apply();
    }

    void SaveLanguage(String str) {
        editor = sharedPreferences.edit();
        editor.putString(context.getResources().getString(R.string.save_speak_language), str).apply();
    }

    String GetLanguage() {
        return sharedPreferences.getString(context.getResources().getString(R.string.save_speak_language), "");
    }

    void SaveSpeakStatus(boolean status) {
        editor = sharedPreferences.edit();
        editor.putBoolean(context.getResources().getString(R.string.speak_language_status), status).apply();
    }

    boolean GetSpeakStatus() {
        return sharedPreferences.getBoolean(context.getResources().getString(R.string.speak_language_status), false);
    }

    void ifSetSpeak(boolean status) {
        editor = sharedPreferences.edit();
        editor.putBoolean(context.getResources().getString(R.string.if_speak), status).apply();
    }

    boolean ifGetSpeak() {
        return sharedPreferences.getBoolean(context.getResources().getString(R.string.if_speak), false);
    }

    /**
     * Writes the same if_speak key as ifSetSpeak, so both setter and getter pairs share one value.
     */
    void ifSetSpeakPortrait(boolean status) {
        editor = sharedPreferences.edit();
        editor.putBoolean(context.getResources().getString(R.string.if_speak), status).apply();
    }

    boolean ifGetSpeakPortrait() {
        return sharedPreferences.getBoolean(context.getResources().getString(R.string.if_speak), false);
    }

    void SaveAutomated(boolean status) {
        editor = sharedPreferences.edit();
        editor.putBoolean(context.getResources().getString(R.string.automated_status), status).apply();
    }

    boolean GetAutomated() {
        return sharedPreferences.getBoolean(context.getResources().getString(R.string.automated_status), false);
    }

    public <T> void saveData(String pref, Class<T> claz, T t) {
        editor = sharedPreferences.edit();
        // Dispatch is on the class token, and Integer values pass through a string parse. Any
        // other class writes nothing, although apply still runs.
        if (claz == String.class)
            editor.putString(pref, String.valueOf(t));
        else if (claz == Integer.class)
            editor.putInt(pref, Integer.parseInt(String.valueOf(t)));
        else if (claz == Boolean.class)
            editor.putBoolean(pref, (Boolean) t);

        editor.apply();
    }

    public <T> T getData(String pref, Class<T> claz) {
        if (claz == String.class)
            return claz.cast(sharedPreferences.getString(pref, ""));
        else if (claz == Integer.class)
            return claz.cast(sharedPreferences.getInt(pref, 0));
        else if (claz == Boolean.class)
            return claz.cast(sharedPreferences.getBoolean(pref, false));

        // Missing keys return "", 0 or false, and any class other than String, Integer or Boolean
        // returns null.
        return null;
    }

    public void SaveShuffle(ArrayList<Integer> value) {

        // The list is held only in memory by reference and is not written to the preferences file.
        Shufflevalue = value;
    }

    public int getsaveshuffle(int position) {

        // Before SaveShuffle is called the list is empty, so any position throws
        // IndexOutOfBoundsException, as does a position past its size.
        return Shufflevalue.get(position);
    }


}
