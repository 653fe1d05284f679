/*
 * Opens a detail screen from the extras of the launching Intent: the "title" extra fills the title
 * text view and the "url" extra is loaded into the SimpleDraweeView as an image URI.
 */
package com.quasavik.easybuy.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quasavik.easybuy.R;
import com.quasavik.easybuy.activity.BaseAlbumActivity;

public class MarkPoliDetailActivity extends BaseAlbumActivity {
    private String url;
    TextView tv_title;
    SimpleDraweeView draweeView;

    @Override
    public void initEndOfOnCreate(Bundle savedInstanceState) {
        super.initEndOfOnCreate(savedInstanceState);
        tv_title=findViewById(R.id.tv_title);
        draweeView=findViewById(R.id.img_detail);
        // MarkpolicyAdapter puts these extras under the same keys; getStringExtra returns null for
        // a key that is absent.
        Intent intent=getIntent();
        String title=intent.getStringExtra("title");
        url=intent.getStringExtra("url");
        tv_title.setText(title);
        draweeView.setImageURI(url);
    }

    @Override
    public int getContentViewId() {
        return R.layout.layout_markdetail;
    }
}
