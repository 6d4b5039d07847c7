package com.telnovan.huangmei.mvvm.show;

import cn.bmob.v3.BmobObject;

/**
 * A show listing. plays holds the play names, comma-joined; expireTime is "yyyy-MM-dd"; source is
 * the site it came from ("damai", "tjyy") and extraId its id there; ticketInfo is the ticket page.
 */
public class HmShow extends BmobObject {
    public String title;
    public String plays;
    public String city = "";
    public String time = "";
    public String expireTime;
    public String theater;
    public String avatar;
    public String source;
    public String extraId;
    public String ticketInfo;
    public String price;
    public long timeStamp;
    public int order;
    public boolean deleted;
    public boolean isDeleted;
}
