package appbase;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Shows the assets image whose path the intent carries.
 */
public class BaseImageViewerActivity extends Activity {
    public static final String EXTRA_IMAGE_PATH = "image-path";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView imageView = new ImageView(this);
        String path = getIntent().getStringExtra(EXTRA_IMAGE_PATH);
        try (InputStream stream = getAssets().open(path)) {
            imageView.setImageBitmap(BitmapFactory.decodeStream(stream));
        } catch (IOException ex) {
            Log.e("ImageViewer", "Unable to open image " + path);
        }
        setContentView(imageView);
    }
}
