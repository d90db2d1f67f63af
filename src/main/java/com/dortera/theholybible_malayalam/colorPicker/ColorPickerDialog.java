/*
 * A dialog of round colour swatches laid out in rows. initialize must run before the dialog is
 * shown, because onCreateDialog reads the colours, column count and size it stores. Each swatch
 * reports a tap back to this dialog, which passes the colour on to the listener, if one is set,
 * and then closes.
 */
package com.dortera.theholybible_malayalam.colorPicker;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/**
 * A dialog of colour swatches in rows of the given number of columns. The swatch side is 96dp
 * divided by size. Tapping a swatch reports its colour and closes the dialog.
 */
public class ColorPickerDialog extends DialogFragment implements ColorPickerSwatch.OnColorSelectedListener {

    /**
     * Set only through initialize. columns must be positive, because i % columns would throw on
     * zero. size divides the swatch side.
     */
    private int titleResId;
    private int[] colors;
    private int selectedColor;
    private int columns;
    private int size;
    private ColorPickerSwatch.OnColorSelectedListener listener;

    public void initialize(int titleResId, int[] colors, int selectedColor, int columns, int size) {
        this.titleResId = titleResId;
        this.colors = colors;
        this.selectedColor = selectedColor;
        this.columns = columns;
        this.size = size;
    }

    public void setOnColorSelectedListener(ColorPickerSwatch.OnColorSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // For example, at density 2.0 with size 2, the side is 96 * 2 / 2 = 96 px and each margin
        // is 24 px.
        int side = (int) (96 * getResources().getDisplayMetrics().density / size);
        LinearLayout palette = new LinearLayout(getActivity());
        palette.setOrientation(LinearLayout.VERTICAL);
        LinearLayout row = null;
        for (int i = 0; i < colors.length; i++) {
            // A new row starts at every multiple of columns, so 10 colours in 4 columns give rows
            // of 4, 4 and 2. Index 0 always opens the first row, so row is set before it is used.
            if (i % columns == 0) {
                row = new LinearLayout(getActivity());
                palette.addView(row);
            }
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(side, side);
            params.setMargins(side / 4, side / 4, side / 4, side / 4);
            // A swatch is ringed only when its colour equals selectedColor exactly. The dialog
            // passes itself as the swatch's listener.
            row.addView(new ColorPickerSwatch(getActivity(), colors[i], colors[i] == selectedColor, this), params);
        }
        return new AlertDialog.Builder(getActivity()).setTitle(titleResId).setView(palette).create();
    }

    @Override
    public void onColorSelected(int color) {
        if (listener != null) {
            listener.onColorSelected(color);
        }
        // The dialog closes even when no listener is set.
        dismiss();
    }
}
