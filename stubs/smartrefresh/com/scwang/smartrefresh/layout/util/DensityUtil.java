// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.util.DensityUtil), which no
// registry serves.
package com.scwang.smartrefresh.layout.util;

import android.content.res.Resources;

public class DensityUtil {

    /** dp转px，按系统屏幕密度四舍五入 */
    public static int dp2px(float dpValue) {
        return (int) (dpValue * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
