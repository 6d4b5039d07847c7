package com.telnovan.huangmei.entity.gson;

import com.telnovan.huangmei.entity.News;

import java.util.ArrayList;

/**
 * Body of the news search answer.
 */
public class ToutiaoNewsEntity {
    public ArrayList<News> data;
}
