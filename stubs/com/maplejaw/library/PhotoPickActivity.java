/*
 * Builds its whole screen in code and keeps the sorted files and the shown names in the same
 * order, so a checked list position indexes straight into files. A tap that would go past the cap
 * (9 when no "max_pick_count" extra is given) is undone at once, and Cancel finishes without
 * setting a result.
 */
package com.maplejaw.library;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Stand-in for the photo picker library's PhotoPickActivity (the library is not served by any
 * registry reachable here). Lists the jpg/jpeg/png files under the external DCIM and Pictures
 * folders, newest first, lets the user tick up to "max_pick_count" of them and returns their
 * absolute paths, in display order, as the string list extra "select_photo_list".
 */
public class PhotoPickActivity extends Activity {

    private final List<File> files = new ArrayList<>();
    private ListView listView;
    private int maxCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        maxCount = getIntent().getIntExtra("max_pick_count", 9);
        scan(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM));
        scan(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));
        Collections.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        List<String> names = new ArrayList<>();
        for (File f : files) {
            names.add(f.getName());
        }

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        listView = new ListView(this);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listView.getCheckedItemCount() > maxCount) {
                    listView.setItemChecked(position, false);
                    Toast.makeText(PhotoPickActivity.this, "最多选择" + maxCount + "张", Toast.LENGTH_SHORT).show();
                }
            }
        });
        TextView empty = new TextView(this);
        empty.setText("没有找到图片");
        empty.setPadding(40, 40, 40, 40);
        root.addView(empty);
        listView.setEmptyView(empty);
        root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));

        LinearLayout bar = new LinearLayout(this);
        Button cancel = new Button(this);
        cancel.setText("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Button confirm = new Button(this);
        confirm.setText("确定");
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> paths = new ArrayList<>();
                SparseBooleanArray checked = listView.getCheckedItemPositions();
                for (int i = 0; i < files.size(); i++) {
                    if (checked.get(i)) {
                        paths.add(files.get(i).getAbsolutePath());
                    }
                }
                setResult(RESULT_OK, new Intent().putStringArrayListExtra("select_photo_list", paths));
                finish();
            }
        });
        bar.addView(cancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(confirm, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(bar);
        setContentView(root);
    }

    /**
     * Hidden entries such as DCIM/.thumbnails are skipped.
     */
    private void scan(File dir) {
        File[] children = dir.listFiles();
        if (children == null) return;
        for (File f : children) {
            String name = f.getName().toLowerCase();
            if (name.startsWith(".")) continue;
            if (f.isDirectory()) {
                scan(f);
            } else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")) {
                files.add(f);
            }
        }
    }
}
