/*
 * Registers TaobaoActivity as the single activity route of the group "taobao", keyed
 * "/taobao/taobao", in the map that loadInto receives.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.telnovan.huangmei.mvvm.shopping.TaobaoActivity;

import java.util.Map;

public class ARouter$$Group$$taobao implements IRouteGroup {

    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        // Calling loadInto twice on the same map leaves one entry, because put replaces the value
        // under an existing key.
        atlas.put("/taobao/taobao", RouteMeta.build(RouteType.ACTIVITY, TaobaoActivity.class, "/taobao/taobao", "taobao", null, -1, -2147483648));
    }
}
