package com.mimetix.yellowjacket.activity;

import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mimetix.yellowjacket.R;
import com.mimetix.yellowjacket.YellowJacketApplication;
import com.mimetix.yellowjacket.dependencyinjection.modules.ActivityModule;

import dagger.ObjectGraph;

/**
 * Base of every activity: owns the activity's object graph, swaps fragments in and out of one
 * container, binds its views after {@link #setContentView(int)} and always has a support action
 * bar.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * The id of the FrameLayout that {@link #transitionToFragment} puts fragments in. Subclasses
     * set it after {@link #setContentView(int)}.
     */
    protected int mFrameLayoutResource;

    /** The layout's own toolbar, if it has one. */
    @Nullable
    @BindView(R.id.global_toolbar)
    Toolbar mGlobalToolbar;

    /** The application graph plus {@link ActivityModule}; released in {@link #onDestroy()}. */
    private ObjectGraph mActivityGraph;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The graph comes first: fragments that super.onCreate restores inject themselves from it.
        mActivityGraph = ((YellowJacketApplication) getApplication()).getApplicationGraph()
                .plus(new ActivityModule(this));
        mActivityGraph.inject(this);

        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The graph holds this activity through ActivityModule.
        mActivityGraph = null;
    }

    /**
     * Puts the layout under a toolbar of the base layout, so that fragments declared in the layout
     * find an action bar when they attach during inflation. A layout with its own
     * {@code global_toolbar} gets that one as the action bar instead, and the base toolbar goes.
     * The views are bound afterwards.
     */
    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(R.layout.activity_base);
        Toolbar baseToolbar = findViewById(R.id.activity_base_toolbar);
        setSupportActionBar(baseToolbar);

        getLayoutInflater().inflate(layoutResID, (ViewGroup) findViewById(R.id.activity_base_content));
        ButterKnife.bind(this);

        if (mGlobalToolbar != null) {
            ((ViewGroup) baseToolbar.getParent()).removeView(baseToolbar);
            // Keeps what fragments set on the base action bar while they attached, e.g. Up.
            int displayOptions = getSupportActionBar().getDisplayOptions();
            setSupportActionBar(mGlobalToolbar);
            getSupportActionBar().setDisplayOptions(displayOptions);
        }
    }

    /**
     * Injects the {@code @Inject} members of an object that ActivityModule lists as an entry
     * point.
     *
     * @param object The object to inject.
     */
    public void inject(Object object) {
        mActivityGraph.inject(object);
    }

    /**
     * Shows a new instance of the fragment in {@link #mFrameLayoutResource}, replacing the one
     * shown there. The transaction is not added to the back stack.
     *
     * @param fragmentClassName The fragment's fully qualified class name.
     */
    public void transitionToFragment(String fragmentClassName) {
        transitionToFragment(fragmentClassName, null);
    }

    /**
     * Shows a new instance of the fragment in {@link #mFrameLayoutResource}, replacing the one
     * shown there. The transaction is not added to the back stack.
     *
     * @param fragmentClassName The fragment's fully qualified class name.
     * @param args              The fragment's arguments, or null.
     */
    public void transitionToFragment(String fragmentClassName, @Nullable Bundle args) {
        Fragment fragment = Fragment.instantiate(this, fragmentClassName);
        fragment.setArguments(args);

        getFragmentManager()
                .beginTransaction()
                .replace(mFrameLayoutResource, fragment)
                .commit();
    }
}
