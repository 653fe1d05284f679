// Stand-in for UpdateAppUtils (model.UiConfig): the look of the update dialog; this stand-in has one plain look.
package model;

public class UiConfig {

    private String uiType = "SIMPLE";

    public void setUiType(String uiType) {
        this.uiType = uiType;
    }
}
