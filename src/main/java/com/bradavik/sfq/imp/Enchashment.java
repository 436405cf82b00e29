/*
 * Parses a cash-out reply JSON string into a new Enchsahment_bean, copying success and then either
 * the balance or the error fields.
 */
package com.bradavik.sfq.imp;

import com.bradavik.sfq.bean.Enchsahment_bean;

import org.json.JSONException;
import org.json.JSONObject;

public class Enchashment {
    Enchsahment_bean enchsahment_bean;

    public Enchsahment_bean getEnchashment(String json) {
        try {
            enchsahment_bean = new Enchsahment_bean();
            JSONObject jsonObject = new JSONObject(json);
            enchsahment_bean.setSuccess(jsonObject.getString("success"));
            // Success is compared as the text "true", so any other value takes the error branch,
            // which needs both error_code and error_msg.
            if (jsonObject.getString("success").equals("true")) {
                enchsahment_bean.setBalance(jsonObject.getString("balance"));
            } else {
                enchsahment_bean.setError_code(jsonObject.getString("error_code"));
                enchsahment_bean.setError_msg(jsonObject.getString("error_msg"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return enchsahment_bean;
    }
}
