/*
 * Adds two activity routes in the group "search", SearchActivity and SearchResultActivity, to the
 * caller's route map. Both are loaded by the same call, since the root table lists this one class
 * for the group.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.telnovan.huangmei.mvvm.search.SearchActivity;
import com.telnovan.huangmei.mvvm.search.SearchResultActivity;

import java.util.Map;

public class ARouter$$Group$$search implements IRouteGroup {

    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        // Key and stored path match exactly because "/search/search" has no capitals.
        atlas.put("/search/search", RouteMeta.build(RouteType.ACTIVITY, SearchActivity.class, "/search/search", "search", null, -1, -2147483648));
        // The key "/search/searchResult" keeps its capital R, but the path handed to
        // RouteMeta.build is "/search/searchresult".
        atlas.put("/search/searchResult", RouteMeta.build(RouteType.ACTIVITY, SearchResultActivity.class, "/search/searchresult", "search", null, -1, -2147483648));
    }
}
