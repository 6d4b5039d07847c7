/*
 * Maps the route "/org/orgList" to OrganizationListActivity in the group "org". The group name is
 * the path's first segment, and the root table also lists "org" under that name.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.telnovan.huangmei.mvvm.organization.OrganizationListActivity;

import java.util.Map;

public class ARouter$$Group$$org implements IRouteGroup {

    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        // The RouteMeta's path is the lowercased "/org/orglist", while the map key keeps the mixed
        // case.
        atlas.put("/org/orgList", RouteMeta.build(RouteType.ACTIVITY, OrganizationListActivity.class, "/org/orglist", "org", null, -1, -2147483648));
    }
}
