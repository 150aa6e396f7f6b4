/*
 * Builds one grid cell per integer in the supplied list, showing the integer as text. A second
 * list, set through setSelectedPosition, holds cell positions to highlight. getView checks each
 * cell's index against that list and colours matching cells white with black text. getItem and
 * getItemId return null and 0, so item lookups give no data.
 */
package com.client.kushthakkar.housienumberpicker.Adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.client.kushthakkar.housienumberpicker.MainActivity;
import com.client.kushthakkar.housienumberpicker.R;

import java.util.ArrayList;

public class NumberAdapter extends BaseAdapter {

    private Context context;
    private boolean isselected;
    private int selectedPosition = -1;
    private ArrayList<Integer> numberlist;
    private ArrayList<Integer> randomnumberlist = new ArrayList<>();
    MainActivity activity;

    public NumberAdapter(Context context, ArrayList<Integer> numbers, MainActivity activity) {
        this.activity = activity;
        this.context = context;
        this.numberlist = numbers;
    }

    /**
     * The list is kept by reference and read only inside getView, so changes show up only when
     * cells are next built.
     */
    public void setSelectedPosition(ArrayList<Integer> selectedPosition) {
        this.randomnumberlist = selectedPosition;
    }


    @Override
    public int getCount() {
        return numberlist.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }


    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        String numbers = String.valueOf(numberlist.get(i));
        // A new cell is inflated on every call instead of reusing the passed-in view, so no
        // colouring carries over from an earlier cell.
        View gridview = inflater.inflate(R.layout.activity_numberitem, null);
        TextView textView = gridview.findViewById(R.id.number);
        textView.setText(numbers);

        CardView cardView = gridview.findViewById(R.id.cardview);
        // Matching is by cell index, not by the number shown: an entry of 4 highlights the fifth
        // cell whatever its value, and cells not listed keep the layout's colours.
        if (randomnumberlist.contains(i)) {
            cardView.setCardBackgroundColor(Color.WHITE);
            textView.setTextColor(Color.BLACK);
        }
        return gridview;
    }


}
