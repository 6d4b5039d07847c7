/*
 * Loads the opera list for the collection screen, showing a locally cached copy and replacing it
 * with the server result when that differs. mOperasAll holds the full list and mOperas the
 * filtered list that the activity's adapter displays, so every change clears and refills mOperas
 * in place and then calls loading.refresh(). Each new full list rebuilds the artist and type
 * spinner entries with counts, and filterArtist or filterType narrow mOperas by spinner position.
 */
package com.telnovan.huangmei.mvvm.opera;

import android.content.Context;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;

import com.telnovan.huangmei.entity.Opera;
import com.telnovan.huangmei.mvvm.news.Loadingable;

import io.paperdb.Paper;
import io.paperdb.PaperDbException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class OperaCollectionViewModel {

    /**
     * Shared with the grid adapter and never reassigned here, only cleared and refilled.
     */
    ArrayList<Opera> mOperas = new ArrayList<>();
    ArrayList<Opera> mOperasAll = new ArrayList<>();
    ArrayList<Opera> mCachedOperas;
    ArrayList<Artist> mArtists;
    ArrayList<OperaType> mTypes;
    Context mContext;

    private Loadingable loading;

    private static final String ALL = "全部艺术家";

    OperaCollectionViewModel(Context context){
        mContext = context;
    }

    /**
     * Requires setLoading first. The query is sent before the cache is read, and its listener runs
     * when the server answers, so the cached list can appear before the server result replaces it.
     */
    void initData(int page_count, int current_page){
        loading.startLoading();
        fetchOperas(page_count, current_page);
        useCache();
    }

    private void useCache() {
        try{
            mCachedOperas = Paper.book().read("opera_list_cache", new ArrayList<Opera>());
        } catch (PaperDbException e){
            e.printStackTrace();
        }
        // A failed read leaves mCachedOperas null, and an empty cache changes nothing, so the
        // screen waits for the server.
        if(mCachedOperas!= null && mCachedOperas.size() > 0){
            mOperasAll = mCachedOperas ;
            mOperas.addAll(mCachedOperas) ;
            setUpArtistFilter() ;
            setUpTypeFilter() ;
            loading.refresh();
        }
    }

    void setLoading(Loadingable loading) {
        this.loading = loading;
    }

    private void fetchOperas(int page_count, int current_page){
        final BmobQuery<Opera> operaQuery = new BmobQuery<>();
        operaQuery.order("-sortOrder");
        operaQuery.addWhereNotEqualTo("isDeleted",true);
        operaQuery.addWhereEqualTo("status",0);
        operaQuery.setLimit(page_count);
        // Pages start at 1: with 250 per page, page 1 skips 0 rows and page 2 skips 250.
        operaQuery.setSkip(page_count * (current_page - 1));
        operaQuery.include("sns,acc");
        operaQuery.findObjects(new FindListener<Opera>() {
            @Override
            public void done(List<Opera> list, BmobException e) {
                loading.finishLoading();
                // Errors and empty results keep whatever is already shown, including cached data.
                if(e != null || list == null || list.size() == 0){
                    return;
                }
                Paper.book().write("opera_list_cache", list);
                // Skip the refresh when the fetched list matches what is already shown
                if(list.containsAll(mOperasAll) && mOperasAll.containsAll(list)){
                    return;
                }
                mOperas.clear();
                mOperas.addAll(list);
                mOperasAll = (ArrayList<Opera>) list ;
                setUpArtistFilter() ;
                setUpTypeFilter() ;
                loading.refresh();
            }
        });
    }

    /**
     * The first entry, ALL, counts every opera in mOperas; a name found again increments the
     * matching entry's operaCount.
     */
    private void setUpArtistFilter() {
        mArtists = new ArrayList<>();
        Artist all = new Artist(ALL) ;
        all.operaCount = mOperas.size() ;
        mArtists.add(all);
        for(Opera opera : mOperas){
            String artists = opera.artist;
            if(artists == null){
                continue;
            }
            // A value such as "A-B" yields two artists, A and B, each counted for this opera.
            String artist[] = artists.split("-");
            for(String singleArtist : artist) {

                if (!mArtists.contains(new Artist(singleArtist))) {
                    mArtists.add(new Artist(singleArtist));
                } else {
                    Artist old_artist = mArtists.get(mArtists.indexOf(new Artist(singleArtist)));
                    old_artist.operaCount ++ ;
                }
            }
        }
        // Orders by descending operaCount; equal counts compare as 0 and Collections.sort is
        // stable, so ties keep insertion order.
        Collections.sort(mArtists, new Comparator<Artist>() {
            @Override
            public int compare(Artist o1, Artist o2) {
                if(o1.operaCount != o2.operaCount && o1 != null && o2 != null) {
                    return o1.operaCount > o2.operaCount ? -1 : 1;
                }
                return 0;
            }
        });
        ((OperaCollectionsActivity)mContext).mBinding.spinnerArtist.attachDataSource(mArtists);
    }

    /**
     * Each opera adds one to its type's entry, which starts at 1 from the constructor: types 0, 0,
     * 1 give 全部类型(3), 唱段(2), 全本(1). Because the ALL entry's count is the total, it stays at index
     * 0 after sorting.
     */
    private void setUpTypeFilter() {
        mTypes = new ArrayList<>();
        OperaType all = new OperaType(-1) ;
        all.operaCount = mOperas.size() ;
        mTypes.add(all);
        for(Opera opera : mOperas){
            int type = opera.type;
            if(!mTypes.contains(new OperaType(type))){
                mTypes.add(new OperaType(type));
            }else {
                OperaType old_type = mTypes.get(mTypes.indexOf(new OperaType(type)));
                old_type.operaCount ++ ;
            }
        }
        Collections.sort(mTypes, new Comparator<OperaType>() {
            @Override
            public int compare(OperaType o1, OperaType o2) {
                if(o1.operaCount != o2.operaCount && o1 != null && o2 != null) {
                    return o1.operaCount > o2.operaCount ? -1 : 1;
                }
                return 0;
            }
        });
        ((OperaCollectionsActivity)mContext).mBinding.spinnerType.attachDataSource(mTypes);
    }

    /**
     * position indexes mArtists, so it must follow the spinner's order. Keeps operas whose raw
     * artist string contains the name, starting from mOperasAll so filters do not stack.
     */
    void filterArtist(int position) {
        String name = mArtists.get(position).name ;
        if(mOperas == null){
            return;
        }
        mOperas.clear();
        if(name.equals(ALL)){
            mOperas.addAll(mOperasAll);
        }else{
            ArrayList<Opera> tmp = new ArrayList<>();
            for(Opera opera : mOperasAll){
                if(opera.artist != null && opera.artist.contains(name)){
                    tmp.add(opera);
                }
            }
            mOperas.addAll(tmp);
        }
        loading.refresh();
    }

    void filterType(int position){
        int type = mTypes.get(position).typeId ;
        if(mOperas == null){
            return;
        }
        mOperas.clear();
        // -1 is the ALL entry's typeId and restores the whole list.
        if(type == -1){
            mOperas.addAll(mOperasAll);
        }else{
            ArrayList<Opera> tmp = new ArrayList<>();
            for(Opera opera : mOperasAll){
                if(opera.type == type){
                    tmp.add(opera);
                }
            }
            mOperas.addAll(tmp);
        }
        loading.refresh();
    }
}
