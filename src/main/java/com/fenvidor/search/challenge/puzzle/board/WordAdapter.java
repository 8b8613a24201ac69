package com.fenvidor.search.challenge.puzzle.board;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * Supplies one square, white, centred TextView per grid letter for a grid view. Letters are in
 * row-major order, as produced by PuzzleGrid.getLetters. The text size is half the cell size in
 * pixels.
 */
public class WordAdapter extends BaseAdapter
{
    private Context context;
    private int cellSize;
    private String[] letters;

    public WordAdapter(Context context, int cellSize, String[] letters)
    {
        this.context = context;
        this.cellSize = cellSize;
        this.letters = letters;
    }

    public int getCount()
    {
        return letters.length;
    }

    public Object getItem(int position)
    {
        return letters[position];
    }

    public long getItemId(int position)
    {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent)
    {
        TextView letter = new TextView(context);
        // Using the position as the view id lets a cell view be found by its row-major index.
        letter.setId(position);
        letter.setLayoutParams(new AbsListView.LayoutParams(cellSize, cellSize));
        letter.setGravity(Gravity.CENTER);
        letter.setTextColor(Color.WHITE);
        // Pixel units keep the letter at half the cell regardless of screen density: a 60 px cell
        // gets 30 px text.
        letter.setTextSize(TypedValue.COMPLEX_UNIT_PX, cellSize / 2f);
        letter.setText(letters[position]);
        return letter;
    }
}
