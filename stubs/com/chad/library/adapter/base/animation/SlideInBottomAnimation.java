// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library.adapter.base): names an item load animation.
package com.chad.library.adapter.base.animation;

public class SlideInBottomAnimation implements BaseAnimation {
}
