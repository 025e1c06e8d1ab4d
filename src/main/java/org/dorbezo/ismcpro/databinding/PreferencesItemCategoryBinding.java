/*
 * Binds the preferences_item_category layout, whose root is itself a TextView. bind does no child
 * search: it uses the root as both rootView and title.
 */
package org.dorbezo.ismcpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import org.dorbezo.ismcpro.R;

public final class PreferencesItemCategoryBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  @NonNull
  public final TextView title;

  public PreferencesItemCategoryBinding(@NonNull TextView rootView, @NonNull TextView title) {
    this.rootView = rootView;
    this.title = title;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static PreferencesItemCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreferencesItemCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.preferences_item_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreferencesItemCategoryBinding bind(@NonNull View rootView) {
    // With no lookup that would fail on a null root, this explicit check is the only guard, and it
    // reports the parameter name "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // title and rootView are the same object, so a change made through either field shows on the
    // same view. A root that is not a TextView throws ClassCastException here.
    TextView title = (TextView) rootView;

    return new PreferencesItemCategoryBinding((TextView) rootView, title);
  }
}
