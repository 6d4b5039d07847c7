package com.telnovan.huangmei.mvvm.facemerge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.databinding.ObservableBoolean;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.telnovan.huangmei.utils.BusinessUtil;
import com.telnovan.huangmei.utils.ToastUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Consumer;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;
import io.paperdb.Paper;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The face-merge screens' state: the templates (Bmob table FaceMergeModel), the chosen one, the
 * filter tags, and the calls to the face-merge web API with the user's photo (rawBitmapString):
 * merged into a template, or what it shows (scene 1 cars, 2 flowers).
 */
public class FaceMergeViewModel {
    /**
     * The user's photo as JPEG base64, set before each request.
     */
    public static String rawBitmapString = "";
    private static final String MODELS_CACHE = "facemerge_models";
    private static final String APP_ID = "YOUR_AI_APP_ID";
    private static final String APP_KEY = "YOUR_AI_APP_KEY";

    public Context ctx;
    public ArrayList<FaceMergeModel> models = new ArrayList<>();
    public FaceMergeModel mModel = new FaceMergeModel();
    public ArrayList<FaceMergeTag> tags;
    public final ObservableBoolean isLoading = new ObservableBoolean();
    public final ObservableBoolean isImgLoading = new ObservableBoolean();
    public final ObservableBoolean reloadDataList = new ObservableBoolean();
    public String identifyResult = "";
    public showImage showImage;

    public interface showImage {
        void showBitmap(String s);
    }

    /**
     * Shows the templates of the last fetch, none chosen.
     */
    public void setUpModels() {
        ArrayList<FaceMergeModel> cached = Paper.book().read(MODELS_CACHE);
        if (cached == null) return;
        for (FaceMergeModel m : cached) m.checked = false;
        models.addAll(cached);
    }

    /**
     * The templates, highest sortOrder first, replace the list and are kept for next time;
     * reloadDataList turns true when they are in.
     */
    public void fetchModels() {
        isLoading.set(true);
        reloadDataList.set(false);
        BmobQuery<FaceMergeModel> query = new BmobQuery<>();
        query.order("-sortOrder");
        query.setLimit(500);
        query.findObjects(new FindListener<FaceMergeModel>() {
            @Override
            public void done(List<FaceMergeModel> list, BmobException e) {
                isLoading.set(false);
                if (e == null && list != null) {
                    models.clear();
                    models.addAll(list);
                    Paper.book().write(MODELS_CACHE, models);
                    reloadDataList.set(true);
                }
            }
        });
    }

    /**
     * Merges the photo into the template; showImage gets the result as JPEG base64, or null when
     * the merge failed.
     */
    public void requestAiqq(FaceMergeModel model) {
        isImgLoading.set(true);
        post("ptu/ptu_facemerge", "model", model.modelId, data -> {
            isImgLoading.set(false);
            if (showImage != null) showImage.showBitmap(data == null ? null : data.get("image").getAsString());
        });
    }

    /**
     * Names what the photo shows into identifyResult ("" when nothing was found), then ends the
     * loading.
     */
    public void requestAiqqForIdentify(int scene) {
        isImgLoading.set(true);
        post("vision/vision_imgidentify", "scene", String.valueOf(scene), data -> {
            StringBuilder names = new StringBuilder();
            if (data != null && data.has("tag_list")) {
                for (JsonElement tag : data.getAsJsonArray("tag_list")) {
                    if (names.length() > 0) names.append("，");
                    names.append(tag.getAsJsonObject().get("label_name").getAsString());
                }
            }
            identifyResult = names.toString();
            isImgLoading.set(false);
        });
    }

    /**
     * Posts the photo and the field to the API path as a signed form; done gets the answer's data
     * on the main thread, or null once the failure was toasted.
     */
    private void post(String path, String key, String value, Consumer<JsonObject> done) {
        HashMap<String, String> params = new HashMap<>();
        params.put("app_id", APP_ID);
        params.put("time_stamp", String.valueOf(System.currentTimeMillis() / 1000));
        params.put("nonce_str", UUID.randomUUID().toString().replace("-", "").substring(0, 16));
        params.put("image", rawBitmapString);
        params.put(key, value);
        try {
            params.put("sign", BusinessUtil.signParams(params, APP_KEY));
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> p : params.entrySet()) form.add(p.getKey(), p.getValue());
        Handler main = new Handler(Looper.getMainLooper());
        // System property huangmei.url.facemerge points the face-merge API elsewhere, e.g. a local server.
        String base = System.getProperty("huangmei.url.facemerge", "https://api.ai.qq.com/fcgi-bin/");
        new OkHttpClient().newCall(new Request.Builder().url(base + path).post(form.build()).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                answer(null);
            }

            @Override
            public void onResponse(Call call, Response response) {
                JsonObject json = null;
                try {
                    json = JsonParser.parseString(response.body().string()).getAsJsonObject();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                answer(json);
            }

            private void answer(JsonObject json) {
                main.post(() -> {
                    if (json != null && json.has("ret") && json.get("ret").getAsInt() == 0) {
                        done.accept(json.getAsJsonObject("data"));
                    } else {
                        ToastUtil.show(ctx, json != null && json.has("msg") ? json.get("msg").getAsString() : "网络出错了，请稍后重试");
                        done.accept(null);
                    }
                });
            }
        });
    }
}
