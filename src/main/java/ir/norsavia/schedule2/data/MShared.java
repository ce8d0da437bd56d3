/*
 * Persists schedule entries in one private SharedPreferences file under two keys: the server
 * models as JSON, and the alarm items derived from them. setServerModel writes both together and
 * expands each model into a start alarm and an end alarm. The getters parse the JSON back with
 * Gson, and getAlarmModelWithId filters the alarm list by message id. An empty string under either
 * key is read as an empty list.
 */
package ir.norsavia.schedule2.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import ir.norsavia.schedule2.HmdrAlarmItem;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class MShared {
    private static String PREFERENCE_NAME = "pref_name";
    private static String SERVER_MODEL_NAME = "serverModelName";
    private static String ALARM_MODEL_NAME = "alarmModelName";

    /**
     * models must not be null; an empty list writes "" under both keys, which the getters read
     * back as empty. apply() updates the in-memory preferences at once and writes to disk in the
     * background.
     */
    public static void setServerModel(Context context, List<HmdrTimeServerModel> models){
        SharedPreferences prefs = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);

        String json = "";
        if (!models.isEmpty()) {
            Gson gson = new Gson();
            json = gson.toJson(models);
        }

        String alarmJson = "";
        if (!models.isEmpty()) {
            Gson gson = new Gson();
            List<HmdrAlarmItem> alarmModels = convertToAlarmList(models);
            alarmJson = gson.toJson(alarmModels);
        }

        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(SERVER_MODEL_NAME, json);
        editor.putString(ALARM_MODEL_NAME, alarmJson);
        editor.apply();
    }

    public static List<HmdrAlarmItem> getAlarmModelList(Context context){
        SharedPreferences prefs = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);

        String json = prefs.getString(ALARM_MODEL_NAME, "");
        if (!json.isEmpty()) {
            Gson gson = new GsonBuilder().create();
            Type type = new TypeToken<ArrayList<HmdrAlarmItem>>() {
            }.getType();
            return gson.fromJson(json, type);
        } else
            return new ArrayList<>();
    }

    public static List<HmdrTimeServerModel> getServerModel(Context context){
        SharedPreferences prefs = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        String json = prefs.getString(SERVER_MODEL_NAME, "");
        if (!json.isEmpty()) {
            Gson gson = new GsonBuilder().create();
            Type type = new TypeToken<ArrayList<HmdrTimeServerModel>>() {
            }.getType();
            return gson.fromJson(json, type);
        } else
            return new ArrayList<>();
    }

    /**
     * Alarm instants are fixed when this runs, so a DAILY entry keeps the day it was saved on
     * until the models are saved again. Each id is set after construction from the item's own
     * hashCode.
     */
    private static List<HmdrAlarmItem> convertToAlarmList(List<HmdrTimeServerModel> models){
        List<HmdrAlarmItem> result = new ArrayList<>();
        for (HmdrTimeServerModel m : models){
            HmdrTimeModel model = m.getTimeModel();

            long startTime = model.getStart();
            long endTime = model.getEnd();

            HmdrAlarmItem startItem = new HmdrAlarmItem(m.getId(), m.getName(), startTime, true);
            HmdrAlarmItem endItem= new HmdrAlarmItem(m.getId(), m.getName(), endTime, false);
            startItem.setId(startItem.hashCode());
            endItem.setId(endItem.hashCode());

            result.add(startItem);
            result.add(endItem);
        }

        return result;
    }

    /**
     * Re-reads and parses the whole alarm list on each call and keeps the matches in stored order,
     * two items for each model that carries the id.
     */
    public static List<HmdrAlarmItem> getAlarmModelWithId(Context context, String id){
        List<HmdrAlarmItem> data = getAlarmModelList(context);
        List<HmdrAlarmItem> result = new ArrayList<>();
        for (HmdrAlarmItem item : data){
            if (item.getMessageId().equals(id))
                result.add(item);
        }

        return result;
    }
}
