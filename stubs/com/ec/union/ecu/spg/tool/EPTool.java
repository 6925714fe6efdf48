// Stand-in for the aggregator SDK's app tool.
package com.ec.union.ecu.spg.tool;

import android.content.Context;

public class EPTool {
    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }
}
