/*
 * Shows one onboarding page. Every page inflates the same layout, and subclasses pick its two
 * images and whether its start button shows by overriding three hooks, which onViewCreated applies
 * to the views cached in onCreateView.
 */
package com.cyneren.wfx.module.view.splash.guide;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.cyneren.wfx.R;

public class BaseGuideFragment extends Fragment
{
    /**
     * These are set in onCreateView and stay null before it runs, so use them only from
     * onViewCreated onward.
     */
    protected Button startBtn;
    protected ImageView backgroundImage, contentImage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.guid_1, container, false);
        startBtn = (Button) view.findViewById(R.id.startBtn);
        backgroundImage = (ImageView) view.findViewById(R.id.backgroundImage);
        contentImage = (ImageView) view.findViewById(R.id.contentImage);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // GONE rather than INVISIBLE, so a hidden button takes no space in the layout.
        startBtn.setVisibility(isStartBtnVisible() ? View.VISIBLE : View.GONE);
        backgroundImage.setImageResource(getBackgroundImageRes());
        contentImage.setImageResource(getContentImageRes());
    }

    /**
     * Defaults to hidden; of the pages shown, only Fragment4 overrides it.
     */
    protected boolean isStartBtnVisible()
    {
        return false;
    }

    protected int getBackgroundImageRes()
    {
        return 0;
    }

    protected int getContentImageRes()
    {
        return 0;
    }
}
