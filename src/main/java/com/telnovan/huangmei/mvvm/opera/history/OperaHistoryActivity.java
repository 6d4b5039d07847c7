/*
 * Shows the locally cached history of played operas as a vertical list, and lets the user clear it
 * after a confirmation dialog. onCreate builds an OperaHistoryViewModel, registers this activity
 * as its Loadingable callback and gives the same view model to the adapter, which reads the view
 * model's list directly. It then calls loadingData to fill that list. Clearing goes from the
 * toolbar menu through a dialog to the view model. The view model empties the list and calls
 * refresh back here, which redraws the list and shows a toast when nothing is left.
 */
package com.telnovan.huangmei.mvvm.opera.history;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import androidx.databinding.DataBindingUtil;
import android.os.Bundle;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.appcompat.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.telnovan.huangmei.R;
import com.telnovan.huangmei.databinding.ActivityOperaHistoryBinding;
import com.telnovan.huangmei.framework.BaseActivity;
import com.telnovan.huangmei.mvvm.news.Loadingable;
import com.telnovan.huangmei.utils.ToastUtil;

public class OperaHistoryActivity extends BaseActivity implements Loadingable {

    private OperaHistoryAdapter mAdapter;
    private OperaHistoryViewModel mViewModel;
    private ActivityOperaHistoryBinding mBinding;

    public static void intoActivity(Context context) {
        context.startActivity(new Intent(context, OperaHistoryActivity.class));
    }

    private Toolbar.OnMenuItemClickListener onMenuItemClick = new Toolbar.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem menuItem) {
            // Every toolbar item except the clear-history action finishes the screen. Returning
            // true marks each click as handled.
            if (menuItem.getItemId() != R.id.action_clear_history) {
                finish();
            } else {
                clearHistory();
            }
            return true;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_opera_history);
        setSupportActionBar(mBinding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mBinding.toolbar.setOnMenuItemClickListener(onMenuItemClick);
        setTitle("欣赏唱段历史");

        mViewModel = new OperaHistoryViewModel();
        mViewModel.setLoadingable(this);
        // The adapter hands this context to Glide when it binds rows, so it has to be set before
        // the list has any rows to bind.
        mViewModel.mContext = this;
        mAdapter = new OperaHistoryAdapter(this, mViewModel);
        mBinding.rvOperaHistory.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mBinding.rvOperaHistory.setAdapter(mAdapter);
        // Reading the cache happens synchronously inside this call. The list is therefore filled
        // before the RecyclerView's first layout asks the adapter for its item count.
        mViewModel.loadingData();

    }

    /**
     * Both loading hooks are empty, because this screen loads its history synchronously and shows
     * no progress indicator.
     */
    @Override
    public void startLoading() {

    }

    /**
     * Cancelling the dialog or dismissing it leaves the history untouched. Only the positive
     * button clears the stored cache and the in-memory list.
     */
    public void clearHistory() {
        new AlertDialog.Builder(mContext).setMessage("确定清空全部浏览记录？ ")
                .setCancelable(true)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        mViewModel.clearHistory();
                        mAdapter.notifyDataSetChanged();
                    }
                }).show();
    }

    @Override
    public void finishLoading() {

    }

    @Override
    public void refresh() {
        mAdapter.notifyDataSetChanged();
        // After a clear the list has zero items, so this toast tells the user that no records
        // remain.
        if (mViewModel.mOperaViewModels.size()==0){
            ToastUtil.show(mContext,"无浏览记录");
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_opera_history, menu);
        return true;
    }
}
