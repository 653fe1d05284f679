// Stand-in for UpdateAppUtils (listener.Md5CheckResultListener): whether the downloaded apk is signed like this app.
package listener;

public interface Md5CheckResultListener {

    void onResult(boolean result);
}
