/*
 * Binds each OperaViewModel in the shared OperaHistoryViewModel list to an item_opera_simple row.
 * The adapter keeps no copy of its own: the item count and every row are read live from
 * mOperaViewModels, so whoever changes that list must call a notify method afterwards. Each row
 * gets its view model bound as a data-binding variable. The row's avatar is loaded with Glide,
 * using a grey logo as the placeholder. A tap on a row opens OperaActivity for that row's opera
 * and passes the avatar view along.
 */
package com.telnovan.huangmei.mvvm.opera.history;

import android.content.Context;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.telnovan.huangmei.BR;
import com.telnovan.huangmei.R;
import com.telnovan.huangmei.databinding.ItemOperaSimpleBinding;
import com.telnovan.huangmei.framework.BindingViewHolder;
import com.telnovan.huangmei.mvvm.opera.OperaViewModel;
import com.telnovan.huangmei.ui.OperaActivity;

public class OperaHistoryAdapter extends RecyclerView.Adapter<BindingViewHolder> {

    private OperaHistoryViewModel mViewModel;
    private LayoutInflater mLayoutInflater;

    public OperaHistoryAdapter(Context context, OperaHistoryViewModel viewModel) {
        this.mViewModel = viewModel;
        mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public BindingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemOperaSimpleBinding  binding = DataBindingUtil.inflate(mLayoutInflater, R.layout.item_opera_simple, parent, false);
        return new BindingViewHolder<>(binding);
    }

    @Override
    public void onBindViewHolder(final BindingViewHolder holder, int position) {
        // The position indexes straight into the view model's list, so it is only valid while the
        // list matches what the adapter last reported.
        final OperaViewModel operaViewModel = mViewModel.mOperaViewModels.get(position);
        // BR.viewModel must match the variable the item layout declares. Otherwise
        // setVariable returns false and nothing is bound.
        holder.getBinding().setVariable(BR.viewModel, operaViewModel);
        // Glide is tied to the view model's context, which the activity sets, rather than to the
        // row's view. The placeholder shows until the avatar URL has loaded.
        Glide.with(mViewModel.mContext).applyDefaultRequestOptions(new RequestOptions().placeholder(R.drawable.ic_logo_gray)).load(operaViewModel.opera.avatar).into((ImageView) holder.getBinding().getRoot().findViewById(R.id.civ_avatar));
        holder.getBinding().getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This cast holds because onCreateViewHolder only ever creates
                // ItemOperaSimpleBinding holders.
                View avatarView = ((ItemOperaSimpleBinding) holder.getBinding()).civAvatar;
                OperaActivity.intoActivity(avatarView.getContext(), operaViewModel.opera, avatarView);
            }
        });
    }

    @Override
    public int getItemCount() {
        // When the list is empty the count is 0 and no rows are drawn.
        return mViewModel.mOperaViewModels.size();
    }

}
