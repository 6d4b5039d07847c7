/*
 * Stateless static helpers serve several screens. They fold or check FoldingCell rows among a
 * list's attached children. They build the news feed by filtering, sorting newest first, then
 * turning dates into relative labels. They sign request parameters with MD5 and parse stored JSON
 * lists with Gson. They also convert images to and from base64 and pull fields out of a WeChat
 * article page. The news steps must run in that order, because sorting parses the full "yyyy-MM-dd
 * HH:mm" text that formatting replaces.
 */
package com.telnovan.huangmei.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ramotion.foldingcell.FoldingCell;
import com.telnovan.huangmei.R;
import com.telnovan.huangmei.entity.NTbkItemBean;
import com.telnovan.huangmei.entity.News;
import com.telnovan.huangmei.entity.Opera;
import com.telnovan.huangmei.mvvm.acc.Acc;
import com.telnovan.huangmei.mvvm.board.SimpleOpera;
import com.telnovan.huangmei.mvvm.facemerge.FaceMergeTag;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BusinessUtil {

    public static void collapseAllCells(ViewGroup listView) {
        // Only children attached to the ViewGroup are visited, so rows scrolled out of a recycling
        // list keep whatever state they had. Children that are not FoldingCells are skipped.
        if (listView != null && listView.getChildCount() != 0) {
            for (int i = 0; i < listView.getChildCount(); i++) {
                final View child = listView.getChildAt(i);
                if (child instanceof FoldingCell) {
                    final FoldingCell cell = (FoldingCell) child;
                    if (cell.isUnfolded()) cell.fold(false);
                }
            }
        }
    }

    public static boolean areAllCellsFolded(ViewGroup listView) {
        // A null or empty group counts as all folded, and so does one with no FoldingCell among
        // its children.
        if (listView != null && listView.getChildCount() != 0) {
            for (int i = 0; i < listView.getChildCount(); i++) {
                final View child = listView.getChildAt(i);
                if (child instanceof FoldingCell) {
                    if (((FoldingCell) child).isUnfolded()) return false;
                }
            }
        }
        return true;
    }


    static int compareDates(String datetime, String datetime1) {
        return compareDateStrings(datetime, datetime1);
    }

    /**
     * Comparator that puts newer first: -1 when the first date is later, 1 when it is earlier, 0
     * for equal dates. Empty or unparseable dates count as the oldest, so they come last.
     */
    private static int compareDateStrings(String datetime, String datetime1) {
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // Parsing with a ParsePosition returns null instead of throwing on bad text, so such a
        // date falls to Long.MIN_VALUE below.
        Date date = TextUtils.isEmpty(datetime) ? null : df.parse(datetime, new ParsePosition(0));
        Date date2 = TextUtils.isEmpty(datetime1) ? null : df.parse(datetime1, new ParsePosition(0));
        // The arguments are swapped to sort newest first. For 2017-01-24 against 2017-01-23, the
        // second date is smaller, so the result is -1 and the later date comes first.
        return Long.compare(date2 == null ? Long.MIN_VALUE : date2.getTime(),
                date == null ? Long.MIN_VALUE : date.getTime());
    }

    public static void formatNewsDates(ArrayList<News> list) {

        for (News item : list) {
            // The datetime field is overwritten in place, so a list can go through this only once
            // and only after sorting.
            item.datetime = formatNewsDate(item.datetime);
        }
    }


    /**
     * @param dateStr 2017-01-23 13:30
     * @return 13:30，昨天，前天，01-23 或 2017-01-23
     */
    public static String formatNewsDate(String dateStr) {
        DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        try {

            // Text that does not parse, including "", ends in the catch and yields an empty label.
            final Date date = sdf.parse(dateStr);
            return formatRelativeDate(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * @param map string:string
     * @return Signature
     */
    public static String signParams(HashMap<String, String> map, String appKey) throws UnsupportedEncodingException {
        // Keys are sorted in String order and null or empty values are skipped. Values are
        // URL-encoded as UTF-8 (space becomes "+"). app_key is always appended last, outside the
        // sort. Example: {b:"2", a:"1"} with key k signs "a=1&b=2&app_key=k". The result is
        // upper-case MD5 hex.
        //按key排序
        String[] keyset = map.keySet().toArray(new String[0]);
        // Sorting the keys makes the signature independent of the HashMap's iteration order.
        Arrays.sort(keyset);
        StringBuilder keyBuild = new StringBuilder();
        for (String w : keyset) {
            final String value = map.get(w);
            if (!TextUtils.isEmpty(value)) {
                keyBuild.append(w).append("=")
                        .append(URLEncoder.encode(value, "UTF-8"))
                        .append("&");
                LogUtil.logWarnWithTag(">>>>>>", w + "::" + value);
            }
        }

        keyBuild.append("app_key=" + URLEncoder.encode(appKey, "UTF-8"));

        //排序后的字符串取MD5
        return md5(keyBuild.toString()).toUpperCase();

    }

    public static String md5(String str) {
        // Empty or null input returns "" instead of the hash of an empty string.
        if (TextUtils.isEmpty(str))return  "";
        try {
            String hex = "";
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // getBytes uses the platform's default charset, so text outside ASCII hashes as that
            // charset encodes it.
            for (byte b : digest.digest(str.getBytes())) {
                // Masking with 255 turns the signed byte into 0..255. A single hex digit is
                // padded, so byte 0x0a becomes "0a", and every byte gives two characters (32 in
                // all for MD5).
                String digits = Integer.toHexString(b & 255);
                if (digits.length() == 1) {
                    digits = "0" + digits;
                }
                hex = hex + digits;
            }
            return hex;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";

        }
    }


    /**
     * @param date datetime
     * @return HH:mm，昨天，前天，MM-dd 或 yyyy-MM-dd
     */
    private static String formatRelativeDate(Date date) {

        Calendar c1 = Calendar.getInstance();
        c1.setTime(date);
        Date date2 = new Date();
        Calendar nowCal2 = Calendar.getInstance();
        nowCal2.setTime(date2);
        // nowCal2 now marks the start of today at hour and minute; each step below moves it back
        // one day.
        nowCal2.set(Calendar.HOUR_OF_DAY, 0);
        nowCal2.set(Calendar.MINUTE, 0);
        //是否同一年
        boolean sameYear = c1.get(Calendar.YEAR) == nowCal2.get(Calendar.YEAR);

        // Example, with now at 2017-01-23 15:00: 2017-01-23 09:10 gives "09:10", 2017-01-22 20:00
        // gives "昨天", 2017-01-21 gives "前天", 2017-01-05 gives "01-05", and 2016-12-30 gives
        // "2016-12-30". Dates later than now also get the HH:mm form.
        if (c1.after(nowCal2)) return new SimpleDateFormat("HH:mm").format(date);
        nowCal2.add(Calendar.DATE, -1);
        if (c1.after(nowCal2)) return "昨天";
        nowCal2.add(Calendar.DATE, -1);
        if (c1.after(nowCal2)) return "前天";
        return sameYear ? new SimpleDateFormat("MM-dd").format(date) : new SimpleDateFormat("yyyy-MM-dd").format(date);
    }

    public static int getRankColor(Context context, int rank) {
        // Rank 1 and any rank outside 1..4 share the green color.
        switch (rank) {
            case 1:
                return ContextCompat.getColor(context, R.color.green);

            case 2:
                return ContextCompat.getColor(context, R.color.logo_yellow);
            case 3:
                return ContextCompat.getColor(context, R.color.logo_blue);
            case 4:
                return ContextCompat.getColor(context, R.color.logo_purple);
            default:
                return ContextCompat.getColor(context, R.color.green);
        }
    }

    public static ArrayList sortNewsByDate(ArrayList list) {
        // The list is sorted in place and the same list is returned. Collections.sort is stable,
        // so news with equal dates keep their order.
        Collections.sort(list, new Comparator<News>() {
            public int compare(News news, News news1) {
                return BusinessUtil.compareDates(news.datetime, news1.datetime);
            }
        });
        return list;
    }

    public static boolean isOriginalNews(News news) {
        // An empty abstract counts as not original. Any of the listed phrases in the abstract, or
        // the exact text "dj_高清", also rules the item out.
        return !TextUtils.isEmpty(news.abstractX) && !news.abstractX.contains("勿转载") && !news.abstractX.contains("版权")
                && !news.abstractX.contains("禁转载")
                && !news.abstractX.contains("止转载")
                && !news.abstractX.contains("记者署名文字")
                && !news.abstractX.contains("未经授权")
                && !news.abstractX.equals("dj_高清");
    }

    public static ArrayList getFaceMergeTags() {
        ArrayList<FaceMergeTag> tags = new ArrayList<>();
        // Only the first tag, "全部", has an empty second argument and true as its last argument.
        tags.add(new FaceMergeTag("全部", "", 0, true));
        tags.add(new FaceMergeTag("黄梅戏", "genre", 0, false));
        tags.add(new FaceMergeTag("越剧", "genre", 0, false));
        tags.add(new FaceMergeTag("京剧", "genre", 0, false));
        tags.add(new FaceMergeTag("五朵金花", "tag1", 0, false));
        tags.add(new FaceMergeTag("再芬黄梅", "tag1", 0, false));
        tags.add(new FaceMergeTag("双人模式!", "type", 0, false));
        tags.add(new FaceMergeTag("龙女", "tag", 0, false));
        tags.add(new FaceMergeTag("女驸马", "tag", 0, false));
        tags.add(new FaceMergeTag("王君安", "artist", 0, false));
        tags.add(new FaceMergeTag("影视明星", "genre", 0, false));
        tags.add(new FaceMergeTag("其他剧种", "genre", 0, false));
        tags.add(new FaceMergeTag("古装人物", "genre", 0, false));
        tags.add(new FaceMergeTag("军装", "genre", 0, false));
        return tags;
    }

    public static String getAccFileName(Acc acc) {
        // All spaces are removed, so "My Song" becomes "伴奏-MySong.mp3".
        return ("伴奏-" + acc.getTitle() + ".mp3").replace(" ", "");
    }

    public static String getOperaFileName(Opera opera) {
        return (opera.title + "-" + opera.artist + ".mp3").replace(" ", "");
    }

    public static ArrayList parseFaceMergeTags(String facemergeTagString) {
        Type listType = new TypeToken<ArrayList<FaceMergeTag>>() {
        }.getType();
        // Gson returns null for null or empty text, so callers may get null here, unlike
        // generateOperaListFromString.
        return new Gson().fromJson(facemergeTagString, listType);
    }

    public static Bitmap decodeBase64Bitmap(String base64) {
        Bitmap bitmap = null;
        try {
            // Taking the last comma-separated part accepts both a data URI, such as
            // "data:image/png;base64,AAAA" giving "AAAA", and bare base64.
            String[] b64 = base64.split(",");
            // Text made only of commas splits into an empty array, which is caught here.
            if (b64.length < 1) return null;
            byte[] decode2 = Base64.decode(b64[b64.length - 1], Base64.DEFAULT);
            // Bad base64 throws and ends in the catch, leaving null; bytes that are no image make
            // decodeByteArray return null.
            bitmap = BitmapFactory.decodeByteArray(decode2, 0, decode2.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * The Taobao open platform's md5 sign: upper-case MD5 of the secret, each key and its value in
     * key order, and the secret again.
     */
    public static String generateTaobaoSigningInfo(HashMap<String, String> map, String secret) {
        String[] keys = map.keySet().toArray(new String[0]);
        Arrays.sort(keys);
        StringBuilder text = new StringBuilder(secret);
        // Example: {b:"2", a:"1"} with secret s hashes "sa1b2s".
        for (String key : keys) text.append(key).append(map.get(key));
        return md5(text.append(secret).toString()).toUpperCase();
    }

    @SuppressWarnings("unchecked")
    public static ArrayList<FaceMergeTag> getTags(String facemergeTagString) {
        return parseFaceMergeTags(facemergeTagString);
    }

    @SuppressWarnings("unchecked")
    public static ArrayList<FaceMergeTag> generateFaceMergeTags() {
        return getFaceMergeTags();
    }

    public static Bitmap decodeDataUri(String dataUri) {
        return decodeBase64Bitmap(dataUri);
    }

    public static Bitmap stringToBitmap(String base64) {
        return decodeBase64Bitmap(base64);
    }

    /**
     * Keeps the original news only, newest first, with their dates made relative.
     */
    public static ArrayList<News> refindAndSortNewsList(List<News> list) {
        // A new list is built, so the caller's list is left unfiltered and unsorted.
        ArrayList<News> result = new ArrayList<>();
        for (News news : list) {
            if (isOriginalNews(news)) result.add(news);
        }
        // Sorting needs the full dates, so the labels are made last.
        sortNewsByDate(result);
        formatNewsDates(result);
        return result;
    }

    /**
     * The operas of a board, stored as the JSON of a SimpleOpera list; empty for empty text.
     */
    public static ArrayList<SimpleOpera> generateOperaListFromString(String json) {
        ArrayList<SimpleOpera> list = new Gson().fromJson(json, new TypeToken<ArrayList<SimpleOpera>>() {
        }.getType());
        // Null from Gson, for null or empty text, becomes an empty list so callers never get null.
        return list == null ? new ArrayList<SimpleOpera>() : list;
    }

    /**
     * The Taobao items of a category banner, stored as JSON; empty for empty text.
     */
    public static ArrayList<NTbkItemBean> generateTbkList(String json) {
        ArrayList<NTbkItemBean> list = new Gson().fromJson(json, new TypeToken<ArrayList<NTbkItemBean>>() {
        }.getType());
        return list == null ? new ArrayList<NTbkItemBean>() : list;
    }

    /**
     * Shown before any news was fetched: one item about the app that opens its home page.
     */
    public static ArrayList<News> generateDefaultNews(Context context) {
        News news = new News();
        news.title = context.getString(R.string.app_name);
        news.abstractX = context.getString(R.string.app_slogan);
        news.url = GlobalSettings.WEB_PAGE_URL;
        news.datetime = "";
        ArrayList<News> list = new ArrayList<>();
        list.add(news);
        return list;
    }

    /**
     * Before any opera was fetched the home row holds only the last "more" entry, which opens the
     * collection.
     */
    public static ArrayList<Opera> generateDefaultOperaList() {
        Opera opera = new Opera();
        opera.title = "点击查看更多";
        opera.avatar = "";
        ArrayList<Opera> list = new ArrayList<>();
        list.add(opera);
        return list;
    }

    /**
     * The picture as base64 JPEG, its longer side at most 1024 px; "" when it cannot be read.
     */
    public static String getImageBase64From(Uri uri, Context context) {
        // try-with-resources closes the stream even when decoding fails.
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (bitmap == null) return "";
            // The scale never goes above 1, so smaller pictures keep their size. A 4000×3000 photo
            // gets scale 0.256 and becomes 1024×768.
            float scale = Math.min(1f, 1024f / Math.max(bitmap.getWidth(), bitmap.getHeight()));
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                    Math.round(bitmap.getHeight() * scale), true);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            // NO_WRAP keeps the base64 on one line with no line breaks.
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } catch (Exception e) {
            // Any failure, from opening the uri to compressing, gives "".
            return "";
        }
    }

    /**
     * Reads a WeChat article page: 0 its title, 1 its cover url, 2 the account name, 3 the publish
     * time in epoch seconds. "Not found" when the page lacks the field.
     */
    public static String analyseUrl(String html, int index) {
        // index must be 0..3; any other value throws ArrayIndexOutOfBoundsException.
        String[] names = {"msg_title", "msg_cdn_url", "nickname", "ct"};
        // Matches the first statement of the form var name = "…" or with single quotes, and
        // captures the text up to the next quote. For example, var nickname = "abc"; gives "abc".
        Matcher m = Pattern.compile("var\\s+" + names[index] + "\\s*=\\s*[\"']([^\"']*)[\"']").matcher(html);
        return m.find() ? m.group(1) : "Not found";
    }

    public static void intoAliFeedBack(Activity activity) {
        FeedbackAPI.openFeedbackActivity(null, null);
    }
}
