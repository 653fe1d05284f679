/*
 * Shows a centered popup that plays one remote video, shows its title, description, cover and
 * length, and lets the user share it to WeChat or save it to the phone's video library. In
 * onCreate, a background thread reads the video's length with getRingDuring and posts the
 * formatted text to the UI thread. Each share button repeats that lookup to put the length in
 * seconds into a server URL for WxShareAndLoginUtils. Saving downloads the file with DownloadUtil
 * into the folder FileUtils creates, then registers it with MediaStore by one of two static paths
 * chosen by Android version.
 */
package com.quasavik.easybuy.wiget.dialog;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.blankj.utilcode.util.ThreadUtils;
import com.quasavik.easybuy.BuildInfo;
import com.quasavik.easybuy.R;
import com.quasavik.easybuy.utils.DownloadUtil;
import com.quasavik.easybuy.utils.ContextUtil;
import com.quasavik.easybuy.utils.ImageUtil;
import com.quasavik.easybuy.utils.WxShareAndLoginUtils;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;

import com.lxj.xpopup.core.CenterPopupView;

public class MyVideoDialog extends CenterPopupView {
    Activity activity;
    private ImageView img_close;
    private JzvdStd jzvdStd;
    String url, title, desc, fm;
    LinearLayout mLinvx;
    LinearLayout mLinvxfriend;
    private TextView xytsVodeo_time;
    TextView mTvsave;
    int time = 15;
    private DownloadManager downloadManager;
    private long reference;
    LinearLayout lin_savevideo;

    private FileUtils fileUtils;//文件帮助类
    private QMUIDialog dialogPermission;
    private boolean isNeedPermissionCheck = true;

    //视频联盟id
    int id;
    //用户id
    String userNo;
    //是否编码
    private boolean isShow;


    /**
     * Only stores the arguments; views are looked up later in onCreate. url is both played and
     * probed for its length, fm is handed to ImageUtil as the poster and as the share thumbnail,
     * and id, userNo and isShow go into the share URL.
     */
    public MyVideoDialog(Context context, Activity activity, String url,
                         String title, String desc, String fm, int id, String userNo, boolean isShow) {
        super(context);
        this.activity = activity;
        this.url = url;
        this.title = title;
        this.desc = desc;
        this.fm = fm;
        //视频id
        this.id = id;
        //用户id
        this.userNo = userNo;
        this.isShow = isShow;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_video;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        jzvdStd = findViewById(R.id.jz_video);
        mLinvxfriend = findViewById(R.id.lin_vxfriend);
        xytsVodeo_time = findViewById(R.id.xyts_video_time);
        mLinvx = findViewById(R.id.lin_vx);
        img_close = findViewById(R.id.img_close);
        lin_savevideo = findViewById(R.id.lin_savevideo);
        mTvsave = findViewById(R.id.tv_save);
        mTvsave.setText("保存本地");
        // Lifts the thread policy for this thread so disk and network work on the UI thread is
        // not flagged.
        if (Build.VERSION.SDK_INT > 9) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        jzvdStd.setUp(url, title);
        jzvdStd.bottomContainer.setVisibility(View.INVISIBLE);
        TextView descTv = findViewById(R.id.tv_desc);
        TextView titleTv = findViewById(R.id.tv_videotitle);
        descTv.setText(desc);
        titleTv.setText(title);
        ImageUtil.setImage(fm, getContext(), jzvdStd.posterImageView);
        //播放时长
        new Thread(() -> {
            // Runs off the UI thread because getRingDuring opens the remote video to read its
            // metadata; the label is only updated when a duration came back, otherwise it keeps
            // its layout text.
            String during = getRingDuring(url);
            if (during != null) {
                // The duration arrives as milliseconds in text form, e.g. "83500", which getHMS
                // turns into 时长：01分23秒.
                ThreadUtils.runOnUiThread(() -> xytsVodeo_time.setText("时长：" + getHMS(Integer.parseInt(during))));
            }
        }).start();
        //分享赚佣金
        mLinvxfriend.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        String url;
                        // The local url declared above shadows the field, so the video address is
                        // read through MyVideoDialog.this; the duration is fetched again here
                        // rather than taken from the label.
                        String during = MyVideoDialog.getRingDuring(MyVideoDialog.this.url);
                        if (during == null) {
                            ThreadUtils.runOnUiThread(() -> Toast.makeText(getContext(), "分享失败", Toast.LENGTH_SHORT).show());
                            return;
                        }
                        // isShow only changes the trailing codeStatus flag; the duration is sent
                        // in whole seconds, so "83500" becomes duration=83.
                        if (isShow) {
                            url = BuildInfo.URL_HTTP_REQUEST.toString() + "material/checkUndertake?id=" + id + "&userNo=" + userNo + "&duration=" + String.valueOf(Integer.parseInt(during) / 1000) + "&codeStatus=" + true;
                        } else {
                            url = BuildInfo.URL_HTTP_REQUEST.toString() + "material/checkUndertake?id=" + id + "&userNo=" + userNo + "&duration=" + String.valueOf(Integer.parseInt(during) / 1000) + "&codeStatus=" + false;
                        }
                        //分享给微信朋友
                        WxShareAndLoginUtils.WxUrlShare(getContext(), url, title, desc,
                                ImageUtil.setUrl(fm), WxShareAndLoginUtils.WECHAT_FRIEND);
                    }
                }).start();
            }
        });
        //分享朋友圈赚佣金
        mLinvx.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                new Thread(() -> {
                    // Same lookup and seconds conversion as the friend share, but this URL carries
                    // no codeStatus parameter and the share goes to WECHAT_MOMENT.
                    String during = MyVideoDialog.getRingDuring(MyVideoDialog.this.url);
                    if (during == null) {
                        ThreadUtils.runOnUiThread(() -> Toast.makeText(getContext(), "分享失败", Toast.LENGTH_SHORT).show());
                        return;
                    }
                    String url = BuildInfo.URL_HTTP_REQUEST.toString() + "material/checkUndertake?id=" + id + "&userNo=" + userNo + "&duration=" + String.valueOf(Integer.parseInt(during) / 1000);
                    //分享给微信朋友圈
                    WxShareAndLoginUtils.WxUrlShare(getContext(), url, title, desc,
                            ImageUtil.setUrl(fm), WxShareAndLoginUtils.WECHAT_MOMENT);
                }).start();
            }
        });


        img_close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Jzvd tracks its players statically, so playback is stopped before the popup goes
                // away.
                Jzvd.releaseAllVideos();
                dismiss();
            }
        });
        downloadManager = (DownloadManager) getContext().getSystemService(Context.DOWNLOAD_SERVICE);
        lin_savevideo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap builds a new FileUtils, which creates the xyts_video folder if needed,
                // and downloads the video into it; every callback posts to the UI thread before
                // touching views.
                DownloadUtil.get().download(getContext(), url, new FileUtils().getPath(), new DownloadUtil.OnDownloadListener() {
                    @Override
                    public void onDownloadSuccess(String path) {
                        Log.e("onDownloadSuccess", "onDownloadSuccess" + path);
                        ThreadUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Log.e("Build.VERSION", "" + Build.VERSION.SDK_INT);
                                // Below Android 10 the downloaded file is indexed where it lies,
                                // by its path; from Android 10 its bytes are copied into a new
                                // MediaStore entry and the downloaded file is deleted.
                                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                                    // Android 10 以前使用此方法
                                    saveVideo(getContext(), new File(path));
                                    Log.e("1", "111111111");
                                } else {
                                    //  Android 10 使用 MediaStore 保存视频
                                    saveVideoToAlbumAfterQ(getContext(), path);
                                    Log.e("2", "222222222");
                                }
                            }
                        });

                    }

                    @Override
                    public void onDownloading(int progress) {
                        Log.e("onDownloading", "onDownloading" + progress);
                        ThreadUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The button stays disabled while progress is under 100, so it
                                // cannot be tapped again mid-download; exactly 100 re-enables it,
                                // and the failure callback below also re-enables it and restores
                                // the label.
                                if (progress < 100) {
                                    mTvsave.setText("下载中");
                                    lin_savevideo.setClickable(false);
                                    lin_savevideo.setEnabled(false);
                                } else if (progress == 100) {
                                    mTvsave.setText("下载完成");
                                    lin_savevideo.setClickable(true);
                                    lin_savevideo.setEnabled(true);
                                }
                            }
                        });
                    }

                    @Override
                    public void onDownloadFailed(Exception e) {
                        Log.e("onDownloadFailed", "onDownloadFailed" + e);
                        ThreadUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getContext(), "下载失败", Toast.LENGTH_SHORT).show();
                                mTvsave.setText("保存本地");
                                lin_savevideo.setClickable(true);
                                lin_savevideo.setEnabled(true);
                            }
                        });

                    }
                });
            }
        });
    }

    /**
     * Together with onPause, forwards the host's lifecycle to Jzvd's static player state so
     * playback pauses and continues with the screen.
     */
    public void onResume() {
        Jzvd.goOnPlayOnResume();
    }

    public void onPause() {
        Jzvd.goOnPlayOnPause();
    }

    public void onBackPressed() {
        // Jzvd.backPress handles leaving fullscreen; whatever it returns, nothing more happens
        // here.
        if (Jzvd.backPress()) {
            return;
        }
    }

    public String getDesc() {
        return desc;
    }

    /**
     * Formats the millisecond count as a Calendar time and prints only its minute and second
     * fields, so 83500 gives 01分23秒.
     */
    public static String getHMS(long time) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(time);
        SimpleDateFormat sdf;
        sdf = new SimpleDateFormat("mm分ss秒");
        return sdf.format(cal.getTime());

    }

    /**
     * Returns the duration in milliseconds as text, or null on failure: any exception from setting
     * the source or extracting is swallowed, and every caller in this class treats null as
     * failure. The request carries a User-Agent header taken from a string resource, and the
     * retriever is released in finally whether or not extraction worked.
     */
    public static String getRingDuring(String mUri) {
        String duration = null;
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        try {
            if (mUri != null) {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("User-Agent", ContextUtil.getString(R.string.xyts_mozilla_url_video));
                mmr.setDataSource(mUri, headers);
            }

            duration = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        } catch (Exception ex) {

        } finally {
            try {
                mmr.release();
            } catch (Throwable t) {
                // A failure while releasing is rethrown unchanged through sneakyThrow, so even a
                // checked Throwable escapes without this method declaring it.
                throw sneakyThrow(t);
            }
        }

        return duration;

    }

    /**
     * 不经声明地抛出受检异常
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased, so the cast is never checked and the original Throwable is thrown as is;
        // the RuntimeException return type only lets callers write throw sneakyThrow(t) so the
        // compiler sees that path end.
        throw (T) thrown;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releasing here as well stops playback when the popup is destroyed without the close
        // button being used.
        Jzvd.releaseAllVideos();
    }

    /**
     * android 9 保存视频
     */

    public static void saveVideo(Context context, File file) {
        // Indexes the already downloaded file by its absolute path without copying it; the scan
        // broadcast carries the content URI that insert returned.
        ContentResolver localContentResolver = context.getContentResolver();
        ContentValues localContentValues = getVideoContentValues(context, file, System.currentTimeMillis());
        Uri localUri = localContentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, localContentValues);
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, localUri));


    }

    /**
     * Builds one row for the video collection: title and display name are the file name, the MIME
     * type is always video/mp4, all three date columns get the same paramLong (callers pass the
     * current time in milliseconds), and DATA and SIZE come from the file on disk.
     */
    public static ContentValues getVideoContentValues(Context paramContext, File paramFile, long paramLong) {
        ContentValues localContentValues = new ContentValues();
        localContentValues.put(MediaStore.Video.VideoColumns.TITLE, paramFile.getName());
        localContentValues.put(MediaStore.Video.VideoColumns.DISPLAY_NAME, paramFile.getName());
        localContentValues.put(MediaStore.Video.VideoColumns.MIME_TYPE, "video/mp4");
        localContentValues.put(MediaStore.Video.VideoColumns.DATE_TAKEN, Long.valueOf(paramLong));
        localContentValues.put(MediaStore.Video.VideoColumns.DATE_MODIFIED, Long.valueOf(paramLong));
        localContentValues.put(MediaStore.Video.VideoColumns.DATE_ADDED, Long.valueOf(paramLong));
        localContentValues.put(MediaStore.Video.VideoColumns.DATA, paramFile.getAbsolutePath());
        localContentValues.put(MediaStore.Video.VideoColumns.SIZE, paramFile.length());
        return localContentValues;

    }

    /**
     * android Q 保存视频
     */

    private static boolean saveVideoToAlbumAfterQ(Context context, String path) {
        try {
            //获取ContentResolver对象
            ContentResolver contentResolver = context.getContentResolver();
            //使用ContentValues设置视频
            File sourceFile = new File(path);//path是文件的路径
            ContentValues values = getVideoContentValues(context, sourceFile, System.currentTimeMillis());
            //设置好属性后，创建一个地址
            Uri uri = contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
            //使用给定的URI将给定的EXTRA_STREAM流写入ContentResolver
            copyFileAfterQ(context, contentResolver, sourceFile, uri);
            // IS_PENDING为0时其他应用可见
            values.clear();
            // The row object is reused after clear, so this update touches only IS_PENDING on the
            // new entry.
            values.put(MediaStore.Video.Media.IS_PENDING, 0);
            context.getContentResolver().update(uri, values, null, null);
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
            return true;
        } catch (Exception e) {
            // Any exception along the way is printed and turns the result into false.
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 使用给定的URI将给定的EXTRA_STREAM流写入ContentResolver
     *
     * @param context
     * @param contentResolver contentResolver对象
     * @param sourceFile      源文件
     * @param insertUri       已插入的uri位置
     */
    private static void copyFileAfterQ(Context context, ContentResolver contentResolver, File sourceFile, Uri insertUri) throws IOException {
        // Copies only when both the device and the app's target SDK are Android 10 or later;
        // otherwise nothing is written and the source file stays. The stream is closed by
        // try-with-resources before the delete, leaving the MediaStore entry as the only copy.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q && context.getApplicationInfo().targetSdkVersion >= android.os.Build.VERSION_CODES.Q) {
            try (OutputStream os = contentResolver.openOutputStream(insertUri)) {
                Files.copy(sourceFile.toPath(), os);
            }
            sourceFile.delete();
        }
    }

    /**
     * Fixes one folder, xyts_video under the external storage root, and creates it with mkdirs
     * when constructed if it is missing; createFile only builds a File object in that folder and
     * does not create it on disk.
     */
    public static class FileUtils {
        private String path = Environment.getExternalStorageDirectory().toString() + "/xyts_video";
        public FileUtils() {
            File dir = new File(path);
            if (!dir.exists()) {
                dir.mkdirs();
            }
        }
        public File createFile(String fileName) {
            return new File(path, fileName);
        }
        public String getPath() {
            return this.path;
        }
    }

}
