// Stand-in for xUtils3's DensityUtil (not served by a registry): converts with the display density.
package org.xutils.common.util;

import android.content.res.Resources;

public class DensityUtil {
    public static int dip2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
