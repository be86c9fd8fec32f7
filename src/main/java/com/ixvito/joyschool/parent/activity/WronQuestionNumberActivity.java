/*
 * Edits a wrong question's number details (from, page, dati, xiaoti) and hands them back to the
 * caller. The incoming "item" extra holds QuestionNumberItem entries keyed "1" to "4", and these
 * prefill the four fields. onSave turns the non-blank fields back into items under the same keys.
 * It returns them with result code 6, the code WrongQuestionAddActivity checks on request 6.
 */
package com.ixvito.joyschool.parent.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.ixvito.joyschool.parent.R;
import com.ixvito.joyschool.parent.base.BaseActivity;
import com.ixvito.joyschool.parent.model.QuestionNumberItem;
import com.ixvito.joyschool.parent.util.StringUtils;

import java.util.ArrayList;

public class WronQuestionNumberActivity extends BaseActivity {

    private EditText fromEdit, pageEdit, datiEdit, xiaotiEdit;
    /**
     * Filled only in onSave and returned as the "item" extra; being a serializable list lets it
     * travel in the Intent.
     */
    private ArrayList items = new ArrayList<QuestionNumberItem>();

    public void back(View view) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_wrong_question_number);

        // The extra can be null when the caller has no details yet, for example on the first edit,
        // so list is checked before use.
        ArrayList list = (ArrayList) getIntent().getSerializableExtra("item");
        fromEdit = (EditText) findViewById(R.id.et_question_from);
        pageEdit = (EditText) findViewById(R.id.et_question_page);
        datiEdit = (EditText) findViewById(R.id.et_question_dati);
        xiaotiEdit = (EditText) findViewById(R.id.et_question_xiaoti);

        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                // Keys are compared with key.equals, so an item with a null key throws. A later
                // item with the same key overwrites the earlier text.
                if (((QuestionNumberItem) list.get(i)).key.equals("1"))
                    fromEdit.setText(((QuestionNumberItem) list.get(i)).value);
                if (((QuestionNumberItem) list.get(i)).key.equals("2"))
                    pageEdit.setText(((QuestionNumberItem) list.get(i)).value);
                if (((QuestionNumberItem) list.get(i)).key.equals("3"))
                    datiEdit.setText(((QuestionNumberItem) list.get(i)).value);
                if (((QuestionNumberItem) list.get(i)).key.equals("4"))
                    xiaotiEdit.setText(((QuestionNumberItem) list.get(i)).value);
            }
        }
    }

    public void onSave(View view) {
        String from = fromEdit.getText().toString();
        String page = pageEdit.getText().toString();
        String dati = datiEdit.getText().toString();
        String xiaoti = xiaotiEdit.getText().toString();
        // Blank fields are left out; the others are keyed by field.
        if (!StringUtils.isBlank(from))
            items.add(new QuestionNumberItem("1", from));
        if (!StringUtils.isBlank(page))
            items.add(new QuestionNumberItem("2", page));
        if (!StringUtils.isBlank(dati))
            items.add(new QuestionNumberItem("3", dati));
        if (!StringUtils.isBlank(xiaoti))
            items.add(new QuestionNumberItem("4", xiaoti));

        Intent data = new Intent();
        // If every field is blank the list is empty, and the add screen then hides its details
        // block.
        data.putExtra("item", items);
        setResult(6, data);
        finish();
    }
}
