package toan.android.floatingactionmenu;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Stand-in for the floating-action-menu library's FloatingActionButton, which no registry here
 * serves: a clickable white word (android:text) on a blue pill that darkens while pressed. One
 * that sits in a FloatingActionsMenu folds the menu when tapped.
 */
public class FloatingActionButton extends TextView {

    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        style(this, 0xFF1E88E5, 0xFF0D47A1);
        setClickable(true);
    }

    @Override
    public boolean performClick() {
        if (getParent() instanceof FloatingActionsMenu) {
            ((FloatingActionsMenu) getParent()).show(false);
        }
        return super.performClick();
    }

    static void style(TextView view, int color, int pressedColor) {
        StateListDrawable background = new StateListDrawable();
        background.addState(new int[]{android.R.attr.state_pressed}, pill(pressedColor));
        background.addState(new int[0], pill(color));
        view.setBackgroundDrawable(background);
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        float density = view.getResources().getDisplayMetrics().density;
        view.setPadding((int) (16 * density), (int) (10 * density), (int) (16 * density), (int) (10 * density));
    }

    private static GradientDrawable pill(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(1000);
        return drawable;
    }
}
