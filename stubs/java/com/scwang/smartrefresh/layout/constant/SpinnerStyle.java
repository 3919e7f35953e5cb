// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh), which is not served.
package com.scwang.smartrefresh.layout.constant;

/**
 * How a header or footer moves while pulled: Translate moves it together with the content.
 */
public enum SpinnerStyle {
    /**
     * The library also offers Scale, FixedBehind, FixedFront and MatchLayout; this stub has
     * Translate only.
     */
    Translate
}
