package com.telnovan.huangmei.mvvm.image;

import androidx.databinding.ObservableField;

import com.telnovan.huangmei.entity.User;

/**
 * What the picture publish form (layout activity_image_publish) edits: title, description, type,
 * content and place, the user publishing, and the subtitle of its type choice.
 */
public class ImagePublishViewModel {
    public final ObservableField<String> title = new ObservableField<>("");
    public final ObservableField<String> desc = new ObservableField<>("");
    public final ObservableField<String> type = new ObservableField<>("");
    public final ObservableField<String> content = new ObservableField<>("");
    public final ObservableField<String> location = new ObservableField<>("");
    public final ObservableField<User> user = new ObservableField<>(User.getCurrentUser(User.class));
    public String subtitle = "";

    public String getSubtitle() {
        return subtitle;
    }
}
