/*
 * Shows the apps_related_screen layout as a fragment. onCreateView inflates the layout, passes the
 * root to initUI, and returns it. initUI has no body, so no views are looked up and nothing reacts
 * to input. showToast shows a short message through the hosting activity.
 */
package com.ixtevan.elitedriver.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.ixtevan.elitedriver.R;

import java.util.ArrayList;

public class AcceptGratefulnessFragment extends Fragment {

    private TextView txt_footer;
    private Fragment fragment = null;
    private WebView wv;
    FloatingActionButton fab1,fab2,fab3;
    FloatingActionMenu fab_menu;

    public AcceptGratefulnessFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        AcceptGratefulnessFragment accept_terms_use = new AcceptGratefulnessFragment();
        ArrayList<String> strings = new ArrayList<>();

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.apps_related_screen, container,
                false);


        initUI(rootView);
        return rootView;
    }

    private void initUI(View rootView) {



    }


    /**
     * Uses getActivity(), so it needs the fragment to be attached.
     */
    private void showToast(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }
}
