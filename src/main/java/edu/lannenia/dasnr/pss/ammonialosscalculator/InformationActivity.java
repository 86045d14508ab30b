/*
 * Shows the information screen from the activity_information layout, with an action-bar menu whose
 * action_main item closes it through finish(), returning to the activity beneath it, such as the
 * one that started it.
 */
package edu.lannenia.dasnr.pss.ammonialosscalculator;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

public class InformationActivity extends AppCompatActivity {

    private final static String TAG = "InformationActivity";

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.information_activity_actions, menu);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int selectedMenuItemId = menuItem.getItemId();

        switch (selectedMenuItemId) {
            // Returning true marks the item handled; any other item goes to the superclass.
            case R.id.action_main:
                Log.d(TAG, "Main Action");
                finish();
                return true;
            default:
                Log.d(TAG, "Default Action?");
                return super.onOptionsItemSelected(menuItem);
        }


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_information);
    }
}
