/*
 * Wraps the WeChat OpenSDK to start an authorization login and to share text, a bitmap, a web link
 * with a downloaded thumbnail, a mini-program card or a file. Every sender uses one shared IWXAPI
 * instance. getWXAPI creates and registers it on its first call. judgeCanGo calls getWXAPI and
 * then checks that WeChat is installed; if it is not, it shows a toast and the send stops. Each
 * sender wraps its content in a WXMediaMessage, puts that in a SendAuth or SendMessageToWX request
 * and hands it to sendReq. WxMiniProgramShare does not call judgeCanGo, so it needs an earlier
 * call to have created iwxapi.
 */
package com.quasavik.easybuy.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.quasavik.Config;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXFileObject;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class WxShareAndLoginUtils {

    /**
     * These values are passed in as the sceneType parameter of the share methods and are copied
     * into req.scene unchanged.
     */
    public static int WECHAT_MOMENT = 1;//朋友圈
    public static int WECHAT_FRIEND = 0;//朋友

    /**
     * This instance is shared by every method and is created once, by getWXAPI. Only the Context
     * from that first call goes to createWXAPI; later contexts are not used.
     */
    private static IWXAPI iwxapi;

    /**
     * The first caller creates the API for Config.APP_ID and registers the app with WeChat. Every
     * later call returns that same instance.
     */
    public static IWXAPI getWXAPI(Context context){
        if (iwxapi==null){
            iwxapi = WXAPIFactory.createWXAPI(context, Config.APP_ID,false);
            iwxapi.registerApp(Config.APP_ID);
        }
        return iwxapi;
    }

    /**
     * 微信授权登录
     */
    public static void WxLogin(Context context) {
        if (!judgeCanGo(context)){
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        // The state string comes back unchanged in the auth response, so the response handler can
        // match it to this request.
        req.scope = "snsapi_userinfo";//需要的权限
        req.state = "test_login";
        iwxapi.sendReq(req);
    }

    /**
     * 微信文本文字分享
     */
    public static void WxTextShare(Context context,String text,int sceneType) {
        if (!judgeCanGo(context)){
            return;
        }
        //初始化一个WXTextObject对象
        WXTextObject textObject = new WXTextObject();
        textObject.text = text;
        //用WXTextObject对象初始化一个WXMediaMessage对象
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = textObject;
        msg.description = text;
        //构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds gives each request its own transaction id, which ties
        // the SDK's response to this request. Two sends in the same millisecond would get the same
        // id.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        //发送到哪里0表示好友，1表示朋友圈，2表示收藏
        req.scene = sceneType;
        iwxapi.sendReq(req);
    }

    /**
     * 微信本地图片分享
     */
    public static void WxBitmapShare(Context context, Bitmap bitmap, int sceneType) {
        if (!judgeCanGo(context)){
            return;
        }
        //创建一个WXImageObject对象，参数为Bitmap
        WXImageObject imageObject = new WXImageObject(bitmap);
        //初始化WXMediaMessage对象
        WXMediaMessage wxMediaMessage = new WXMediaMessage();
        wxMediaMessage.mediaObject = imageObject;
        //设置缩略图
        Bitmap scaleBitmap = Bitmap.createScaledBitmap(bitmap, 50, 50, true);
        // The caller's bitmap is recycled as soon as the 50x50 thumbnail has been made, so the
        // caller must not draw or reuse it after this call.
        bitmap.recycle();
        // Only the scaled thumbnail becomes thumbData. This calls ImageUtil's converter, not the
        // private bmpToByteArray below.
        wxMediaMessage.thumbData = ImageUtil.bmpToByteArray(scaleBitmap, true);
        //构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = wxMediaMessage;
        req.scene = sceneType;
        iwxapi.sendReq(req);
    }

    /**
     * 微信分享链接
     */
    public static void WxUrlShare(Context context,String url,String title,String description,String thumUrl, int sceneType) {
        if (!judgeCanGo(context)){
            return;
        }
        // The thumbnail is downloaded synchronously before the message is built, so this method
        // must run off the main thread. If thumUrl is null or the request fails, the IOException
        // is caught, bitmap is null, and the link is shared without a thumbnail.
        Bitmap bitmap = getBitMBitmap(thumUrl);
        //创建一个WXWebPageObject对象，用于封装要发送的Url
        WXWebpageObject webPage = new WXWebpageObject();
        webPage.webpageUrl = url;
        //用WXWebpageObject对象初始化一个WXMediaMessage对象，填写标题、描述
        WXMediaMessage msg = new WXMediaMessage(webPage);
        msg.title = title;
        msg.description = description;
        //设置缩略图 从网络中下载图片
        if (bitmap != null) {
            Bitmap scaleBitmap = Bitmap.createScaledBitmap(bitmap, 50, 50, true);
            bitmap.recycle();
            msg.thumbData = ImageUtil.bmpToByteArray(scaleBitmap, true);
        }
        //构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = sceneType;
        iwxapi.sendReq(req);
    }

    /**
     * 微信分享小程序
     * @param bitmap 分享的小程序的缩略图。
     */
    public static void WxMiniProgramShare(Bitmap bitmap) {

        // The target, title and description are fixed here, so only the cover image changes from
        // call to call.
        WXMiniProgramObject miniProgramObject=new WXMiniProgramObject();
        miniProgramObject.webpageUrl="http://www.qq.com"; // 兼容低版本的网页链接
        miniProgramObject.userName = "xxxxxxxxx"; // 小程序原始id
        miniProgramObject.path = "pages/entry"; //小程序页面路由
        
        WXMediaMessage msg = new WXMediaMessage(miniProgramObject);
        msg.title = "cgw miniProgram"; // 小程序消息title
        msg.description = "this is miniProgram's description"; // 小程序消息desc

        // The cover is scaled to 200x200, larger than the 50x50 thumbnails used elsewhere. The
        // caller's bitmap is then recycled and must not be used afterwards.
        Bitmap scaleBitmap= Bitmap.createScaledBitmap(bitmap, 200, 200, true);
        bitmap.recycle(); // 释放 Bitmap 内存

        // The private bmpToByteArray below encodes the scaled cover as PNG and recycles it.
        msg.thumbData= bmpToByteArray(scaleBitmap, true); // 小程序消息封面图片
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Unlike the other senders, this uses an empty transaction instead of a time-based one, so
        // responses to these requests cannot be told apart by transaction.
        req.transaction = ""; // transaction字段用于唯一标识一个请求
        req.scene = SendMessageToWX.Req.WXSceneSession; // 会话(微信好友)
        req.message = msg;
        iwxapi.sendReq(req);
    }

    /**
     * 第三方应用调用微信分享文件
     */
    public static void shareFileToWeiXin(Context context,File file) {
        if (!judgeCanGo(context)){
            return;
        }
        WXFileObject fileObj = new WXFileObject();
// 设置文件的二进制数据
        try {
            // getBytesByFile catches errors while opening or reading and returns null, so the send
            // still goes ahead with only filePath set. This catch only sees an IOException thrown
            // while getBytesByFile closes its streams.
            fileObj.fileData = getBytesByFile(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
// 设置文件的路径
        fileObj.filePath = file.getAbsolutePath();

        WXMediaMessage msg = new WXMediaMessage(fileObj);
        msg.title = file.getName();

        final SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
// 发送给朋友
        req.scene =SendMessageToWX.Req.WXSceneSession;
        iwxapi.sendReq(req);
    }

    /**
     * Calling getWXAPI here is what makes iwxapi non-null for the caller's later sendReq. The
     * method returns false, after showing a toast, only when WeChat is not installed.
     */
    private static boolean judgeCanGo(Context context){
        //判断微信是否安装
        getWXAPI(context);
        if (!iwxapi.isWXAppInstalled()){
            ToastUtil.showToast("请先安装微信应用");
            return false;
        }
        return true;
    }

    /**
     * 根据图片地址请求网络 获取Bitmap，失败时返回 null
     */
    private static Bitmap getBitMBitmap(String urlpath){
        // This is a blocking fetch. The stream is closed in finally even if decoding throws. Any
        // IOException, including a malformed or null URL, is printed and the method returns null.
        Bitmap map = null;
        try {
            URL url = new URL(urlpath);
            URLConnection conn = url.openConnection();
            conn.connect();
            InputStream in;
            in = conn.getInputStream();
            try {
                map = BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * The bitmap is encoded as PNG, which is lossless, so the quality value of 100 has no effect.
     * When needRecycle is true the bitmap is recycled after encoding and can no longer be used by
     * the caller.
     */
    private static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }

        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
    /**
     * Reads the file at path one byte per read() call and keeps it all in memory. The input stream
     * is closed in finally. Any failure, such as a missing file, is printed and the method returns
     * null.
     */
    public static byte[] inputStreamToByte(String  path) {
        try {
            FileInputStream fis = new FileInputStream(path);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            int ch;
            try {
                while ((ch = fis.read()) != -1) {
                    bos.write(ch);
                }
            } finally {
                fis.close();
            }
            byte[] data = bos.toByteArray();
            bos.close();
            return data;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * 将文件转成byte数组，失败时返回 null
     */
    public static byte[] getBytesByFile(File file) throws IOException {
        // Copies the file in 1000-byte chunks. write(b, 0, n) takes only the n bytes the last read
        // filled, so a 2500-byte file is read as 1000, 1000 and 500 with no stale bytes. An
        // IOException thrown while closing in finally reaches the caller.
        ByteArrayOutputStream bos = new ByteArrayOutputStream(1000);
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            byte[] b = new byte[1000];
            int n;
            while ((n = fis.read(b)) != -1) {
                bos.write(b, 0, n);
            }
            return bos.toByteArray();
        } catch (Exception e) {
            Log.e("将文件转换成Byte数组失败", String.valueOf(e));
            return null;
        } finally {
            if (fis != null) fis.close();
            bos.close();
        }
    }

}
