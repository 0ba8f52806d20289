/*
 * Start screen: a button asks the system picker for any image, and a successful pick opens Thiird
 * with the picked URI as the string extra "uri".
 */
package com.garrenor.men.sunglasses.photo.editor;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * Start screen: picks a photo with the system picker and opens it in the editor.
 */
public class Second extends AppCompatActivity {

    /**
     * Request code that ties the picker's result in onActivityResult back to this request.
     */
    static final int PICK_PHOTO = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_second);

        findViewById(R.id.pick).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_PHOTO);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick returns RESULT_CANCELED and starts nothing, and the result's data URI
        // is read only on RESULT_OK.
        if (requestCode == PICK_PHOTO && resultCode == RESULT_OK) {
            startActivity(new Intent(this, Thiird.class).putExtra("uri", data.getData().toString()));
        }
    }
}
