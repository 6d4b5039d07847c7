/*
 * Registers WebViewActivity under the route "/web/web" in the group "web" by putting one RouteMeta
 * into the caller's map.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.telnovan.huangmei.ui.WebViewActivity;

import java.util.Map;

public class ARouter$$Group$$web implements IRouteGroup {

    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        // The group argument "web" must equal the root table key that points at this class.
        atlas.put("/web/web", RouteMeta.build(RouteType.ACTIVITY, WebViewActivity.class, "/web/web", "web", null, -1, -2147483648));
    }
}
