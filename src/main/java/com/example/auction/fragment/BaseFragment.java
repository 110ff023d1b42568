/*
 * Serves as the base of the app's fragments. Each subclass builds its whole view in
 * getContentView, and onCreateView returns that view unchanged.
 */
package com.example.auction.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Base of the fragments: each gives its view through getContentView.
 */
public abstract class BaseFragment extends Fragment {

    protected abstract View getContentView(LayoutInflater inflater);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The container and saved state are dropped, so subclasses get only the inflater and must
        // inflate without attaching to a parent.
        return getContentView(inflater);
    }
}
