/*
 * Fills the caller's route map with a single activity route for FaceMergeActivity in the group
 * "facemerge". Each call to loadInto rebuilds the RouteMeta and puts it again.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.telnovan.huangmei.mvvm.facemerge.FaceMergeActivity;

import java.util.Map;

public class ARouter$$Group$$facemerge implements IRouteGroup {

    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        // This path is already all lowercase, so the map key and the path stored in the RouteMeta
        // are identical here.
        atlas.put("/facemerge/facemerge", RouteMeta.build(RouteType.ACTIVITY, FaceMergeActivity.class, "/facemerge/facemerge", "facemerge", null, -1, -2147483648));
    }
}
