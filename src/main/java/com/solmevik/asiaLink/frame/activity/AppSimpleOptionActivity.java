/*
 * Reads the title, entry list and current entry from the starting intent and shows the list with
 * the current entry checked. A tap returns RESULT_OK with the entry's text and index, then closes.
 * Leaving by the toolbar arrow finishes without setting a result, so the caller gets
 * RESULT_CANCELED.
 */
package com.solmevik.asiaLink.frame.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.solmevik.asiaLink.R;
import com.solmevik.asiaLink.frame.adapter.AppOptionAdapter;

import java.util.List;

/**
 * Option picker. Extras in: "title", "dataList" (List of String), "currentTitle" (the entry
 * marked as chosen). Result extras: "optionName" and "position" of the entry tapped.
 */
public class AppSimpleOptionActivity extends AppActivity {

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_simple_option);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The extras bundle and its "dataList" entry must be present when the screen starts.
        Bundle extras = getIntent().getExtras();
        ((TextView) findViewById(R.id.toolbarTitle)).setText(extras.getString("title"));
        final List<String> dataList = (List<String>) extras.getSerializable("dataList");
        AppOptionAdapter adapter = new AppOptionAdapter(this, dataList);
        // indexOf gives -1 when currentTitle is missing or not in the list, and -1 checks no
        // entry.
        adapter.setCurrentPosition(dataList.indexOf(extras.getString("currentTitle")));
        ListView listView = findViewById(R.id.listview);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent data = new Intent();
                data.putExtra("optionName", dataList.get(position));
                // The position indexes the list as it was passed in, so the caller can look the
                // entry up in its own copy.
                data.putExtra("position", position);
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }
}
