/*
 * The home tab: a news list whose header row holds a focus banner, a horizontal opera row, a
 * folding board card, an art-festival entry and the entrance icons. On view creation each part is
 * first filled from Paper caches, or from defaults when there is none, and then, if the network is
 * up, refreshed from Bmob (operas, focus items, the top board) and from the news service (page 1).
 * Pull-to-refresh resets to page 1 and repeats all four fetches, while load-more fetches the next
 * news page and appends it. Each successful fetch also rewrites its cache, so the next start shows
 * it. setNewsWithCache must run before addHeaderView, which needs mNewsAdapter, and addHeaderView
 * before setHeaderWithCache, which needs the header views.
 */
package com.telnovan.huangmei.mvvm.home;

import android.graphics.Color;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.animation.ScaleInAnimation;
import com.chad.library.adapter.base.animation.SlideInBottomAnimation;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.esotericsoftware.kryo.KryoException;
import com.ramotion.foldingcell.FoldingCell;
import com.umeng.analytics.MobclickAgent;
import com.telnovan.huangmei.R;
import com.telnovan.huangmei.entity.Board;
import com.telnovan.huangmei.entity.EventBusUtil;
import com.telnovan.huangmei.entity.FocusNews;
import com.telnovan.huangmei.entity.News;
import com.telnovan.huangmei.entity.Opera;
import com.telnovan.huangmei.entity.gson.ToutiaoNewsEntity;
import com.telnovan.huangmei.framework.HomeBaseFragment;
import com.telnovan.huangmei.framework.MrSixService;
import com.telnovan.huangmei.framework.WebViewPresenter;
import com.telnovan.huangmei.mvvm.SimpleBrvahAdapter;
import com.telnovan.huangmei.mvvm.acc.AccListActivity;
import com.telnovan.huangmei.mvvm.af.ArtFestivalActivity;
import com.telnovan.huangmei.mvvm.af.ArtFestivalInfo;
import com.telnovan.huangmei.mvvm.board.BoardListActivity;
import com.telnovan.huangmei.mvvm.board.SimpleOpera;
import com.telnovan.huangmei.mvvm.facemerge.FaceMergeActivity;
import com.telnovan.huangmei.mvvm.opera.OperaCollectionsActivity;
import com.telnovan.huangmei.mvvm.organization.OrganizationListActivity;
import com.telnovan.huangmei.mvvm.search.SearchActivity;
import com.telnovan.huangmei.mvvm.search.SearchResultActivity;
import com.telnovan.huangmei.mvvm.shopping.TaobaoActivity;
import com.telnovan.huangmei.mvvm.video.VideoListActivity;
import com.telnovan.huangmei.mvvm.xmly.XMLYAlbumListActivity;
import com.telnovan.huangmei.retrofit.TTNewsApi;
import com.telnovan.huangmei.retrofit.TTNewsService;
import com.telnovan.huangmei.ui.ImageWallActivity;
import com.telnovan.huangmei.ui.OperaActivity;
import com.telnovan.huangmei.ui.WebViewActivity;
import com.telnovan.huangmei.ui.adapter.NewsRecyclerAdapter;
import com.telnovan.huangmei.ui.adapter.OperaRecyclerHomeAdapter;
import com.telnovan.huangmei.utils.BizUtil;
import com.telnovan.huangmei.utils.BusinessUtil;
import com.telnovan.huangmei.utils.PhoneUtils;
import com.telnovan.huangmei.utils.ToastUtil;
import com.telnovan.huangmei.views.RecyclerViewBanner;
import com.telnovan.huangmei.views.XSwipeRefreshLayout;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

import io.paperdb.Book;
import io.paperdb.Paper;
import io.paperdb.PaperDbException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeMainFragment extends HomeBaseFragment {
    /**
     * News page, starting at 1; the request offset is (currentPage - 1) * pageSize, so page 3 with
     * pageSize 40 asks from offset 80.
     */
    int currentPage = 1;
    private int pageSize = 40;
    RecyclerView mRvNews;
    XSwipeRefreshLayout mRefreshLayout;
    /**
     * The list object the news adapter was built on; displayNews changes it in place, so it is
     * never replaced by another instance.
     */
    ArrayList<News> mList;
    NewsRecyclerAdapter mNewsAdapter;
    boolean isLoading = false;
    /**
     * The same list object is handed to the banner and read by its listeners, so getFocus refills
     * it rather than assigning a new one.
     */
    private ArrayList<FocusNews> mFocusList;
    private TTNewsService mNewsService;
    RecyclerViewBanner mBanner;
    RecyclerView mRvOpera;
    /**
     * Cached or default operas; after a fetch it holds the fetched ones plus a trailing
     * placeholder without objectId.
     */
    ArrayList<Opera> mOperas;
    OperaRecyclerHomeAdapter mOperaAdapter;
    Book mBook;
    /**
     * Board shown in the folding card; null until the cache or getBoards supplies one, which is
     * why the related-image and related-news clicks check it.
     */
    Board mBoard;
    TextView tvBoardTitle;
    ImageView ivBoardAvatar;
    TextView tvBoardDesc;
    FoldingCell mFoldingCell;
    ImageView ivBoardRelatedImages;
    RecyclerView rvBoardOperas;
    ArrayList<SimpleOpera> boardOperas;
    SimpleBrvahAdapter boardOperaAdapter;
    ImageView ivBoardCover;
    ImageView ivBoardHeader, ivBoardRelatedNews;
    CardView cardContent;
    TextView tvNewsTitle;
    ViewGroup mHeaderView;
    RelativeLayout rlAf;
    LinearLayout llFaceMerge, llAllMusic, llAllBoards, llBoardBgSmall, llTaobao;
    SmoothProgressBar mSmoothProgressBar;
    RelativeLayout rlBoardTitle, rlNewsTitle, rlBoardBgBig;

    LinearLayout llAcc;

    public static HomeMainFragment newInstance() {
        return new HomeMainFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the news list and the refresh layout live in the fragment layout; every other view
        // used here comes from the inflated header.
        View rootView = inflater.inflate(R.layout.fragment_home, container, false);
        mRvNews = rootView.findViewById(R.id.lv_news);
        mRefreshLayout = rootView.findViewById(R.id.xsrl);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mNewsService = TTNewsApi.getApi().getService();
        mBook = Paper.book();
        mRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.logo_green),
                getResources().getColor(R.color.logo_purple),
                getResources().getColor(R.color.logo_blue),
                getResources().getColor(R.color.logo_red),
                getResources().getColor(R.color.logo_yellow));
        // The spinner scales in and travels from offset 100 to 200 px, below the top of the list.
        mRefreshLayout.setProgressViewOffset(true, 100, 200);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Without a network the spinner is stopped at once and nothing is fetched, so the
                // current list stays.
                if (!PhoneUtils.isNetworkAvailable(mContext)) {
                    ToastUtil.show(mContext, "无可用网络");
                    mRefreshLayout.setRefreshing(false);
                    return;
                }
                if (mRefreshLayout != null) {
                    mRefreshLayout.setRefreshing(true);
                }
                // Back to page 1 so displayNews replaces mList instead of appending to it.
                currentPage = 1;
                fetchNews();
                getFocus();
                getOpera();
                getBoards();
            }
        });
        // Order matters: the adapter created here receives the header in addHeaderView, and
        // setHeaderWithCache fills views that addHeaderView looks up.
        setNewsWithCache();
        addHeaderView();
        setHeaderWithCache();
        // set on load more listener for news recycler
        mNewsAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Ending the footer's loading state lets load-more fire again later; currentPage
                // is left unchanged.
                if (!PhoneUtils.isNetworkAvailable(mContext)) {
                    mNewsAdapter.loadMoreComplete();
                    return;
                }
                // Raised before the request; if the request fails, onFailure steps it back so the
                // same page is asked again.
                currentPage++;
                fetchNews();
            }
        }, mRvNews);
        mRvNews.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                News n = mList.get(position);
                WebViewPresenter.presentWeb(mContext, n.url, n.title);
            }
        });
        mRvNews.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // scrolling down hides the bottom bar, scrolling up shows it
                if (dy > 0) {
                    // Posted on every scroll callback with nonzero dy, not only when the direction
                    // changes: 0 while scrolling down, 1 while scrolling up.
                    EventBus.getDefault().post(new EventBusUtil.ControlBottomBar(0));
                } else if (dy < 0) {
                    EventBus.getDefault().post(new EventBusUtil.ControlBottomBar(1));
                }
            }
        });
        // The board may not be loaded yet, so each related click does nothing until mBoard is set.
        ivBoardRelatedImages.setOnClickListener((v) -> {
            if (mBoard != null) ImageWallActivity.intoActivity(mContext, mBoard.imageKeyword);
        });
        ivBoardRelatedNews.setOnClickListener((v) -> {
            if (mBoard != null) SearchResultActivity.Companion.intoActivity(mContext, mBoard.newsKeyword);
        });
        ivBoardHeader.setOnClickListener((v) -> {
            // The header image and the description fold or unfold the board card just as a tap on
            // the cell does.
            mFoldingCell.toggle(false);
        });
        tvBoardDesc.setOnClickListener((v) -> {
            mFoldingCell.toggle(false);
        });
        // llAcc is assigned in addHeaderView, so this listener can only be set after that call.
        llAcc.setOnClickListener((v) -> {
            AccListActivity.Companion.intoActivity(mContext);
        });
        // initialize data
        if (!PhoneUtils.isNetworkAvailable(mContext)) {
            ToastUtil.show(mContext, "无可用网络");
            return;
        }
        // fetchNewsDone hides this bar after the news answer, whether it succeeded or failed.
        mSmoothProgressBar.setVisibility(View.VISIBLE);
        fetchNews();
        getOpera();
        getFocus();
        getBoards();
    }

    /**
     * Folds the board card; the host calls it when canGoBack says the back press belongs to this
     * tab.
     */
    public void goBack() {
        if (mFoldingCell != null) mFoldingCell.fold(false);
    }

    /**
     * True only while the board card is unfolded, so a back press first folds the card.
     */
    public boolean canGoBack() {
        return mFoldingCell != null && mFoldingCell.isUnfolded();
    }

    /**
     * Called once a new online config is applied: the art-festival entry is shown by it.
     */
    public void refreshConfig() {
        // The header views setupAfInfo writes to exist only after onViewCreated; before that, a
        // config change is ignored here and applied in onResume.
        if (mHeaderView != null) setupAfInfo();
    }

    /**
     * Needs mBoard set and the header views looked up. Only a colour string starting with "#", for
     * example "#8B1A1A", is parsed; any other value leaves both backgrounds as the layout set
     * them.
     */
    private void setUpBoardInfo() {
        Glide.with(mContext).load(mBoard.avatar).into(ivBoardAvatar);
        Glide.with(mContext).load(mBoard.coverImage).into(ivBoardCover);
        tvBoardTitle.setText(mBoard.title);
        Glide.with(mContext).load(mBoard.coverImage).into(ivBoardHeader);
        tvBoardDesc.setText(mBoard.desc);
        if (!TextUtils.isEmpty(mBoard.relatedOperaString)) {

            // The board's related-opera string becomes SimpleOpera items, and the horizontal
            // adapter is rebuilt for them.
            boardOperas = BusinessUtil.generateOperaListFromString(mBoard.relatedOperaString);
            setUpBoardOperas();
        }
        if (TextUtils.isEmpty(mBoard.imageKeyword)) {
            ivBoardRelatedImages.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(mBoard.newsKeyword)) {
            ivBoardRelatedNews.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(mBoard.color) && mBoard.color.startsWith("#")) {
            int c = Color.parseColor(mBoard.color);
            rlBoardBgBig.setBackgroundColor(c);
            llBoardBgSmall.setBackgroundColor(c);
        }
    }

    private void getBoards() {
        // *** query boards ***
        BmobQuery<Board> query = new BmobQuery<>();
        // Highest sort first, deleted rows left out, limit 1: only the top board is fetched.
        query.order("-sort");
        query.addWhereNotEqualTo("isDeleted", true);
        query.setLimit(1);
        query.findObjects(new FindListener<Board>() {
            @Override
            public void done(List<Board> list, BmobException e) {
                if (e != null || list == null || list.size() <= 0) {
                } else  {
                    Board b = list.get(0);
                    // When the fetched board equals the one shown, neither the card nor the cache
                    // is touched.
                    if (b.equals(mBoard)) return; // useless update
                    mBoard = b;
                    setUpBoardInfo();
                    // Read back under this key by setHeaderWithCache on the next start.
                    MrSixService.saveCacheToPaper(mContext, "home_json_cache_board", b);
                }
            }
        });
    }

    /**
     * Copies the fields a board row shows from an Opera, with its objectId as id.
     */
    private SimpleOpera getSO(Opera o) {
        SimpleOpera so = new SimpleOpera();
        so.avatar = o.avatar;
        so.title = o.title;
        so.id = o.getObjectId();
        return so;
    }

    private void setUpBoardOperas() {
        boardOperaAdapter = new SimpleBrvahAdapter(R.layout.list_board_operas, boardOperas);
        rvBoardOperas.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL,
                false));
        rvBoardOperas.hasFixedSize();
        rvBoardOperas.setAdapter(boardOperaAdapter);
        boardOperaAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SimpleOpera so = (SimpleOpera) adapter.getItem(position);
                // so.id is the opera's objectId; the clicked view goes along to the opera screen.
                OperaActivity.intoActivity(mContext, so.id, view);
            }
        });
    }

    private void addHeaderView() {
        // Inflated without a parent because it becomes the news adapter's header row.
        mHeaderView = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.home_header, null);
        mSmoothProgressBar = mHeaderView.findViewById(R.id.pb_home);
        mBanner = mHeaderView.findViewById(R.id.rv_banner);
        mRvOpera = mHeaderView.findViewById(R.id.rv_opera);
        mFoldingCell = mHeaderView.findViewById(R.id.foldingcell);
        tvBoardTitle = mHeaderView.findViewById(R.id.tv_board_title);
        ivBoardAvatar = mHeaderView.findViewById(R.id.iv_board_avatar);
        ivBoardCover = mHeaderView.findViewById(R.id.iv_board_cover);
        ivBoardHeader = mHeaderView.findViewById(R.id.iv_board_header);
        tvBoardDesc = mHeaderView.findViewById(R.id.tv_board_desc);
        rvBoardOperas = mHeaderView.findViewById(R.id.rv_board_opera);
        ivBoardRelatedImages = mHeaderView.findViewById(R.id.iv_board_related_image);
        cardContent = mHeaderView.findViewById(R.id.card_board_content);
        llFaceMerge = mHeaderView.findViewById(R.id.ll_face_merge);
        llAllMusic = mHeaderView.findViewById(R.id.ll_all_music);
        llAllBoards = mHeaderView.findViewById(R.id.ll_all_boards);
        llTaobao = mHeaderView.findViewById(R.id.ll_taobao);
        tvNewsTitle = mHeaderView.findViewById(R.id.tv_news_title);
        ivBoardRelatedNews = mHeaderView.findViewById(R.id.iv_board_related_news);
        rlBoardTitle = mHeaderView.findViewById(R.id.rl_board_title);
        rlNewsTitle = mHeaderView.findViewById(R.id.rl_news_title);
        rlBoardBgBig = mHeaderView.findViewById(R.id.rl_board_big);
        llBoardBgSmall = mHeaderView.findViewById(R.id.ll_board_small);

        // For an English locale the nine entrance labels, found by their tags home_icon1 to
        // home_icon9, are shrunk to 14sp.
        if (getResources().getConfiguration().locale.getLanguage().equals("en")) {
            ((TextView) mHeaderView.findViewWithTag("home_icon1")).setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            ((TextView) mHeaderView.findViewWithTag("home_icon2")).setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            ((TextView) mHeaderView.findViewWithTag("home_icon3")).setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            ((TextView) mHeaderView.findViewWithTag("home_icon4")).setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            ((TextView) mHeaderView.findViewWithTag("home_icon5")).setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            ((TextView) mHeaderView.findViewWithTag("home_icon6")).setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            ((TextView) mHeaderView.findViewWithTag("home_icon7")).setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            ((TextView) mHeaderView.findViewWithTag("home_icon8")).setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            ((TextView) mHeaderView.findViewWithTag("home_icon9")).setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        }

        rlAf = mHeaderView.findViewById(R.id.rl_af);
        // This first listener opens the festival screen only when entrance info exists;
        // setupAfInfo replaces it once info is there.
        rlAf.setOnClickListener((v) -> {
            if (BizUtil.shouldShowEntrance() != null)
                ArtFestivalActivity.Companion.intoActivity(mContext, rlAf);
        });

        // handle onclick events in header
        mHeaderView.findViewById(R.id.tv_xmly).setOnClickListener((v) -> {
            XMLYAlbumListActivity.Companion.intoActivity(mContext, "黄梅戏");
        });

        mHeaderView.findViewById(R.id.ll_search).setOnClickListener((view1) -> {
            SearchActivity.start(mContext);
        });

        mHeaderView.findViewById(R.id.ll_xmly).setOnClickListener((view1) -> {
            XMLYAlbumListActivity.Companion.intoActivity(mContext, "黄梅戏");
        });

        llAcc = mHeaderView.findViewById(R.id.ll_acc);
        mHeaderView.findViewById(R.id.ll_org).setOnClickListener((view1) -> {
            OrganizationListActivity.Companion.intoActivity(mContext);
        });
        mHeaderView.findViewById(R.id.ll_video).setOnClickListener((view1) -> {
            VideoListActivity.Companion.intoActivity(mContext);
        });
        llAllMusic.setOnClickListener((view1) -> {
            OperaCollectionsActivity.intoActivity(mContext);
        });
        llAllBoards.setOnClickListener((view) -> {
            BoardListActivity.Companion.intoActivity(mContext);
        });
        llTaobao.setOnClickListener((view) -> {
            TaobaoActivity.Companion.intoActivity(mContext);
        });
        // A long press opens the art-festival screen without a shared view and without checking
        // the entrance info.
        llTaobao.setOnLongClickListener((view) -> {
            ArtFestivalActivity.Companion.intoActivity(mContext, null);
            return false;
        });
        llFaceMerge.setOnClickListener((view1) -> {
            FaceMergeActivity.Companion.intoActivity(mContext);
            MobclickAgent.onEvent(mContext, "enter_face_merge", "首页");
        });

        // handles onclick events of headers

        mRvOpera.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The placeholder appended in getOpera (no objectId) opens the full collection
                // instead of a single opera.
                if (mOperas.get(position).getObjectId() == null) {
                    OperaCollectionsActivity.intoActivity(mContext);
                } else {
                    OperaActivity.intoActivity(mContext, mOperas.get(position), view);
                }
            }
        });
        mHeaderView.findViewById(R.id.rl_opera_title).setOnClickListener(v -> {
            OperaCollectionsActivity.intoActivity(mContext);
        });

        // From here on, the header is adapter position 0, so news positions are shifted by
        // getHeaderLayoutCount, as displayNews allows for.
        mNewsAdapter.addHeaderView(mHeaderView);
        // The card cover shows the bundled drawable until setUpBoardInfo loads the board's cover
        // image over it.
        Glide.with(mContext).load(R.drawable.cxnx).into((ImageView) mHeaderView.findViewById(R.id
                .foldingcell).findViewById(R.id.iv_board_cover));
        mFoldingCell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mFoldingCell.toggle(false);
                MobclickAgent.onEvent(mContext, "board_expand");
            }
        });

        cardContent.setOnClickListener((v) -> {
            mFoldingCell.toggle(false);
        });

        rlBoardTitle.setOnClickListener((v) -> {
            BoardListActivity.Companion.intoActivity(mContext);
        });

        rlNewsTitle.setOnClickListener((v) -> {
            SearchActivity.start(mContext);
        });
    }

    /**
     * With no entrance info, only the countdown text for null is set. Otherwise the entry is
     * shown, its height is derived from the screen width, the demo string wins over the countdown,
     * and an empty countdown or partner text keeps the text already shown.
     */
    private void setupAfInfo() {
        ArtFestivalInfo info = BizUtil.shouldShowEntrance();
        if (info == null) {
            ((TextView) mHeaderView.findViewById(R.id.tv_af_title)).setText(BizUtil
                    .getDisplayCountDownByDate(null));
        } else {
            rlAf.findViewById(R.id.tv_af_title).setVisibility(View.VISIBLE);
            rlAf.setVisibility(View.VISIBLE);

            rlAf.setOnClickListener((v) -> {
                ArtFestivalActivity.Companion.intoActivity(mContext, mHeaderView.findViewById(R.id
                        .iv_af_bg));
            });
            if (!TextUtils.isEmpty(info.getEntranceImgUrl())) {
                ImageView iv = rlAf.findViewById(R.id.iv_af_bg);
                Glide.with(iv).load(info.getEntranceImgUrl()).into(iv);
                // Height follows the image's ratio: a 1080 px wide screen and bannerRatio 0.5 give
                // 540 px.
                rlAf.getLayoutParams().height = (int) (PhoneUtils.getWidth(mContext) * info
                        .getBannerRatio());
            } else {
                // Default ratio 409/1000: 1080 px wide gives 441.72, cut to 441 px by the int
                // cast.
                rlAf.getLayoutParams().height = (int) (PhoneUtils.getWidth(mContext) * 409f / 1000f);
            }
            if (!info.getStringForDemo().isEmpty()) {
                ((TextView) mHeaderView.findViewById(R.id.tv_af_title)).setText(info.getStringForDemo());
            } else {
                String s = BizUtil.getDisplayCountDownByDate(info);
                if (!s.isEmpty())
                    ((TextView) mHeaderView.findViewById(R.id.tv_af_title)).setText(s);
            }
            if (info.getShowPartnerInfo()) {
                rlAf.findViewById(R.id.ll_partner).setVisibility(View.VISIBLE);
            } else {
                rlAf.findViewById(R.id.ll_partner).setVisibility(View.GONE);
            }
            if (!info.getPartnerDesc().isEmpty())
                ((TextView) rlAf.findViewById(R.id.tv_af_sponsor)).setText(info.getPartnerDesc());
        }

    }

    private void setNewsWithCache() {
        ArrayList<News> cache = mBook.read("home_news_cache");
        // No cache means the default news; the adapter below is built on this list object.
        mList = cache == null ? BusinessUtil.generateDefaultNews(mContext) : cache;

        mRvNews.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL,
                false));
        mNewsAdapter = new NewsRecyclerAdapter(mContext, mList);
        mNewsAdapter.openLoadAnimation(new SlideInBottomAnimation());
        mRvNews.setAdapter(mNewsAdapter);
        mRvNews.hasFixedSize();
    }

    private void setHeaderWithCache() {

        if (mBook != null) {
            ArrayList<FocusNews> temp = null;
            // A cache that cannot be deserialized is logged, and the banner starts with an empty
            // list.
            try {
                temp = mBook.read("home_json_cache_focus");
            } catch (KryoException e) {
                e.printStackTrace();
            }
            if (temp != null) mFocusList = temp;
            else mFocusList = new ArrayList<>();
        } else {
            mFocusList = new ArrayList<>();
        }
        mBanner.setRvBannerDatas(mFocusList);
        mBanner.setOnSwitchRvBannerListener(new RecyclerViewBanner.OnSwitchRvBannerListener() {
            @Override
            public void switchBanner(int position, View view) {
                if (getActivity() == null) return;
                Glide.with(HomeMainFragment.this)
                        .load(mFocusList.get(position % mFocusList.size()).imageUrl)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .into((ImageView) view.findViewById(R.id.iv_home_focus));
            }
        });
        mBanner.setOnRvBannerClickListener(new RecyclerViewBanner.OnRvBannerClickListener() {
            @Override
            public void onClick(int position) {
                // A negative position is ignored; a focus item without url is only recorded.
                if (position < 0) return;
                FocusNews f = mFocusList.get(position);
                MobclickAgent.onEvent(mContext, "open_wiki_detail", f.title);
                if (f.url != null) {
                    WebViewActivity.intoActivity(mContext, f.url, f.title);
                }
            }
        });


        ArrayList<Opera> opCache = null;
        try {
            opCache = mBook.read("opera_list_cache");
        } catch (PaperDbException e) {
            e.printStackTrace();
        }
        if (opCache != null) {
            // More than 15 cached operas are cut to the first 15.
            mOperas = opCache.size() > 15 ? new ArrayList<>(opCache.subList(0, 15)) : opCache;
        } else {
            mOperas = BusinessUtil.generateDefaultOperaList();
        }
        mOperaAdapter = new OperaRecyclerHomeAdapter(this, mOperas);
        mOperaAdapter.openLoadAnimation(new ScaleInAnimation());
        mRvOpera.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL,
                false));
        mRvOpera.setAdapter(mOperaAdapter);
        mRvOpera.setHasFixedSize(true);

        // The instanceof check skips a missing entry or one of another type, leaving the card with
        // its defaults.
        Object o = mBook.read("home_json_cache_board");
        if (o instanceof Board) {
            mBoard = (Board) o;
            setUpBoardInfo();
        }
    }

    private void getOpera() {

        // *** query operas ***
        BmobQuery<Opera> query = new BmobQuery<>();
        query.order("-sortOrder");
        query.addWhereNotEqualTo("isDeleted", true);
        // Up to 20 operas that are live (status 0, not deleted), highest sortOrder first, with
        // their sns and acc pointers resolved.
        query.addWhereEqualTo("status", 0);
        query.setLimit(20);
        query.include("sns,acc");
        query.findObjects(new FindListener<Opera>() {
            @Override
            public void done(List<Opera> list, BmobException e) {
                if (e != null || list == null || list.size() <= 0) {
                } else  {
                    // The cache is written before the placeholder is appended, so it holds only
                    // real operas: 20 fetched give 20 cached and 21 shown.
                    Paper.book().write("opera_list_cache", list);
                    Opera opera = new Opera();
                    opera.title = "点击查看更多";
                    opera.avatar = "";
                    list.add(opera);
                    mOperas.clear();
                    mOperas.addAll(list);
                    mOperaAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void getFocus() {

        // *** query focus list ***
        BmobQuery<FocusNews> query = new BmobQuery<>();
        query.order("-sortOrder");
        query.addWhereNotEqualTo("isDeleted", true);
        // At most 6 live focus items, highest sortOrder first.
        query.addWhereEqualTo("status", 0);
        query.setLimit(6);
        query.findObjects(new FindListener<FocusNews>() {
            @Override
            public void done(List<FocusNews> list, BmobException e) {
                if (e != null || list == null || list.size() <= 0) {
                    return;
                }
                // Refilled in place because the banner listeners index mFocusList.
                if (mFocusList != null) {
                    mFocusList.clear();
                    mFocusList.addAll(list);
                }
                mBanner.setRvBannerDatas(mFocusList);

                MrSixService.saveCacheToPaper(mContext, "home_json_cache_focus", (Serializable) list);
            }
        });
    }

    /**
     * Send request for the current page of news
     */
    private void fetchNews() {
        isLoading = true;

        // Each argument is passed as a string: keyword, pageSize, "json" and the offset, so page 2
        // sends "40" and "40".
        Call<ToutiaoNewsEntity> result = mNewsService.getResult("黄梅戏", "" + pageSize, "json",
                "" + ((currentPage - 1) * pageSize));
        result.enqueue(new Callback<ToutiaoNewsEntity>() {
            @Override
            public void onResponse(Call<ToutiaoNewsEntity> call, Response<ToutiaoNewsEntity>
                    response) {
                if (response.body() != null) {
                    // A body without data reaches displayNews as null, and displayNews returns
                    // without change.
                    displayNews(response.body().data);
                }
                // Runs on every answer, with or without a body, ending the spinner, the load-more
                // footer and the top progress bar.
                fetchNewsDone();
                MobclickAgent.onEvent(mContext, "news_list_succeed", "page:" + currentPage);
            }

            @Override
            public void onFailure(Call<ToutiaoNewsEntity> call, Throwable t) {
                if (mRefreshLayout != null) mRefreshLayout.setRefreshing(false);
                if (mContext != null) MobclickAgent.onEvent(mContext, "news_list_failure", "page:" + currentPage);
                fetchNewsDone();
                // A failed page above 1 is stepped back so the next load-more asks for it again;
                // page 1 stays 1.
                if (currentPage > 1) currentPage--;
            }
        });
    }

    private void fetchNewsDone() {
        // The null checks allow this to run from either callback of fetchNews.
        if (mRefreshLayout != null) {
            if (mRefreshLayout.isRefreshing()) {
                mRefreshLayout.setRefreshing(false);
            }
        }
        if (mNewsAdapter != null) {
            mNewsAdapter.loadMoreComplete();
        }

        if (mSmoothProgressBar != null) {
            if (mSmoothProgressBar.getVisibility() == View.VISIBLE) mSmoothProgressBar.setVisibility(View.GONE);
        }
    }

    /**
     * This method called after network response and updates the news list with the newly fetched data.
     * Sorting and filtering are applied here.
     * @param list new news list based on keyword
     */
    private void displayNews(ArrayList<News> list) {

        if (list == null || list.size() == 0) {
            return;
        }

        // BusinessUtil builds the list that is shown from the raw answer; only this result is kept
        // or cached.
        ArrayList<News> finalList = BusinessUtil.refindAndSortNewsList(list);
        // Only page 1 replaces the list and is cached, so the cache holds just the first page.
        if (currentPage == 1) {
            mList.clear();
            MrSixService.saveCacheToPaper(mContext, "home_news_cache", finalList);
        }
        mList.addAll(finalList);

        if (currentPage > 1) {
            // The start position counts the header: with 40 items already, 35 new and one header,
            // the size is 75 and the insert starts at 75 - 35 + 1 = 41 with count 35.
            mNewsAdapter.notifyItemRangeInserted(mList.size() - finalList.size() + mNewsAdapter.getHeaderLayoutCount(), finalList.size());
        } else {
            mNewsAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilt on every resume so the countdown text and the entry's visibility follow the
        // current date and config.
        setupAfInfo();
    }

    private void setUpCountDownDate() {

    }

}
