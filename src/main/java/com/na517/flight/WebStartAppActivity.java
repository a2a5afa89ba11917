/*
 * Forwards each launch of this activity straight to the welcome screen without showing anything
 * itself.
 */
package com.na517.flight;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

//处理URL跳的类
public class WebStartAppActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = new Intent(this, WelcomeActivity.class);
        startActivity(intent);
        // Finishing here keeps this empty activity off the back stack, so Back skips it.
        this.finish();
    }
}
