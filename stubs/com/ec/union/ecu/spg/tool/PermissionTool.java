// Stand-in for the aggregator SDK's permission tool; PayAgent never sets one.
package com.ec.union.ecu.spg.tool;

public class PermissionTool {
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }
}
