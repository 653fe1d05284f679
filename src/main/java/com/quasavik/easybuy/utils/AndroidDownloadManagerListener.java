/*
 * Callbacks for a download: a prepare step, success with the file's absolute path, or failure.
 */
package com.quasavik.easybuy.utils;

public interface AndroidDownloadManagerListener {
    public void onPrepare();
    public void onSuccess(String fileAbsolutePath);
    public void onFailed(Throwable t);
}
