/*
 * Loads the opera play history stored by Paper under the opera_history_list_cache key and turns it
 * into OperaViewModels for the list screen. Each entry gets a label saying whether its audio file
 * is on disk. After loading, the list is reversed so the last stored entry comes first.
 * clearHistory deletes the stored key, empties the list and then calls the Loadingable so the
 * screen can redraw.
 */
package com.telnovan.huangmei.mvvm.opera.history;

import android.content.Context;
import androidx.databinding.ObservableArrayList;

import com.telnovan.huangmei.entity.Opera;
import com.telnovan.huangmei.mvvm.news.Loadingable;
import com.telnovan.huangmei.mvvm.opera.OperaViewModel;
import com.telnovan.huangmei.utils.BusinessUtil;
import com.telnovan.huangmei.utils.FileSizeUtil;
import com.telnovan.huangmei.utils.FileUtils;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.Collections;

public class OperaHistoryViewModel {


    private Loadingable loadingable;

    /**
     * The adapter reads this list directly, and the activity reads it too. It is package-private
     * so that both can reach it.
     */
    ObservableArrayList<OperaViewModel> mOperaViewModels = new ObservableArrayList<>();
    /**
     * The activity sets this context, and the adapter uses it for Glide.
     */
    Context mContext;

    void setLoadingable(Loadingable loadingable) {
        this.loadingable = loadingable;
    }

    OperaHistoryViewModel() {
    }

    void loadingData() {
        // When the key is absent, Paper returns the empty default list given here. In that case
        // nothing is added.
        ArrayList<Opera> operasModels = Paper.book().read("opera_history_list_cache", new ArrayList<Opera>());
        if (operasModels != null && operasModels.size() > 0) {
            setUpOperaViewModels(operasModels);
        }

    }

    private void setUpOperaViewModels(ArrayList<Opera> operas) {
        for (Opera opera : operas) {
            OperaViewModel operaViewModel = new OperaViewModel(opera);
            String fileSize = getFileSize(opera);
            operaViewModel.downloadedFileSize = fileSize;
            mOperaViewModels.add(operaViewModel);
        }
        // Reversing only has an effect with two or more entries. For example, a stored [A, B, C]
        // is shown as C, B, A.
        if (mOperaViewModels.size() > 1) {
            Collections.reverse(mOperaViewModels);
        }

    }

    /**
     * The size string is built from the path of the opera's local file. "0B" becomes "未下载" (not
     * downloaded). Any other value is prefixed with "文件大小:" (file size).
     */
    private String getFileSize(Opera opera) {
        String path = FileUtils.getOperaFilePath(BusinessUtil.getOperaFileName(opera));
        String fileSize = FileSizeUtil.getAutoFileOrFilesSize(path);
        if (fileSize.equals("0B")){
            return "未下载";
        }
        return "文件大小:" + fileSize;
    }

    public void clearHistory() {
        Paper.book().delete("opera_history_list_cache");
        mOperaViewModels.clear();
        // setLoadingable must have been called before this method. Otherwise loadingable is still
        // null at this point.
        loadingable.refresh();
    }
}
