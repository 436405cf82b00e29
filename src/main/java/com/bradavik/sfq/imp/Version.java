/*
 * Builds a Version_bean from a version-check reply: current_version is required and copied into a
 * CurrentVersion, while lasted_force_version is optional and copied into a LastedForceVersion when
 * present. New objects are made on every call, and a parse error returns the bean with whatever
 * was set before the failure.
 */
package com.bradavik.sfq.imp;

import com.bradavik.sfq.bean.CurrentVersion;
import com.bradavik.sfq.bean.LastedForceVersion;
import com.bradavik.sfq.bean.Version_bean;

import org.json.JSONException;
import org.json.JSONObject;

public class Version {
    private Version_bean bean;
    private CurrentVersion currentVersion;
    private LastedForceVersion forceVersion;

    public Version_bean getVersion(String json) {
        bean = new Version_bean();
        currentVersion = new CurrentVersion();
        forceVersion = new LastedForceVersion();
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONObject object = jsonObject.getJSONObject("current_version");
            currentVersion.setDevice(object.getString("device"));
            currentVersion.setVersion(object.getString("version"));
            currentVersion.setForce(object.getString("force"));
            currentVersion.setChannel(object.getString("channel"));
            currentVersion.setDownload_link(object.getString("download_link"));
            bean.setCurrentVersion(currentVersion);
            // optJSONObject returns null when the key is absent or not an object, rather than
            // throwing, so a missing force-version block does not abort the parse.
            JSONObject objects = jsonObject.optJSONObject("lasted_force_version");
            if (objects != null) {
                forceVersion.setDevice(objects.getString("device"));
                forceVersion.setVersion(objects.getString("version"));
                forceVersion.setForce(objects.getString("force"));
                forceVersion.setChannel(objects.getString("channel"));
                forceVersion.setDownload_link(objects.getString("download_link"));
                bean.setLastedForceVersion(forceVersion);
            } else {
                // Without a force-version block the bean still gets a LastedForceVersion, filled
                // with fixed default values, so after a successful parse callers always find it
                // set.
                forceVersion.setDevice("ANDROID");
                forceVersion.setVersion("0");
                forceVersion.setForce("1");
                forceVersion.setChannel("360");
                forceVersion.setDownload_link("11111");
                bean.setLastedForceVersion(forceVersion);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return bean;
    }
}
