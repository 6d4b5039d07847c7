/*
 * Registers two activity routes in the group "opera", OperaActivity and OperaCollectionsActivity,
 * by adding them to the route map passed in. Both destinations are filled in together by one call
 * to loadInto.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.telnovan.huangmei.mvvm.opera.OperaCollectionsActivity;
import com.telnovan.huangmei.ui.OperaActivity;

import java.util.Map;

public class ARouter$$Group$$opera implements IRouteGroup {

    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        // Key and stored path are the same lowercase string here.
        atlas.put("/opera/opera", RouteMeta.build(RouteType.ACTIVITY, OperaActivity.class, "/opera/opera", "opera", null, -1, -2147483648));
        // Example: the key "/opera/operaCollections" is stored with the path
        // "/opera/operacollections". A map lookup with the lowercase form would miss this entry.
        atlas.put("/opera/operaCollections", RouteMeta.build(RouteType.ACTIVITY, OperaCollectionsActivity.class, "/opera/operacollections", "opera", null, -1, -2147483648));
    }
}
