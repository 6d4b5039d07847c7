/*
 * Gson model of a news-list response: error text and code, plus a page of news items with an
 * offset, a more-available flag and a returned count.
 */
package com.telnovan.huangmei.entity.gson;

import com.google.gson.annotations.SerializedName;
import com.telnovan.huangmei.entity.News;

import java.util.List;

@Deprecated
public class NewsListGsonEntity {

    public String errMsg;
    public int errNum;
    public RetDataEntity retData;

    public static class RetDataEntity {

        public int offset;
        public int has_more;
        public int return_count;
        public List<News> data;

        public static class DataEntity {

            public String title;
            public String url;
            /**
             * Maps the JSON field "abstract", which is a Java keyword and so cannot be a field
             * name.
             */
            @SerializedName("abstract")
            public String abstractX;
            public String img_url;
            public String datetime;
        }
    }
}
