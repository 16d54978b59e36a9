/*
 * Lists the options of one advanced-search field, chosen by the "type" extra. A tap stores the
 * option's text into the condition passed as "data", returns that condition with RESULT_OK and
 * closes the screen. The condition is edited in place and sent back whole, so the caller gets its
 * other fields unchanged.
 */
package com.elvavan.cnmeach.module.searchuser;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.module.searchuser.entity.AdvanceSearchCondition;

/**
 * Edits one field of the advanced search condition: "type" 0 the age, 1 the sex, 2 the
 * distance. The chosen option's text goes into the condition ("data"), which is handed back
 * whole with RESULT_OK; Back leaves it as it was.
 */
public class SetAdvanceSearchConActivity extends TitleBarActivity {
    private AdvanceSearchCondition condition;
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.registerActivity(this, "SetAdvanceSearchConActivity");
        // Any type other than 1 or 2 falls into the age case, both here and in choose; this
        // includes a missing extra, which defaults to 0.
        type = getIntent().getIntExtra("type", 0);
        condition = (AdvanceSearchCondition) getIntent().getSerializableExtra("data");
        // With no condition in the intent, a fresh empty one is edited, so only the chosen field
        // is set in the result.
        if (condition == null) {
            condition = new AdvanceSearchCondition();
        }
        int arrayId;
        switch (type) {
            case 1:
                arrayId = R.array.advance_search_sex_options;
                break;
            case 2:
                arrayId = R.array.advance_search_distance_options;
                break;
            default:
                arrayId = R.array.advance_search_age_options;
                break;
        }
        // The tapped position indexes the same array the adapter shows; for example, row 2 of the
        // sex options sends options[2].
        final String[] options = getResources().getStringArray(arrayId);
        ListView listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, options));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                choose(options[position]);
            }
        });
        setTitleBarActivityContentView(listView);
        setCenterTextViewMessage(R.string.string_advance_search);
    }

    private void choose(String text) {
        // Uses the same type mapping as onCreate, so the text lands in the field whose options
        // were shown.
        switch (type) {
            case 1:
                condition.setSex2Text(text);
                break;
            case 2:
                condition.setDistance2Text(text);
                break;
            default:
                condition.setAge2Text(text);
                break;
        }
        Intent data = new Intent();
        data.putExtra("data", condition);
        setResult(Activity.RESULT_OK, data);
        finish();
    }
}
