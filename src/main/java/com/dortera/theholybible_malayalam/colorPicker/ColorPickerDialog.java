package com.dortera.theholybible_malayalam.colorPicker;

import androidx.fragment.app.DialogFragment;

public class ColorPickerDialog extends DialogFragment {
    public void initialize(int titleResId, int[] colors, int selectedColor, int columns, int size) {
    }

    public void setOnColorSelectedListener(ColorPickerSwatch.OnColorSelectedListener listener) {
    }
}
