/* Stand-in for the missing AuthorityController of the Mintegral ad SDK (outside code): keeps the user's privacy choices. */
package com.mintegral.msdk.base.controller.authoritycontroller;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

public class AuthorityController {
    private static AuthorityController instance;
    public CallBackForDeveloper popWindowListener;
    private final AuthorityInfoBean infoBean = new AuthorityInfoBean();

    public static synchronized AuthorityController getInstance() {
        if (instance == null) {
            instance = new AuthorityController();
        }
        return instance;
    }

    public AuthorityInfoBean getAuthorityInfoBean() {
        return infoBean;
    }

    public boolean isAllowed(String key) {
        return infoBean.getStatus(key) == 1;
    }

    /** Stores the statuses of a JSON object such as {"authority_gps":"1"} and reports them to the listener. */
    public void setAuthorityInfo(String json) {
        try {
            JSONObject object = new JSONObject(json);
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                infoBean.setStatus(key, object.optInt(key));
            }
        } catch (JSONException e) {
            return;
        }
        if (popWindowListener != null) {
            popWindowListener.onAuthorityInfoBean(infoBean);
        }
    }
}
