// Stand-in for CircleMenu (not served here): a small working menu view. Its main button opens
// and closes the sub buttons; a tap on sub button i, numbered in the order they were added,
// closes the menu and reports i to the OnMenuSelectedListener.
package com.hitomi.cmlibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

/**
 * The buttons sit in a plain row and show or hide without animation, unlike the ring the library
 * draws.
 */
public class CircleMenu extends LinearLayout {
    private final ImageButton mainButton;
    private int openIcon;
    private int closeIcon;
    private boolean open;
    private OnMenuSelectedListener listener;

    public CircleMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        mainButton = new ImageButton(context);
        mainButton.setOnClickListener(v -> setOpen(!open));
        addView(mainButton);
    }

    public CircleMenu setMainMenu(int color, int openIcon, int closeIcon) {
        this.openIcon = openIcon;
        this.closeIcon = closeIcon;
        mainButton.setBackgroundColor(color);
        mainButton.setImageResource(openIcon);
        return this;
    }

    public CircleMenu addSubMenu(int color, int icon) {
        final int index = getChildCount() - 1;
        ImageButton subButton = new ImageButton(getContext());
        subButton.setBackgroundColor(color);
        subButton.setImageResource(icon);
        subButton.setVisibility(open ? VISIBLE : GONE);
        subButton.setOnClickListener(v -> {
            setOpen(false);
            if (listener != null) {
                listener.onMenuSelected(index);
            }
        });
        addView(subButton);
        return this;
    }

    public CircleMenu setOnMenuSelectedListener(OnMenuSelectedListener listener) {
        this.listener = listener;
        return this;
    }

    private void setOpen(boolean open) {
        this.open = open;
        mainButton.setImageResource(open ? closeIcon : openIcon);
        for (int i = 1; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(open ? VISIBLE : GONE);
        }
    }
}
