/*
 * The factory behind the app-wide ViewModelProvider: it makes each requested ViewModel with its
 * no-argument constructor. The provider's store keeps the one instance per class.
 */
package com.drareno.drareno.support;

import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;
import android.support.annotation.NonNull;

public class SingletonViewModelFactory implements ViewModelProvider.Factory {

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        try {
            return modelClass.newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            throw new RuntimeException("Cannot create " + modelClass.getName(), e);
        }
    }
}
