/*
 * Fills the layout's toolbar, tips line and text field from the intent, then waits for the commit
 * button.
 */
package com.wind.kit.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.wind.kit.R;

/**
 * The shared one-line text input: the "title", "hint", current "content" and "tips" come in, the typed
 * text goes back as "result".
 */
@Route(path = "/v10/input/comm")
public class KitInputCommActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kit_activity_input_comm);
        Intent intent = getIntent();
        ((Toolbar) findViewById(R.id.toolbar)).setTitle(intent.getStringExtra("title"));
        ((TextView) findViewById(R.id.kit_input_comm_tips)).setText(intent.getStringExtra("tips"));
        EditText content = findViewById(R.id.kit_input_comm_content);
        content.setHint(intent.getStringExtra("hint"));
        // The current content is set as the field's text, so the user edits it rather than typing
        // from scratch.
        content.setText(intent.getStringExtra("content"));
        findViewById(R.id.kit_input_comm_commit).setOnClickListener(v -> {
            // Any text, even an empty one, is returned; leaving with back sends no result, so the
            // caller sees RESULT_CANCELED.
            setResult(RESULT_OK, new Intent().putExtra("result", content.getText().toString()));
            finish();
        });
    }
}
