package toan.android.floatingactionmenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the floating-action-menu library's FloatingActionsMenu, which no registry here
 * serves: a column whose action buttons stay hidden above its own orange "+" button. The "+"
 * shows them and, turned to "×", hides them again.
 */
public class FloatingActionsMenu extends LinearLayout {

    private final TextView toggle;
    private boolean expanded;

    public FloatingActionsMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.RIGHT);
        toggle = new TextView(context);
        FloatingActionButton.style(toggle, 0xFFF4511E, 0xFFBF360C);
        toggle.setTextSize(20);
        toggle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                show(!expanded);
            }
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.topMargin = (int) (8 * getResources().getDisplayMetrics().density);
        addView(toggle, params);
        show(false);
    }

    void show(boolean expand) {
        expanded = expand;
        toggle.setText(expand ? "×" : "+");
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != toggle) {
                getChildAt(i).setVisibility(expand ? VISIBLE : GONE);
            }
        }
    }
}
