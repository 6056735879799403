/*
 * Shows a splash view and, 3000 ms after the first onCreateView, tells the HomeActivity host
 * through onSplashDelayElapsed, makes the logo and skip text visible, and wires the skip text to
 * showPage(3). The delay is posted on a Handler owned by the fragment, and onDestroy clears it.
 */
package com.valrero.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valrero.R;
import com.valrero.ui.HomeActivity;

public class SplashFragment extends Fragment
{
    private HomeActivity activity;
    private View rootView;
    /**
     * A no-argument Handler binds to the looper of the thread that creates the fragment, so run
     * executes on that thread.
     */
    private Handler handler = new Handler();

    private void showSplashUi()
    {
        // Started only once, because onCreateView calls it just when the view is first inflated.
        handler.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                //Show UI
                activity.onSplashDelayElapsed();
                // Looked up on the cached rootView, which is still set when the delay ends.
                rootView.findViewById(R.id.ivSplashLogo).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.tvSkipHome).setVisibility(View.VISIBLE);

                //Click listener for the skip button
                rootView.findViewById(R.id.tvSkipHome).setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        activity.showPage(3);
                    }
                });
            }

        }, 3000);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        if(rootView == null)
        {
            rootView = inflater.inflate(R.layout.fragment_splash, container, false);

            showSplashUi();
        }

        return rootView;
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        // Throws ClassCastException if the host is not a HomeActivity.
        activity = (HomeActivity) context;
    }

    @Override
    public void onDestroy()
    {
        // A delay still pending when the host goes away must not reach it.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
