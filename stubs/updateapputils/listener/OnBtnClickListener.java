// Stand-in for UpdateAppUtils (listener.OnBtnClickListener): asked first when the update button is tapped;
// true means the app handled it and nothing is downloaded.
package listener;

public interface OnBtnClickListener {

    boolean onClick();
}
