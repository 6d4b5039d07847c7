/*
 * Adds the VideoListActivity route to the caller's route map under "/video/videoList" in the group
 * "video". This group has exactly one entry.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.telnovan.huangmei.mvvm.video.VideoListActivity;

import java.util.Map;

public class ARouter$$Group$$video implements IRouteGroup {

    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        // The stored path "/video/videolist" is the lowercase form of the map key, so the two
        // differ only in case.
        atlas.put("/video/videoList", RouteMeta.build(RouteType.ACTIVITY, VideoListActivity.class, "/video/videolist", "video", null, -1, -2147483648));
    }
}
