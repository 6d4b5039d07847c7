/*
 * Puts two activity routes into the caller's map, DisplayImageActivity and TinderActivity, both in
 * the group "image". The root table maps that group to this class, so one loadInto call registers
 * both screens together.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.telnovan.huangmei.ui.DisplayImageActivity;
import com.telnovan.huangmei.ui.TinderActivity;

import java.util.Map;

public class ARouter$$Group$$image implements IRouteGroup {

    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        // The key "/image/imageDisplay" differs in case from the stored path
        // "/image/imagedisplay". Only the exact key finds this entry.
        atlas.put("/image/imageDisplay", RouteMeta.build(RouteType.ACTIVITY, DisplayImageActivity.class, "/image/imagedisplay", "image", null, -1, -2147483648));
        // Distinct keys mean the two puts never overwrite each other.
        atlas.put("/image/tinder", RouteMeta.build(RouteType.ACTIVITY, TinderActivity.class, "/image/tinder", "image", null, -1, -2147483648));
    }
}
