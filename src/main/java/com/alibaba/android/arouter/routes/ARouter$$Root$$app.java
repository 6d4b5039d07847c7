/*
 * Builds the root table for the app's routes by mapping each of ten group names to the class that
 * can register that group's routes. A caller first reads this table to find the group class for a
 * path's first segment. It then calls that class's loadInto to fill a route map with the group's
 * RouteMeta entries.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$app implements IRouteRoot {

    @Override
    public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
        // Each key must match the group string used inside that group class, for example "acc"
        // both here and in ARouter$$Group$$acc.
        routes.put("acc", ARouter$$Group$$acc.class);
        routes.put("board", ARouter$$Group$$board.class);
        routes.put("facemerge", ARouter$$Group$$facemerge.class);
        routes.put("image", ARouter$$Group$$image.class);
        routes.put("opera", ARouter$$Group$$opera.class);
        routes.put("org", ARouter$$Group$$org.class);
        routes.put("search", ARouter$$Group$$search.class);
        routes.put("taobao", ARouter$$Group$$taobao.class);
        routes.put("video", ARouter$$Group$$video.class);
        routes.put("web", ARouter$$Group$$web.class);
    }
}
