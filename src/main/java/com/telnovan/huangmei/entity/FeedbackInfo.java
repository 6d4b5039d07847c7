/*
 * Bmob table row holding one feedback message with its sender's name and device id.
 */
package com.telnovan.huangmei.entity;

import cn.bmob.v3.BmobObject;

public class FeedbackInfo extends BmobObject {
    public String umengDeviceId;
    public String content;
    public String userName;
}
