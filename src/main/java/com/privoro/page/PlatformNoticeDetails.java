/*
 * Shows one announcement from the title, date and content intent extras, rendering the title and
 * the content as HTML. Images in the content go through imageGetter. loadImage fetches each URL
 * once through a Volley queue made on first use, and the queue's response listener receives the
 * target file name. saveBitmap writes a bitmap to a file, and onDestroy stops the queue.
 */
package com.privoro.page;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.Volley;
import com.privoro.R;
import com.privoro.page.base.BasePageActivity;
import com.privoro.page.base.UiUpdateMessage;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

/**
 * 平台公告
 */
public class PlatformNoticeDetails extends BasePageActivity {
    TextView contentView;
    String content;

    PlatformNoticeDetailsImageGetter imageGetter = new PlatformNoticeDetailsImageGetter(this);
    private RequestQueue requestQueue;
    private final Set<String> requestedImages = new HashSet<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.platform_notice_details);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        if (requestQueue != null) {
            // Stops the queue's worker threads when the page closes; a later loadImage call would
            // build a new queue.
            requestQueue.stop();
            requestQueue = null;
        }
        super.onDestroy();
    }
 

    @Override
    public void loadData() {
        Intent intent = getIntent();
        String t = intent.getStringExtra("title");
        if (t.length() > 10) {
            // the wrapped title is built but not shown
            String wrappedTitle = t.substring(0, 10) + "<br/>" + t.substring(10, t.length());
        }
        title = "公告详情";
        TextView titleText = (TextView) findViewById(R.id.title);
        titleText.setText(Html.fromHtml(t));

        String d = intent.getStringExtra("date");
        TextView dateText = (TextView) findViewById(R.id.date);
        dateText.setText(d);

        content = intent.getStringExtra("content");
        contentView = (TextView) findViewById(R.id.content);
        // The content is parsed with imageGetter, so each image it references is resolved while
        // the HTML is turned into text.
        contentView.setText(Html.fromHtml(content, imageGetter, null));
    }

    void loadImage(String url, final String fileName) {
        Log.d(logTag, "url: " + url);
        // each image is asked for once; one that could not be saved would otherwise be asked for
        // again at every re-render
        if (!requestedImages.add(url)) {
            return;
        }
        // the downloaded bitmap is saved under fileName
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        // A maximum width and height of 0 ask Volley for the full-size image, which is decoded as
        // RGB_565 at two bytes per pixel.
        requestQueue.add(new ImageRequest(url, new PlatformNoticeDetailsImageResponse(this, fileName), 0, 0,
                ImageView.ScaleType.CENTER, Bitmap.Config.RGB_565, new PlatformNoticeDetailsErrorListener(this)));
    }

    /**
     * The file is created first, and a failure there is ignored; if the file cannot be opened for
     * writing, the method returns without saving. The bitmap is written as PNG, which is lossless,
     * so the quality value 100 has no effect, and flush and close errors are only printed.
     */
    public void saveBitmap(String FILE_PATH, Bitmap bmp) {
        File file = new File("/sdcard/" + FILE_PATH);
        try {
            file.createNewFile();
        } catch (IOException e1) {
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return;
        }
        bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        try {
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void refreshView() {

    }

    @Override
    public void bindData() {

    }

    @Override
    public void onUiUpdate(UiUpdateMessage update) {

    }
}
