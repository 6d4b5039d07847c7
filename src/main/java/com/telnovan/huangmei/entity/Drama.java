package com.telnovan.huangmei.entity;

import cn.bmob.v3.BmobObject;

/**
 * A drama (剧目). category 1 is one of the 36 big dramas, 2 one of the 72 small ones; desc is HTML.
 */
public class Drama extends BmobObject {
    public String name;
    public String image;
    public int category;
    public String ageType;
    public String createType;
    public String desc;
}
