package com.lanbevan.moment.widget.liked;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The moments' like icon: the served ShineButton, which shines when it is checked.
 */
public class ShineButton extends com.sackcentury.shinebuttonlib.ShineButton {

    public ShineButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
