package com.telnovan.huangmei.views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Window;
import android.widget.ImageView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.telnovan.huangmei.R;
import com.telnovan.huangmei.utils.CommenUtils;
import com.telnovan.huangmei.utils.PhoneUtils;

import java.util.Map;

/**
 * The home pop-up of a campaign picture: four fifths of the screen wide, 4:3 tall. A tap on the
 * picture opens the campaign's route and closes the dialog; back or a tap outside closes it.
 */
public class HomeActivityDialog extends Dialog {

    public static int getDialogWidth(Context context) {
        return (int) (PhoneUtils.getWidth(context) * 4 / 5);
    }

    public static int getDialogHeight(Context context) {
        return getDialogWidth(context) * 4 / 3;
    }

    /**
     * popUrl is already in Glide's cache at the dialog's size; targetParam holds URL query pairs,
     * each passed to the route as a string extra.
     */
    public HomeActivityDialog(final Context context, String popUrl, final String targetUrl, final String targetParam) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.dlg_home_activity);
        setCanceledOnTouchOutside(true);
        ImageView image = findViewById(R.id.iv_home_pop);
        int width = getDialogWidth(context), height = getDialogHeight(context);
        image.getLayoutParams().width = width;
        image.getLayoutParams().height = height;
        Glide.with(context).load(popUrl).override(width, height).into(image);
        image.setOnClickListener(view -> {
            dismiss();
            if (TextUtils.isEmpty(targetUrl)) return;
            // As the splash campaign: a bad route or bad params are only logged.
            try {
                Postcard postcard = ARouter.getInstance().build(targetUrl);
                Map<?, ?> map = CommenUtils.getUrlParams(targetParam);
                for (Map.Entry<?, ?> entry : map.entrySet())
                    postcard.withString(entry.getKey().toString(), entry.getValue().toString());
                postcard.navigation(context);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }
}
