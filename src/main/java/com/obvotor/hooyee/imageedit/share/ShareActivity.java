/*
 * Shows the edited image and lets the user share it or go back. start packs the image URI under
 * the "key" extra, and onCreate reads it back to fill the image view. The share button sends that
 * same URI as an image stream through a chooser, while the back button and the toolbar's up arrow
 * both go through onBackPressed.
 */
package com.obvotor.hooyee.imageedit.share;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import com.obvotor.hooyee.prank.photoedit.R;

public class ShareActivity extends AppCompatActivity {

    private Toolbar toolbar;
    private Uri imageUri;
    private ImageView imageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);

        //init actionbar
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.effect));
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        // The toolbar must be set as the action bar first, or getSupportActionBar returns null
        // here.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Must match the extra name used by start; a missing extra gives null and leaves the image
        // view empty.
        imageUri = getIntent().getParcelableExtra("key");

        imageView = findViewById(R.id.image);
        imageView.setImageURI(imageUri);

        findViewById(R.id.bt_back).setOnClickListener(clickListener);
        findViewById(R.id.bt_share).setOnClickListener(clickListener);
    }

    /**
     * Field initializers run before onCreate, so this listener already exists when the buttons are
     * wired.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.bt_back:
                    onBackPressed();
                    break;
                case R.id.bt_share:
                    // Sends the same URI that is displayed above, typed as any image.
                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.setType("image/*");
                    share.putExtra(Intent.EXTRA_STREAM, imageUri);
                    startActivity(Intent.createChooser(share, "Share image using"));
                    break;
            }
        }
    };

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        switch (id) {
            case android.R.id.home:
                onBackPressed();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Accepts any Parcelable, but onCreate reads it back as a Uri, so callers must pass one.
     */
    public static void start(Context context, Parcelable uri) {
        Intent intent = new Intent(context, ShareActivity.class);
        intent.putExtra("key", uri);
        context.startActivity(intent);
    }
}
