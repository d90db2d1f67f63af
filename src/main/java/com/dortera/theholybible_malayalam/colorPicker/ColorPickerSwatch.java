/*
 * Draws one colour as a filled circle that fits the view's smaller side. When it is created as
 * checked, it also draws a white ring inside the circle. It listens to its own clicks and hands
 * its colour to the listener given at construction. All its state is fixed when it is built, so
 * showing a different selection needs new swatches.
 */
package com.dortera.theholybible_malayalam.colorPicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * One colour of the picker, drawn as a solid circle; the selected colour has a white ring. A tap
 * reports the colour to the listener.
 */
public class ColorPickerSwatch extends View implements View.OnClickListener {

    public interface OnColorSelectedListener {
        void onColorSelected(int color);
    }

    private final int color;
    private final boolean checked;
    private final OnColorSelectedListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ColorPickerSwatch(Context context, int color, boolean checked, OnColorSelectedListener listener) {
        super(context);
        this.color = color;
        this.checked = checked;
        this.listener = listener;
        setOnClickListener(this);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // For example, a 48 px view gives radius 24, a ring drawn at radius 16 and a stroke 4 px
        // wide.
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, paint);
        if (checked) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(radius / 6);
            paint.setColor(Color.WHITE);
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius * 2 / 3, paint);
        }
    }

    @Override
    public void onClick(View v) {
        // ColorPickerDialog passes itself as the listener, so a tap goes to its onColorSelected,
        // which closes the picker.
        listener.onColorSelected(color);
    }
}
