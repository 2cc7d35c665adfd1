/*
 * Shows a single switch and keeps its state in the driver field as 1 for on and 0 for off, with a
 * toast on each change. The switch is checked before its change listener is attached, so driver
 * starts at 0 while the switch shows on. It becomes 1 or 0 only after the user toggles it.
 */
package com.ixtevan.elitedriver.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SwitchCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.ixtevan.elitedriver.R;

import static android.content.ContentValues.TAG;

public class CommunicationFragment extends Fragment implements View.OnClickListener,CompoundButton.OnCheckedChangeListener{

   private SwitchCompat swt;
    /**
     * Set only in onCheckedChanged: 1 when checked, 0 when unchecked.
     */
    int driver = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        Log.e(TAG, "_log :driver: "+driver );


        View rootView = inflater.inflate(R.layout.test, container,
                false);

        swt = (SwitchCompat) rootView.findViewById(R.id.Switch);
        swt.setOnClickListener(this);
        // Checked before the listener below is attached, so this initial state fires no toast and
        // leaves driver at 0.
        swt.setChecked(true);
        swt.setOnCheckedChangeListener(this);

        // A View keeps only one click listener, so this one replaces the fragment set above.
        // Toggles still reach onCheckedChanged, which is a separate listener.
        swt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        return rootView;

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id){
            case R.id.Switch:

                break;

        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Dispatches on the view id, so only R.id.Switch changes driver.
        switch (buttonView.getId()){
            case R.id.Switch:
                if(!isChecked) {
                    Toast.makeText(getActivity(), "Switch is off!!", Toast.LENGTH_LONG).show();
                    driver = 0;
                    Log.e(TAG, "_log :driver1: "+driver );

                }

                else{
                    Toast.makeText(getActivity(), "Switch is on!!", Toast.LENGTH_LONG).show();
                    driver = 1;
                    Log.e(TAG, "_log :driver2: "+driver );


                }
                break;
        }
    }
}
