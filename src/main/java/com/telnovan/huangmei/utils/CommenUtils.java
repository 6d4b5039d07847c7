/*
 * Groups unrelated static helpers: logging the current user out, reading a bitmap from a drawable,
 * fetching a page over HTTP, copying a stream into bytes, parsing a query string, and opening a
 * mini program through the WeChat open SDK. getHtml relies on read to collect the response body.
 * The other helpers stand alone.
 */
package com.telnovan.huangmei.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import cn.bmob.v3.BmobUser;

import com.qiniu.android.utils.StringUtils;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class CommenUtils {

    /**
     * The context argument is not used.
     */
    public static void doLogOut(Context context) {
        BmobUser.logOut();
    }

    public static Bitmap getThumbBitmapFromDrawable(Drawable drawable) {
        // Only a BitmapDrawable works here. Any other drawable throws ClassCastException.
        return ((BitmapDrawable) drawable).getBitmap();
    }

    public static String getHtml(String path) throws Exception {
        URL url = new URL(path);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        // Only the connect timeout is set, at five seconds. Any status other than 200 returns
        // null, and the body is decoded as UTF-8.
        conn.setConnectTimeout(5 * 1000);
        conn.setRequestMethod("GET");
        if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
            byte[] data = read(conn.getInputStream());
            // 转化为字符串
            return new String(data, "UTF-8");
        } else {
            return null;
        }
    }

    public static byte[] read(InputStream inStream) throws Exception {
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        // 创建一个字节缓冲区
        byte[] buffer = new byte[1024];
        // 每次读取的长度，如果为-1，代表全部读取完毕
        int len = 0;
        // 从输入流读取数据到buffer
        while ((len = inStream.read(buffer)) != -1) {
            // 把buffer中读到的len个字节写入输出流
            outStream.write(buffer, 0, len);
        }
        // 关闭流
        inStream.close();
        // The input stream is already closed at this point, so callers must not reuse it.
        return outStream.toByteArray();
    }

    public static Map<String, Object> getUrlParams(String param) {
        Map<String, Object> map = new HashMap<>(0);
        if (StringUtils.isBlank(param)) {
            return map;
        }
        // Pairs without exactly one '=' are dropped, and values are not URL-decoded. A repeated
        // key keeps its last value. Example: "a=1&b&c=2=3" gives {a=1}.
        String[] params = param.split("&");
        for (int i = 0; i < params.length; i++) {
            String[] p = params[i].split("=");
            if (p.length == 2) {
                map.put(p[0], p[1]);
            }
        }
        return map;
    }

    public static void openWxSmallApp(Context context) {
        final WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = "YOUR_MINI_PROGRAM_ID";
        req.miniprogramType = 0;// 打开正式版
        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID", true);
        // The app id is registered with the API before the request is sent.
        api.registerApp("YOUR_WX_APP_ID");
        api.sendReq(req);
    }

}
