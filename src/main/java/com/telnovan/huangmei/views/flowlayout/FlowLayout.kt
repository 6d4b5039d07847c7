package com.telnovan.huangmei.views.flowlayout

/**
 * Lays its children out left to right, wrapping to a new line when the width is used up.
 */
typealias FlowLayout = com.zhy.view.flowlayout.FlowLayout
