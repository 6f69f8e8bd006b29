/*
 * Base of every fragment. The view is the layout named by getRootLayoutId; subclasses bind it and
 * call setupViews themselves in onViewCreated. Also offers the arguments (never null), the
 * connectivity check, a short toast and a yes/no confirmation dialog.
 */
package com.drareno.drareno.support.base;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.drareno.drareno.interfaces.Method;
import com.drareno.drareno.utils.NetworkUtils;

public abstract class BaseFragment extends Fragment {

    @LayoutRes
    protected abstract int getRootLayoutId();

    protected abstract void setupViews();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getRootLayoutId(), container, false);
    }

    /**
     * An empty Bundle when the fragment was given no arguments.
     */
    @NonNull
    protected Bundle getArgs() {
        return getArguments() != null ? getArguments() : new Bundle();
    }

    protected boolean isOnline() {
        return NetworkUtils.isNetworkAvailable(getContext());
    }

    protected void displayToast(@StringRes int message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Yes hands the dialog to onYes, which is left to dismiss it; no just dismisses it.
     */
    protected void showYesNoAlert(@StringRes int message, @NonNull Method<DialogInterface> onYes) {
        new AlertDialog.Builder(getContext())
                .setMessage(message)
                .setPositiveButton(android.R.string.yes, (dialog, which) -> onYes.execute(dialog))
                .setNegativeButton(android.R.string.no, null)
                .show();
    }
}
