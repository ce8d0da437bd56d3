/*
 * Turns an app-store JSON reply into StoreItem entries and decides, for each one, whether the
 * device should install it, update it or leave it alone. parsFromArray walks the "appStoreApks"
 * array and fills each item through parsJsonObject. It then asks the PackageManager whether the
 * package is installed and compares version codes. parsToObjApps reuses that list to build an
 * AppList through toObjApp. toJsonObject writes the same keys that parsJsonObject reads, so an
 * item can be written and read back, but icon and type are not part of that JSON.
 */
package com.norsavia.dpc;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.norsavia.dpc.common.NorsaVia;

import app.protocol.AppInfo;
import app.protocol.AppList;

import java.util.ArrayList;
import java.util.List;

import app.log.Logger;

public class StoreItem {
    /**
     * Install means the package is absent, Update means the offered versionCode is higher than the
     * installed one, and None covers every other installed case.
     */
    public enum ApkAction{Install,Update,None}

    public int versionCode = 0;
    public String versionName = "";
    public String packageName = "";
    public String label = "";
    public String iconUrl = "";
    public String apkUrl = "";
    public String uploadTime = "";

    /**
     * None of the parsing or JSON methods here assign this, so it stays null until other code sets
     * it.
     */
    public Drawable icon=null;

    /**
     * Only parsFromArray assigns this, so it is null on items built through parsJsonObject or
     * parsJsonString alone.
     */
    public ApkAction type;

    public static List<StoreItem> parsFromArray(JsonObject jobj){

        List<StoreItem> out_list = new ArrayList<StoreItem>();
        // A reply without the array yields an empty list, never null.
        if(!jobj.has("appStoreApks")){
            Logger.d("no apps array !!");
            return out_list;
        }
        Context context = NorsaVia.getInstance().getApplicationContext();

        JsonArray appStoreApks = jobj.getAsJsonArray("appStoreApks");
        for(int i=0;i<appStoreApks.size();i++){

            JsonObject jo = appStoreApks.get(i).getAsJsonObject();

            StoreItem obj = new StoreItem();
            obj.parsJsonObject(jo);

            String packageName = obj.packageName;
            boolean installed = false;
            try {
                // An absent package throws NameNotFoundException, which leaves installed false and
                // leads to Install.
                PackageInfo packageInfo =   context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_META_DATA);
                if(packageInfo!=null){
                    if(packageInfo.packageName.equals(packageName)) {
                        installed = true;
                    }
                }
            }
            catch (PackageManager.NameNotFoundException e) {
                installed = false;
            }
            if(installed) {
                if(obj.packageName.equals(NorsaVia.getInstance().getPackageName())){
                    String ver = "";
                    // With versionName "sf12" (length 4) ver becomes "sf" and the version check
                    // runs; with "sf1" (length 3) ver stays "", no branch runs and type is left
                    // null for this app's own entry.
                    if(obj.versionName.length()>3){
                        ver = obj.versionName.substring(0,2);
                    }
                    // this app itself is only checked for an update when its version name starts with "sf"
                    if("sf".equals(ver)){

                        boolean updateStat=false;
                        try {
                            PackageInfo installedInfo =  context.getPackageManager().getPackageInfo(obj.packageName, 0);
                            if(installedInfo!=null){
                                // Offered code 12 against installed 10 gives Update; an equal or
                                // lower code gives None.
                                if(obj.versionCode>installedInfo.versionCode){
                                    updateStat=true;
                                }
                            }
                        }catch (Exception  e) {};
                        if(updateStat){
                            obj.type = ApkAction.Update;
                        }else
                            obj.type = ApkAction.None;

                    }
                }else {

                    // Other installed apps get the same versionCode comparison, with no
                    // version-name condition.
                    boolean updateStat=false;
                    try {
                        PackageInfo installedInfo =  context.getPackageManager().getPackageInfo(obj.packageName, 0);
                        if(installedInfo!=null){
                            if(obj.versionCode>installedInfo.versionCode){
                                updateStat=true;
                            }
                        }
                    }catch (Exception  e) {};
                    if(updateStat){
                        obj.type = ApkAction.Update;
                    }else
                        obj.type = ApkAction.None;
                }
            }else {
                obj.type = ApkAction.Install;
            }
            // Items are added in array order, so the output follows the server's order.
            out_list.add(obj);
        }
        return out_list;
    }

    public static AppList parsToObjApps(JsonObject jobj){
        AppList.AppListBuilder appList = AppList.newBuilder();
        // Whatever Install/Update/None decision parsFromArray makes is not carried into AppInfo;
        // every parsed item is added.
        List<StoreItem> items = parsFromArray(jobj);
        for(StoreItem item : items) {
            AppInfo appInfo = item.toObjApp();
            appList.addApps(appInfo);
        }
        return appList.build();
    }

    public void parsJsonObject(JsonObject jobj){
        // A missing key keeps the field's default. A present key whose value has the wrong JSON
        // type makes Gson throw, and that stops the parse. The JSON key "package" maps to
        // packageName and "name" maps to label.
        if(jobj.has("versionCode"))
            this.versionCode = jobj.get("versionCode").getAsInt();
        if(jobj.has("versionName"))
            this.versionName = jobj.get("versionName").getAsString();
        if(jobj.has("package"))
            this.packageName = jobj.get("package").getAsString();
        if(jobj.has("name"))
            this.label = jobj.get("name").getAsString();
        if(jobj.has("iconUrl"))
            this.iconUrl = jobj.get("iconUrl").getAsString();
        if(jobj.has("apkUrl"))
            this.apkUrl = jobj.get("apkUrl").getAsString();
        if(jobj.has("uploadTime"))
            this.uploadTime = jobj.get("uploadTime").getAsString();
    }

    public void parsJsonString(String json){
        JsonParser parser = new JsonParser();
        // Input that is not a JSON object throws here before any field is changed.
        JsonObject jobj = parser.parse(json).getAsJsonObject();
        parsJsonObject(jobj);
    }

    public JsonObject toJsonObject(){

        JsonObject jo = new JsonObject();

        jo.addProperty("versionCode", versionCode);
        jo.addProperty("versionName", versionName);
        jo.addProperty("package", packageName);
        jo.addProperty("name", label);
        jo.addProperty("iconUrl",iconUrl);
        jo.addProperty("apkUrl", apkUrl);
        jo.addProperty("uploadTime", uploadTime);

        return jo;
    }

    public String toJsonString(){

        return toJsonObject().toString();
    }

    public AppInfo toObjApp(){

        AppInfo.AppInfoBuilder appinfo = AppInfo.newBuilder();

        appinfo.setName(label);
        appinfo.setPackageName(packageName);
        // AppInfo takes the version code as text, for example 42 becomes "42"; iconUrl and
        // uploadTime are not copied.
        appinfo.setVersionCode(Integer.toString(versionCode));
        appinfo.setVersionName(versionName);
        appinfo.setUrl(apkUrl);


        return appinfo.build();
    }
}
