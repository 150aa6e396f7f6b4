/*
 * Shows each drawn number as one text item in a horizontal RecyclerView strip. onCreateViewHolder
 * inflates horizontal_item and keeps its TextView in a ViewHolder. onBindViewHolder then writes
 * the number at that position into it.
 */
package com.client.kushthakkar.housienumberpicker.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.client.kushthakkar.housienumberpicker.R;

import java.util.ArrayList;

/**
 * The drawn numbers of the portrait screen, one item a number. It reads the caller's list, so
 * clearing that list and notifying empties the strip.
 */
public class HorizontalAdapter extends RecyclerView.Adapter<HorizontalAdapter.ViewHolder> {

    private Context context;
    /**
     * Holds the caller's list object itself. getItemCount and onBindViewHolder read it on every
     * call, so edits show once the caller notifies the adapter.
     */
    private ArrayList<Integer> numberlist;

    public HorizontalAdapter(Context context, ArrayList<Integer> numbers) {
        this.context = context;
        this.numberlist = numbers;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView attaches item views itself; passing the
        // parent still lets the item's layout params resolve.
        View view = LayoutInflater.from(context).inflate(R.layout.horizontal_item, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int i) {
        // String.valueOf turns the number into text; setText(int) would read the int as a string
        // resource id instead.
        holder.textView.setText(String.valueOf(numberlist.get(i)));
    }

    @Override
    public int getItemCount() {
        return numberlist.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView textView;

        ViewHolder(View view) {
            super(view);
            textView = view.findViewById(R.id.horizontal_number);
        }
    }
}
