/*
 * Checks the shop screen against category rows seeded with table() and goods served by a local
 * WebApiServer, then drives it the way a user would. It checks which categories get a tab, waits
 * for the first page's goods, and opens one of them. It then checks the toast that opening raises,
 * the same toast from the floating button, and the info dialog. A second test fixes the request
 * signature for one known parameter set.
 */
package com.telnovan.huangmei.shop

import android.view.View
import androidx.viewpager.widget.ViewPager
import com.telnovan.huangmei.R
import com.telnovan.huangmei.mvvm.shopping.TaobaoActivity
import com.telnovan.huangmei.search.*
import com.telnovan.huangmei.utils.BusinessUtil
import com.telnovan.huangmei.utils.SharedPreferencesUtil
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import webapi.WebApiServer

class ShopTest : RoboTest() {
    @Test
    fun goodsListedPerCategoryOpenThroughTheTradeSdk() {
        WebApiServer.start().use { server ->
            server.supply("tbk", """[{"num_iid":1,"title":"黄梅戏光盘","pict_url":""},{"num_iid":2,"title":"戏服","pict_url":""}]""")
            table("TaobaoCategory", """[{"objectId":"c1","title":"光盘","keyword":"光盘","order":2},
                {"objectId":"c2","title":"服饰","keyword":"戏服","order":1},{"objectId":"c3","title":"旧","keyword":"戏","order":3,"isDeleted":true}]""")
            TaobaoActivity.intoActivity(app)
            val a = open<TaobaoActivity>()
            val pager = a.findViewById<ViewPager>(R.id.container).adapter!!
            // The deleted c3 row gets no tab. The two live categories appear as 光盘 then 服饰, which
            // is not rising order value (2, then 1).
            assertEquals(listOf("光盘", "服饰"), (0 until pager.count).map { pager.getPageTitle(it) })
            layout(a)
            val goods = a.fragments[0].mViewModel.goods
            // Of the two served goods, the first page is expected to hold exactly one.
            assertTrue(waitFor { goods.size == 1 })
            // Opening a good records download_show_toast and toasts the trade SDK's reply, code -1
            // with 暂不支持.
            a.gotoTaobao(goods[0])
            assertTrue(SharedPreferencesUtil.getBoolean("download_show_toast"))
            assertEquals("(-1):暂不支持", ShadowToast.getTextOfLatestToast())
            // The reset means the next assertion can only pass on a toast raised by the fab click.
            ShadowToast.reset()
            a.findViewById<View>(R.id.fab).performClick()
            assertEquals("(-1):暂不支持", ShadowToast.getTextOfLatestToast())
            shadowOf(a).clickMenuItem(R.id.action_info)
            assertTrue(ShadowDialog.getLatestDialog().isShowing)
        }
    }

    @Test
    fun itemRequestsAreSignedAsTheGatewayAsks() {
        // HashMap iteration order is not key order, so the fixed digest below also checks that the
        // keys are sorted before hashing with the key secret.
        val params = hashMapOf("method" to "taobao.tbk.item.get", "q" to "huangmeixi", "v" to "2.0", "page_no" to "1")
        // Upper-case MD5 of secret + each key and value in key order + secret.
        assertEquals("24471AE439BE81663D0FE9CC3ABBB9DC", BusinessUtil.generateTaobaoSigningInfo(params, "secret"))
    }
}
