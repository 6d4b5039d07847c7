package com.telnovan.huangmei.entity;

import java.io.Serializable;

/**
 * An item (n_tbk_item) of the Taobao affiliate item search.
 */
public class NTbkItemBean implements Serializable {
    public long num_iid;
    public String pict_url;
    public String title;
    public String zk_final_price;
}
