/*
 * Logging and toast helpers for conditions; each log method writes only when
 * HmdrConfig.getIsShowLog() is true, and all log methods except showLog use the log name from
 * BasePolicy as their tag.
 */
package ir.norsavia.profilemanager.utils;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import ir.norsavia.hmdrlocation.HmdrConfig;
import ir.norsavia.profilemanager.data.Condition;
import ir.norsavia.profilemanager.policies.BasePolicy;

import java.util.List;

public class Utils {

    private static String getLogName() {
        // A new BasePolicy is built on each call just to read its log name.
        return new BasePolicy().getLogName();
    }

    public static void toast(Context context, String type, String policyId, String state) {
        // Shows a short toast joining type, policy id and state.
        Toast.makeText(context, "type: " + type + " *** name: " + policyId + " *** state: " + state, Toast.LENGTH_SHORT).show();
    }

    /**
     * Output depends on the HmdrConfig imported from ir.norsavia.hmdrlocation, not the one in
     * schedule2.
     */
    public static void log(String type, String policyId, String weight, String state) {
        if (HmdrConfig.getIsShowLog())
            Log.i(getLogName(), "1 *** type: " + type + " *** name: " + policyId + " *** data: " + weight + " *** state: " + state);
    }


    public static void logLoop(List<List<Condition>> list) {
        // Writes one line per condition across every group, in group then list order; empty groups
        // write nothing.
        if (HmdrConfig.getIsShowLog())
            for (int i = 0; i < list.size(); i++)
                for (int j = 0; j < list.get(i).size(); j++)
                    Log.i(getLogName(), "logLoop ***** " + list.get(i).get(j).getId() + " *** type: " + list.get(i).get(j).getType() + " *** isActive:" + list.get(i).get(j).isActive() + "*** weight :" + list.get(i).get(j).getWeight());
    }

    public static void logList(List<Condition> list) {
        // Same line format and prefix as logLoop, but for one flat list.
        if (HmdrConfig.getIsShowLog())
            for (int i = 0; i < list.size(); i++)
                Log.i(getLogName(), "logLoop ***** " + list.get(i).getId() + " *** type: " + list.get(i).getType() + " *** isActive:" + list.get(i).isActive() + "weight :" + list.get(i).getWeight());
    }

    public static void showLog(String message) {
        // Uses the fixed tag MRTEST instead of the BasePolicy log name.
        if (HmdrConfig.getIsShowLog())
            Log.i("MRTEST", message);
    }

}
