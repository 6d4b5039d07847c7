package com.telnovan.huangmei.mvvm.news;

/**
 * A screen a view model reports its loading to.
 */
public interface Loadingable {
    void startLoading();

    void finishLoading();

    void refresh();
}
