package com.telnovan.huangmei.mvvm.opera;

import com.telnovan.huangmei.entity.Opera;

/**
 * One history row: the opera and the label of its downloaded file.
 */
public class OperaViewModel {
    public Opera opera;
    public String downloadedFileSize;

    public OperaViewModel(Opera opera) {
        this.opera = opera;
    }
}
