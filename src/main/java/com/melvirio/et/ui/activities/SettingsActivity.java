/*
 * Shows a settings screen with a toolbar that carries a title and an up arrow, and one framework
 * fragment in settings_container below it. onCreate sets the layout, binds the toolbar and makes
 * it the action bar before reading getSupportActionBar, so the title and arrow go onto that
 * toolbar.
 */
package com.melvirio.et.ui.activities;

import android.app.Fragment;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvirio.et.R;
import com.melvirio.et.ui.fragments.SettingsFragment;

/**
 * Hosts SettingsFragment. The fragment is a framework PreferenceFragment, so it goes through
 * getFragmentManager(), not the support one. Subclasses host another fragment by overriding
 * createFragment and titleRes.
 */
public class SettingsActivity extends AppCompatActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        // Must follow setContentView, because binding looks the toolbar up in the layout that was
        // just set.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(titleRes());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // After a recreation the fragment manager restores the fragment itself.
        if (savedInstanceState == null) {
            // replace rather than add, so the container always holds exactly this one fragment.
            getFragmentManager().beginTransaction()
                    .replace(R.id.settings_container, createFragment())
                    .commit();
        }
    }

    protected Fragment createFragment() {
        return new SettingsFragment();
    }

    protected int titleRes() {
        return R.string.settings_title;
    }
}
