package com.telnovan.huangmei.views;

import android.content.Context;

import com.telnovan.huangmei.utils.PhoneUtils;

/**
 * The home pop-up of a campaign picture: four fifths of the screen wide, 4:3 tall.
 */
public class HomeActivityDialog {

    public static int getDialogWidth(Context context) {
        return (int) (PhoneUtils.getWidth(context) * 4 / 5);
    }

    public static int getDialogHeight(Context context) {
        return getDialogWidth(context) * 4 / 3;
    }
}
