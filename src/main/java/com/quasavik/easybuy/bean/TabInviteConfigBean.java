/*
 * Builds a flag and a path string from JSON text through the static parse, the only factory here.
 * The getters return the stored values unchanged.
 */
package com.quasavik.easybuy.bean;

import org.json.JSONObject;

public final class TabInviteConfigBean {

    private boolean isHaveRight;
    private String invitationPath;

    /**
     * Text that is not a JSON object throws JSONException from the constructor. A missing
     * "isHaveRight" gives false and a missing "invitationPath" gives "", so a parsed bean never
     * holds a null path.
     */
    public static TabInviteConfigBean parse(String json) throws Exception {
        JSONObject data = new JSONObject(json);
        boolean isHaveRight = data.optBoolean("isHaveRight");
        String invitationPath = data.optString("invitationPath");
        TabInviteConfigBean bean = new TabInviteConfigBean();
        bean.setHaveRight(isHaveRight);
        bean.setInvitationPath(invitationPath);
        return bean;
    }

    public boolean isHaveRight() {
        return isHaveRight;
    }

    public void setHaveRight(boolean haveRight) {
        isHaveRight = haveRight;
    }

    public String getInvitationPath() {
        return invitationPath;
    }

    public void setInvitationPath(String invitationPath) {
        this.invitationPath = invitationPath;
    }

    @Override
    public String toString() {
        return "TabInviteConfigBean{" +
                "isHaveRight=" + isHaveRight +
                ", invitationPath='" + invitationPath + '\'' +
                '}';
    }
}
