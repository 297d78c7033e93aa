package com.dallato.kyupdate.core.ui;

import android.support.v7.app.AppCompatActivity;

/**
 * Base of the version checker's own screens: each decides how it shows the default dialog and
 * the app's custom dialog.
 */
public abstract class AllenBaseActivity extends AppCompatActivity {

    public abstract void showDefaultDialog();

    public abstract void showCustomDialog();
}
