/*
 * A TextView that sets the Capture_it font from the app's assets in each of its three
 * constructors. Views built in code and views inflated from XML therefore render alike.
 */
package com.client.kushthakkar.housienumberpicker.Other;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class NewHighScoreFont extends TextView {
    public NewHighScoreFont(Context context) {
        super(context);
        setType(context);
    }

    public NewHighScoreFont(Context context, AttributeSet attrs) {
        super(context, attrs);
        setType(context);
    }

    public NewHighScoreFont(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setType(context);
    }

    private void setType(Context context){
        // The typeface is loaded from the asset file again for every instance, and the file must
        // exist at this path under assets.
        setTypeface(Typeface.createFromAsset(context.getAssets(),"fonts/Capture_it.ttf"));
    }
}
