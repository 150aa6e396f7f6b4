/*
 * Shows the privacy policy page in a WebView, loading the address held in a string resource. The
 * three number lists from the launching intent are kept in fields so that onBackPressed can copy
 * them, with VALUE 33, into an intent for MainActivity under the same extra keys the game screens
 * use.
 */
package com.client.kushthakkar.housienumberpicker;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;

public class PrivacyPolicy extends AppCompatActivity {
    WebView webView, webViews;
    ArrayList<Integer> list, numPositionList, numbersList;

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);
        Toolbar myToolbar = findViewById(R.id.policy_toolbar);
        setSupportActionBar(myToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        // The catch only logs when finding the view or starting the load throws; loadUrl reports
        // network failures through the WebView, not as exceptions.
        try {
            webView = findViewById(R.id.privacy_policy_webview);
            webView.loadUrl(getResources().getString(R.string.privacy_policy_link));
        } catch (Exception e) {
            Log.d("MYTAG", "Please Check Your Internet Connectivity");
        }
        Intent intent = getIntent();
        list = (ArrayList<Integer>) intent.getSerializableExtra("NUMBERSLIST");
        numPositionList = (ArrayList<Integer>) intent.getSerializableExtra("NUMBERPOSITIONS");
        numbersList = (ArrayList<Integer>) intent.getSerializableExtra("NUMBERS");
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
}
