/*
 * A check box that behaves exactly as AppCompatCheckBox, with nothing added: each of its three
 * constructors passes its arguments straight to the matching superclass constructor, so it can be
 * built in code or inflated from layout XML, with or without a style attribute.
 */
package com.dortera.theholybible_malayalam.Utils;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

/**
 * The settings screen's check box.
 */
public class MerialCheckBox extends AppCompatCheckBox {
    public MerialCheckBox(Context context) {
        super(context);
    }

    public MerialCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MerialCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
