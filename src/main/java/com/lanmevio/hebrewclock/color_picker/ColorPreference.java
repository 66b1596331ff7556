/*
 * A preference whose single stored int drives both the icon and which swatch is described as
 * selected. onClick builds a new dialog on each tap. Each swatch's handler closes the dialog
 * before asking the change listener, so setColor runs only on a true answer, and a refused pick
 * leaves the field and icon as they were.
 */
package com.lanmevio.hebrewclock.color_picker;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridLayout;

import com.lanmevio.hebrewclock.R;

/**
 * Shows its colour as the icon. A tap opens a dialog of colour swatches; the picked colour goes
 * to the change listener as an Integer and, when accepted, is shown.
 */
public class ColorPreference extends Preference {

    // The colours of the theme presets, then a few more.
    private static final int[] SWATCHES = {
            0xFFFFFFFF, 0xFF000000, 0xFF0038B8, 0xFF303030,
            0xFF9E9E9E, 0xFFFFD700, 0xFFD32F2F, 0xFF388E3C
    };
    // Swatch size and margin in dp.
    private static final int SWATCH_SIZE = 48;
    private static final int SWATCH_MARGIN = 8;

    /**
     * Starts at 0, which matches no swatch because every swatch has alpha 0xFF, so no swatch is
     * described as selected until setColor stores one of them.
     */
    private int color;

    public ColorPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColor(int color) {
        this.color = color;
        // The icon is half the swatch size, 24 dp, which is 48 px at density 2.
        setIcon(swatch(color, dp(SWATCH_SIZE / 2)));
    }

    @Override
    protected void onClick() {
        Context context = getContext();
        GridLayout grid = new GridLayout(context);
        grid.setColumnCount(4);
        // Created before the loop so that each swatch's handler can capture it as final and
        // dismiss it.
        final AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(R.string.color_picker_default_title)
                .setView(grid)
                .create();
        for (int i = 0; i < SWATCHES.length; i++) {
            final int swatchColor = SWATCHES[i];
            View view = new View(context);
            view.setBackground(swatch(swatchColor, dp(SWATCH_SIZE)));
            // The description takes the 1-based position, so the third swatch, 0xFF0038B8, is
            // numbered 3.
            view.setContentDescription(context.getString(swatchColor == color
                    ? R.string.color_swatch_description_selected : R.string.color_swatch_description, i + 1));
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (callChangeListener(swatchColor)) {
                        setColor(swatchColor);
                    }
                }
            });
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.width = dp(SWATCH_SIZE);
            params.height = dp(SWATCH_SIZE);
            params.setMargins(dp(SWATCH_MARGIN), dp(SWATCH_MARGIN), dp(SWATCH_MARGIN), dp(SWATCH_MARGIN));
            grid.addView(view, params);
        }
        dialog.show();
    }

    private int dp(int dp) {
        // Rounds to the nearest pixel: at density 1.5, 48 dp gives 72 px and 8 dp gives 12 px.
        return Math.round(dp * getContext().getResources().getDisplayMetrics().density);
    }

    // A filled circle with a grey rim, so white shows on white.
    private static GradientDrawable swatch(int color, int size) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(color);
        // The 2 here is in pixels, not dp, so the rim has the same pixel width at every density.
        drawable.setStroke(2, Color.GRAY);
        drawable.setSize(size, size);
        return drawable;
    }
}
