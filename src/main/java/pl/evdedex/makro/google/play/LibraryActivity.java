/*
 * Shows the library screen: the activity's whole content is one HtmlLibraryView, built with this
 * activity as its context.
 */
package pl.evdedex.makro.google.play;

import android.os.Bundle;

import pl.evdedex.makro.google.play.library.HtmlLibraryView;
import pl.evdedex.makro.google.play.utils.DpsActivity;

/**
 * The launcher: shows the library page.
 */
public class LibraryActivity extends DpsActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new HtmlLibraryView(this));
    }
}
