// Stand-in for EasingInterpolator (not served), which the served ShineButton animates with: the easing curves it names.
package com.daasuu.ei;

public enum Ease {
    QUART_OUT
}
