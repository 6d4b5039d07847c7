/*
 * Adds one activity route, BoardListActivity, to the caller's route map under "/board/boardList".
 * It belongs to the group "board", which matches the path's first segment.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.telnovan.huangmei.mvvm.board.BoardListActivity;

import java.util.Map;

public class ARouter$$Group$$board implements IRouteGroup {

    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        // Map.put replaces any entry already stored under "/board/boardList". The RouteMeta itself
        // carries the lowercased path "/board/boardlist".
        atlas.put("/board/boardList", RouteMeta.build(RouteType.ACTIVITY, BoardListActivity.class, "/board/boardlist", "board", null, -1, -2147483648));
    }
}
