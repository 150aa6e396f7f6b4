/*
 * A TextView that sets the Raleway Bold font from the app's assets in each of its three
 * constructors. Views built in code and views inflated from XML therefore render alike.
 */
package com.client.kushthakkar.housienumberpicker.Other;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class HighScoreFont extends TextView {
    public HighScoreFont(Context context) {
        super(context);
        setType(context);
    }

    public HighScoreFont(Context context, AttributeSet attrs) {
        super(context, attrs);
        setType(context);
    }

    public HighScoreFont(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setType(context);
    }

    /**
     * The typeface is loaded from the asset file again for every instance, and the file must exist
     * at this path under assets.
     */
    private void setType(Context context){
        setTypeface(Typeface.createFromAsset(context.getAssets(),"fonts/Raleway-Bold.ttf"));
    }
}
