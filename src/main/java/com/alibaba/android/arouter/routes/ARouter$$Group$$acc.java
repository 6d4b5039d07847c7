/*
 * Registers AccListActivity as an activity route under the key "/acc/accList" in group "acc" by
 * putting one RouteMeta into the map handed to loadInto.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.telnovan.huangmei.mvvm.acc.AccListActivity;

import java.util.Map;

public class ARouter$$Group$$acc implements IRouteGroup {

    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        // The map key keeps the capital L, but the path given to RouteMeta.build is all lowercase.
        // A lookup in this map must use the key's spelling.
        atlas.put("/acc/accList", RouteMeta.build(RouteType.ACTIVITY, AccListActivity.class, "/acc/acclist", "acc", null, -1, -2147483648));
    }
}
