package com.cyvaria.happy.valentine.day;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

/**
 * Shows the favourite messages through MessageFragment, which finds its buttons in this
 * activity's layout, so the layout is set before the fragment is added.
 */
public class BookmarkActivity extends AppCompatActivity implements MessageFragment.OnFragmentInteractionListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bookmark);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportFragmentManager().beginTransaction()
                .add(R.id.fragment_container, MessageFragment.newInstance(null))
                .commit();
    }

    @Override
    public void onFragmentInteraction(Uri uri) {
    }
}
