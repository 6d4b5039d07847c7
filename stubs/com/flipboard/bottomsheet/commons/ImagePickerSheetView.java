// Stand-in for Flipboard's bottomsheet-commons (com.flipboard.bottomsheet.commons): a sheet with a title
// and a grid of tiles (camera, picker, then the newest images of MediaStore); a tap reports the tile.
package com.flipboard.bottomsheet.commons;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class ImagePickerSheetView extends LinearLayout {
    private final List<ImagePickerTile> mTiles = new ArrayList<>();

    protected ImagePickerSheetView(final Builder builder) {
        super(builder.context);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        TextView title = new TextView(getContext());
        title.setText(builder.title);
        title.setTextColor(Color.DKGRAY);
        title.setPadding(pad, pad, pad, pad);
        addView(title);
        if (builder.showCameraOption) mTiles.add(new ImagePickerTile(null, ImagePickerTile.CAMERA));
        if (builder.showPickerOption) mTiles.add(new ImagePickerTile(null, ImagePickerTile.PICKER));
        Cursor cursor = getContext().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID}, null, null, MediaStore.Images.Media.DATE_TAKEN + " DESC");
        if (cursor != null) {
            for (int i = 0; i < builder.maxItems && cursor.moveToNext(); i++) {
                mTiles.add(new ImagePickerTile(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cursor.getLong(0)), ImagePickerTile.IMAGE));
            }
            cursor.close();
        }
        // Always three equal columns from the screen width, while the library's sheet works out
        // its column count from its thumbnail size and tile spacing.
        final int size = getResources().getDisplayMetrics().widthPixels / 3;
        GridView grid = new GridView(getContext());
        grid.setNumColumns(3);
        grid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return mTiles.size();
            }

            @Override
            public Object getItem(int position) {
                return mTiles.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImagePickerTile tile = mTiles.get(position);
                if (tile.isImageTile()) {
                    ImageView image = new ImageView(getContext());
                    image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    image.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
                    if (builder.imageProvider != null) builder.imageProvider.onProvideImage(image, tile.getImageUri(), size);
                    return image;
                }
                TextView word = new TextView(getContext());
                // Camera and picker tiles show fixed text labels on grey, while the library shows
                // icons, which its Builder lets callers replace.
                word.setText(tile.isCameraTile() ? "拍照" : "相册");
                word.setGravity(Gravity.CENTER);
                word.setTextColor(Color.DKGRAY);
                word.setBackgroundColor(0xFFEEEEEE);
                word.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
                return word;
            }
        });
        grid.setOnItemClickListener((parent, view, position, id) -> {
            if (builder.onTileSelectedListener != null) builder.onTileSelectedListener.onTileSelected(mTiles.get(position));
        });
        addView(grid, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public interface ImageProvider {
        void onProvideImage(ImageView imageView, Uri imageUri, int size);
    }

    public interface OnTileSelectedListener {
        void onTileSelected(ImagePickerTile selectedTile);
    }

    public static class ImagePickerTile {
        static final int IMAGE = 1, CAMERA = 2, PICKER = 3;
        private final Uri imageUri;
        private final int tileType;

        ImagePickerTile(Uri imageUri, int tileType) {
            this.imageUri = imageUri;
            this.tileType = tileType;
        }

        public Uri getImageUri() {
            return imageUri;
        }

        public boolean isImageTile() {
            return tileType == IMAGE;
        }

        public boolean isCameraTile() {
            return tileType == CAMERA;
        }

        public boolean isPickerTile() {
            return tileType == PICKER;
        }
    }

    public static class Builder {
        private final Context context;
        private int maxItems = 25;
        private boolean showCameraOption, showPickerOption;
        private ImageProvider imageProvider;
        private OnTileSelectedListener onTileSelectedListener;
        private CharSequence title;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMaxItems(int maxItems) {
            this.maxItems = maxItems;
            return this;
        }

        public Builder setShowCameraOption(boolean showCameraOption) {
            this.showCameraOption = showCameraOption;
            return this;
        }

        public Builder setShowPickerOption(boolean showPickerOption) {
            this.showPickerOption = showPickerOption;
            return this;
        }

        public Builder setImageProvider(ImageProvider imageProvider) {
            this.imageProvider = imageProvider;
            return this;
        }

        public Builder setOnTileSelectedListener(OnTileSelectedListener onTileSelectedListener) {
            this.onTileSelectedListener = onTileSelectedListener;
            return this;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public ImagePickerSheetView create() {
            return new ImagePickerSheetView(this);
        }
    }
}
