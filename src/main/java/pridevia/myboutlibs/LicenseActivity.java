package pridevia.myboutlibs;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

/**
 * Shows one library's licence: its name as the title and its text below.
 */
public class LicenseActivity extends AppCompatActivity {
    static final String EXTRA_NAME = "pridevia.myboutlibs.NAME";
    static final String EXTRA_TEXT = "pridevia.myboutlibs.TEXT";
    static final String EXTRA_URL = "pridevia.myboutlibs.URL";

    public static void showLicense(Context context, String name, String text) {
        Intent intent = new Intent(context, LicenseActivity.class);
        intent.putExtra(EXTRA_NAME, name);
        intent.putExtra(EXTRA_TEXT, text);
        context.startActivity(intent);
    }

    /**
     * For a licence known by its URL: shows the text if there is one, else the notice, with the
     * URL below.
     */
    public static void showLicenseFromUrl(Context context, String text, String url, String notice) {
        Intent intent = new Intent(context, LicenseActivity.class);
        intent.putExtra(EXTRA_TEXT, text != null ? text : notice);
        intent.putExtra(EXTRA_URL, url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_license);

        // The theme has no action bar, so the layout's toolbar stands in for it.
        setSupportActionBar(findViewById(ResourceIds.myboutlibs_activity_toolbar));
        String name = getIntent().getStringExtra(EXTRA_NAME);
        // A licence given by URL has no name and takes the default title.
        setTitle(name != null ? name : getString(StringIds.myboutlibs_default_title));

        TextView textView = findViewById(ResourceIds.myboutlibs_activity_license_text);
        textView.setText(getIntent().getStringExtra(EXTRA_TEXT));
        String url = getIntent().getStringExtra(EXTRA_URL);
        // The text view links web addresses, so the URL can be opened from here.
        if (url != null) {
            textView.append("\n\n" + url);
        }
    }
}
