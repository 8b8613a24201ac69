/*
 * Maps between touch pixels and grid cells and draws selection strokes on a canvas. Cell size and
 * padding must be set before use; the defaults of 1 and 0 make pixels and cells equal. redraw
 * clears the canvas and strokes every found word in its stored colour, so it can be called after
 * any change.
 */
package com.fenvidor.search.challenge.puzzle.board;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;

public class BoardRenderer
{
    private float padding = 0;
    private float cellSize = 1;
    /**
     * Anti-aliasing is turned on only when this equals "HIGH".
     */
    private String density = "HIGH";

    public void setPadding(float padding)
    {
        this.padding = padding;
    }

    public void setCellSize(float cellSize)
    {
        this.cellSize = cellSize;
    }

    public float getCellSize()
    {
        return cellSize;
    }

    public void setDensity(String density)
    {
        this.density = density;
    }

    public int toCell(float pixel)
    {
        // Half the padding sits before the first cell: with padding 20 and cell size 50, pixel 85
        // gives floor(75/50) = 1, and floor keeps negative offsets out of cell 0.
        return (int) Math.floor((pixel - padding / 2) / cellSize);
    }

    private float toPixel(float cell)
    {
        // Returns the centre of a cell, so toPixel(1) with the same values gives 10 + 1.5 × 50 =
        // 85.
        return padding / 2 + (cell + 0.5f) * cellSize;
    }

    public boolean isStraightLine(float x1, float y1, float x2, float y2)
    {
        // Accepts horizontal, vertical and exact 45-degree spans, the only shapes a word can take.
        return x1 == x2 || y1 == y2 || Math.abs(x2 - x1) == Math.abs(y2 - y1);
    }

    public void drawLine(float x1, float y1, float x2, float y2, Canvas canvas, Paint paint, boolean round)
    {
        paint.setAntiAlias(density.equals("HIGH"));
        paint.setStrokeCap(round ? Paint.Cap.ROUND : Paint.Cap.BUTT);
        canvas.drawLine(toPixel(x1), toPixel(y1), toPixel(x2), toPixel(y2), paint);
    }

    public void redraw(PuzzleGrid grid, Canvas canvas, Paint paint)
    {
        // Clears to transparent so strokes from an earlier frame do not remain.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

        for (PuzzleWord word : grid.getWords())
        {
            if (word.isFound())
            {
                paint.setColor(word.getColor());
                drawLine(word.getStartX(), word.getStartY(), word.getEndX(), word.getEndY(), canvas, paint, true);
            }
        }
    }
}
