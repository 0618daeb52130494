// Stands in for ImagePicker's com.lzy.imagepicker.ui.ImageGridActivity: a grid of the pictures in
// the device's and the app's Pictures folders and the MediaStore, with a camera cell first when
// ImagePicker shows the camera. A tap toggles a picture up to the select limit (single mode returns
// it at once); 完成 returns RESULT_CODE_ITEMS with the selection under EXTRA_RESULT_ITEMS; "IMAGES"
// preselects a list.
package com.lzy.imagepicker.ui;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

public class ImageGridActivity extends Activity {
    private static final String EXTRA_IMAGES = "IMAGES";
    private static final int REQUEST_TAKE = 1001;
    private final ImagePicker picker = ImagePicker.getInstance();
    private final ArrayList<ImageItem> images = new ArrayList<>();
    private BaseAdapter adapter;
    private TextView done;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<ImageItem> given = (ArrayList<ImageItem>) getIntent().getSerializableExtra(EXTRA_IMAGES);
        if (given != null) {
            picker.clearSelectedImages();
            picker.getSelectedImages().addAll(given);
        }
        loadImages();
        final int cell = getResources().getDisplayMetrics().widthPixels / 3;
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        bar.setBackgroundColor(Color.DKGRAY);
        bar.addView(barText("返回", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }));
        bar.addView(barText("图片", null), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        done = barText("", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnSelection();
            }
        });
        bar.addView(done);
        root.addView(bar);
        GridView grid = new GridView(this);
        grid.setNumColumns(3);
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return images.size() + cameraCells();
            }

            @Override
            public Object getItem(int position) {
                return position;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                FrameLayout view = new FrameLayout(ImageGridActivity.this);
                view.setLayoutParams(new AbsListView.LayoutParams(cell, cell));
                TextView mark = new TextView(ImageGridActivity.this);
                mark.setTextColor(Color.WHITE);
                if (position < cameraCells()) {
                    view.setBackgroundColor(Color.GRAY);
                    mark.setText("拍照");
                    mark.setGravity(Gravity.CENTER);
                } else {
                    ImageItem item = images.get(position - cameraCells());
                    ImageView image = new ImageView(ImageGridActivity.this);
                    image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    view.addView(image);
                    picker.getImageLoader().displayImage(ImageGridActivity.this, item.path, image, cell, cell);
                    if (picker.getSelectedImages().contains(item)) {
                        mark.setText("✓");
                        mark.setBackgroundColor(Color.GREEN);
                    }
                }
                view.addView(mark);
                return view;
            }
        };
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position < cameraCells()) {
                    picker.takePicture(ImageGridActivity.this, REQUEST_TAKE);
                } else {
                    toggle(images.get(position - cameraCells()));
                }
            }
        });
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        showCount();
    }

    private TextView barText(String text, View.OnClickListener click) {
        TextView view = new TextView(this);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setTextSize(17);
        view.setGravity(Gravity.CENTER);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        view.setOnClickListener(click);
        return view;
    }

    private int cameraCells() {
        return picker.isShowCamera() ? 1 : 0;
    }

    private void loadImages() {
        for (File dir : new File[]{Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                getExternalFilesDir(Environment.DIRECTORY_PICTURES)}) {
            File[] files = dir.listFiles(new FileFilter() {
                @Override
                public boolean accept(File file) {
                    return file.isFile() && file.getName().toLowerCase().matches(".*\\.(jpe?g|png|gif|webp|bmp)");
                }
            });
            if (files != null) {
                Arrays.sort(files, new Comparator<File>() {
                    @Override
                    public int compare(File a, File b) {
                        return Long.compare(b.lastModified(), a.lastModified());
                    }
                });
                for (File file : files) {
                    addImage(file.getAbsolutePath());
                }
            }
        }
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                addImage(cursor.getString(0));
            }
            cursor.close();
        }
    }

    private void addImage(String path) {
        ImageItem item = new ImageItem();
        item.path = path;
        if (!images.contains(item)) {
            images.add(item);
        }
    }

    private void toggle(ImageItem item) {
        boolean selected = picker.getSelectedImages().contains(item);
        if (!picker.isMultiMode()) {
            picker.clearSelectedImages();
            picker.addSelectedImageItem(0, item, true);
            returnSelection();
        } else if (!selected && picker.getSelectedImages().size() >= picker.getSelectLimit()) {
            Toast.makeText(this, "最多选择" + picker.getSelectLimit() + "张图片", Toast.LENGTH_SHORT).show();
        } else {
            picker.addSelectedImageItem(0, item, !selected);
            showCount();
        }
    }

    private void showCount() {
        int count = picker.getSelectedImages().size();
        done.setText("完成(" + count + "/" + picker.getSelectLimit() + ")");
        done.setEnabled(count > 0);
        adapter.notifyDataSetChanged();
    }

    private void returnSelection() {
        Intent data = new Intent();
        data.putExtra(ImagePicker.EXTRA_RESULT_ITEMS, new ArrayList<>(picker.getSelectedImages()));
        setResult(ImagePicker.RESULT_CODE_ITEMS, data);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_TAKE && resultCode == RESULT_OK) {
            ImagePicker.galleryAddPic(this, picker.getTakeImageFile());
            ImageItem item = new ImageItem();
            item.path = picker.getTakeImageFile().getAbsolutePath();
            images.remove(item);
            images.add(0, item);
            toggle(item);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        picker.getImageLoader().clearMemoryCache();
    }
}
