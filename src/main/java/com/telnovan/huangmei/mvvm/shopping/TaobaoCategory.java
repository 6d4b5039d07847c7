/*
 * A Bmob-stored category holding a title, banner and search keyword.
 */
package com.telnovan.huangmei.mvvm.shopping;

import cn.bmob.v3.BmobObject;

public class TaobaoCategory extends BmobObject {
    public String title;
    public String banner;
    public String keyword;
}
