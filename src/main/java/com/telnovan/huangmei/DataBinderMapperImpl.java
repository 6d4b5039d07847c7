/*
 * Serves the binding library's lookups. getDataBinder turns a layout id and an inflated root view
 * into a binding object, getLayoutId maps a root tag back to a layout id, and convertBrIdToString
 * names variable ids. LAYOUTS and LAYOUT_IDS are parallel arrays, and the position found in one
 * also picks the entry in the other and the switch case, so all three must keep the same order.
 * collectDependencies lists one further mapper from the baseAdapters package.
 */
package com.telnovan.huangmei;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.telnovan.huangmei.databinding.*;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps each data-binding layout and its root tag "layout/<name>_0" to its binding class.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Each name, wrapped as layout/<name>_0, is the tag the layout's root view must carry.
   */
  private static final String[] LAYOUTS = {
      "activity_audio_cache", "activity_big_image", "activity_board_list",
      "activity_face_merge", "activity_image_publish", "activity_live_play",
      "activity_my_publish", "activity_news_list", "activity_opera_collections",
      "activity_opera_history", "activity_search", "activity_secret",
      "activity_show_forecast_detail", "activity_sns_info", "activity_video_play",
      "activity_video_play_new", "item_acc", "item_acc_lyric",
      "item_acc_res", "item_af_announcement", "item_face_merge_home",
      "item_face_merge_model", "item_face_merge_model_tag", "item_face_merge_result_model",
      "item_face_off_model", "item_facepattern", "item_facepattern_horizontal",
      "item_fallback_icons", "item_opera_simple",
      "list_board_operas", "item_taobaoke", "item_focus_big",
      "item_focus_simple", "item_af_announcement_with_image", "item_focus_qqxsl",
      "list_sns_comment_b", "item_af_schedule", "item_audio_cached",
      "item_search_news", "item_search_opera", "item_search_pic",
      "item_xmly_album_linear", "item_genre", "item_opera_genre",
      "item_artist_special", "item_simple_tag", "item_show_forecast",
      "item_show_forecast_routine", "item_comments_x",
  };

  /**
   * Position i holds the id of the layout named at position i of LAYOUTS; an insertion into only
   * one array shifts every later pairing.
   */
  private static final int[] LAYOUT_IDS = {
      R.layout.activity_audio_cache, R.layout.activity_big_image,
      R.layout.activity_board_list, R.layout.activity_face_merge,
      R.layout.activity_image_publish, R.layout.activity_live_play,
      R.layout.activity_my_publish, R.layout.activity_news_list,
      R.layout.activity_opera_collections, R.layout.activity_opera_history,
      R.layout.activity_search, R.layout.activity_secret,
      R.layout.activity_show_forecast_detail, R.layout.activity_sns_info,
      R.layout.activity_video_play, R.layout.activity_video_play_new,
      R.layout.item_acc, R.layout.item_acc_lyric,
      R.layout.item_acc_res, R.layout.item_af_announcement,
      R.layout.item_face_merge_home, R.layout.item_face_merge_model,
      R.layout.item_face_merge_model_tag, R.layout.item_face_merge_result_model,
      R.layout.item_face_off_model, R.layout.item_facepattern,
      R.layout.item_facepattern_horizontal, R.layout.item_fallback_icons,
      R.layout.item_opera_simple,
      R.layout.list_board_operas, R.layout.item_taobaoke,
      R.layout.item_focus_big, R.layout.item_focus_simple,
      R.layout.item_af_announcement_with_image, R.layout.item_focus_qqxsl,
      R.layout.list_sns_comment_b, R.layout.item_af_schedule,
      R.layout.item_audio_cached, R.layout.item_search_news,
      R.layout.item_search_opera, R.layout.item_search_pic,
      R.layout.item_xmly_album_linear, R.layout.item_genre,
      R.layout.item_opera_genre, R.layout.item_artist_special,
      R.layout.item_simple_tag, R.layout.item_show_forecast,
      R.layout.item_show_forecast_routine, R.layout.item_comments_x,
  };

  /**
   * Indexed by BR id 0 to 3; every BR field valued 2, such as lyric or show, is reported as
   * viewModel.
   */
  private static final String[] BR_NAMES = {"_all", "presenter", "viewModel", "activity"};

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int i = 0;
    while (i < LAYOUT_IDS.length && LAYOUT_IDS[i] != layoutId) i++;
    // Layouts without data binding get no binding, and callers inflate them plainly.
    if (i == LAYOUT_IDS.length) return null;
    // For item_acc, at position 16, the root must carry the tag layout/item_acc_0. A missing tag
    // throws RuntimeException and any other tag throws IllegalArgumentException.
    Object tag = view.getTag();
    if (tag == null) throw new RuntimeException("view must have a tag");
    if (!("layout/" + LAYOUTS[i] + "_0").equals(tag)) {
      throw new IllegalArgumentException("The tag for " + LAYOUTS[i] + " is invalid. Received: " + tag);
    }
    // Cases are numbered by array position, not by layout id.
    switch (i) {
      case 0: return new ActivityAudioCacheBindingImpl(component, view);
      case 1: return new ActivityBigImageBindingImpl(component, view);
      case 2: return new ActivityBoardListBindingImpl(component, view);
      case 3: return new ActivityFaceMergeBindingImpl(component, view);
      case 4: return new ActivityImagePublishBindingImpl(component, view);
      case 5: return new ActivityLivePlayBindingImpl(component, view);
      case 6: return new ActivityMyPublishBindingImpl(component, view);
      case 7: return new ActivityNewsListBindingImpl(component, view);
      case 8: return new ActivityOperaCollectionsBindingImpl(component, view);
      case 9: return new ActivityOperaHistoryBindingImpl(component, view);
      case 10: return new ActivitySearchBindingImpl(component, view);
      case 11: return new ActivitySecretBindingImpl(component, view);
      case 12: return new ActivityShowForecastDetailBindingImpl(component, view);
      case 13: return new ActivitySnsInfoBindingImpl(component, view);
      case 14: return new ActivityVideoPlayBindingImpl(component, view);
      case 15: return new ActivityVideoPlayNewBindingImpl(component, view);
      case 16: return new ItemAccBindingImpl(component, view);
      case 17: return new ItemAccLyricBindingImpl(component, view);
      case 18: return new ItemAccResBindingImpl(component, view);
      case 19: return new ItemAfAnnouncementBindingImpl(component, view);
      case 20: return new ItemFaceMergeHomeBindingImpl(component, view);
      case 21: return new ItemFaceMergeModelBindingImpl(component, view);
      case 22: return new ItemFaceMergeModelTagBindingImpl(component, view);
      case 23: return new ItemFaceMergeResultModelBindingImpl(component, view);
      case 24: return new ItemFaceOffModelBindingImpl(component, view);
      case 25: return new ItemFacepatternBindingImpl(component, view);
      case 26: return new ItemFacepatternHorizontalBindingImpl(component, view);
      case 27: return new ItemFallbackIconsBindingImpl(component, view);
      case 28: return new ItemOperaSimpleBindingImpl(component, view);
      case 29: return new ListBoardOperasBinding(component, view);
      case 30: return new ItemTaobaokeBinding(component, view);
      case 31: case 32: case 33: return new ItemFocusBinding(component, view);
      case 34: return new ItemFocusQqxslBinding(component, view);
      case 35: return new ListSnsCommentBBinding(component, view);
      case 36: return new ItemAfScheduleBinding(component, view);
      case 37: return new ItemAudioCachedBinding(component, view);
      case 38: return new ItemSearchNewsBinding(component, view);
      case 39: return new ItemSearchOperaBinding(component, view);
      case 40: return new ItemSearchPicBinding(component, view);
      case 41: return new ItemXmlyAlbumLinearBinding(component, view);
      case 42: return new ItemGenreBinding(component, view);
      case 43: return new ItemOperaGenreBinding(component, view);
      case 44: return new ItemArtistSpecialBinding(component, view);
      case 45: return new ItemSimpleTagBinding(component, view);
      case 46: return new ItemShowForecastBinding(component, view);
      case 47: return new ItemShowForecastRoutineBinding(component, view);
      case 48: return new ItemCommentsXBinding(component, view);
    }
    // Reached only by a position without a case; positions 0 to 48 each have one, so a new layout
    // needs entries in both arrays and a new case.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // No layout has a merge root.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag skips the loop and gives 0, as does any tag not matching a listed name;
    // layout/item_genre_0 gives the id at position 42.
    for (int i = 0; tag != null && i < LAYOUTS.length; i++) {
      if (tag.equals("layout/" + LAYOUTS[i] + "_0")) return LAYOUT_IDS[i];
    }
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Ids outside 0 to 3, negative ones included, give null; id 2 gives viewModel.
    return localId >= 0 && localId < BR_NAMES.length ? BR_NAMES[localId] : null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // A new list and a new mapper are built on each call.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }
}
