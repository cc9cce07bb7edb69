package com.mimetix.yellowjacket.views;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mimetix.yellowjacket.R;

/**
 * The app's toolbar. Its layout holds a {@code toolbar_title} TextView, which shows every title
 * set through {@link #setTitle(CharSequence)}, including the action bar's; Toolbar's own title
 * stays empty.
 */
public class ManToothToolbar extends Toolbar {

    @BindView(R.id.toolbar_title)
    TextView title;

    public ManToothToolbar(Context context) {
        super(context);
    }

    public ManToothToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ManToothToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
    }

    /**
     * Toolbar's constructor may call this before the title view is bound; the text is then
     * dropped.
     */
    @Override
    public void setTitle(CharSequence text) {
        if (title != null) {
            title.setText(text);
        }
    }
}
