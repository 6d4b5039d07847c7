// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library.adapter.base): the type of an item load
// animation given to openLoadAnimation, which this stand-in does not play.
package com.chad.library.adapter.base.animation;

public interface BaseAnimation {
}
