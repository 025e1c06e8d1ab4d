/*
 * Binds a card layout whose root is a CardView holding a logo image and two text views, a name and
 * a type. inflate reads R.layout.item_alarm_station, so the layout name differs from the class
 * name. bind checks the three children by ID and throws a NullPointerException naming the first
 * one that is absent.
 */
package org.dorbezo.ismcpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.dorbezo.ismcpro.R;

public final class ItemSoltaVoBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final ImageView ivSoltaVoLogo;

  @NonNull
  public final TextView tvSoltaVoName;

  @NonNull
  public final TextView tvSoltaVoType;

  public ItemSoltaVoBinding(@NonNull CardView rootView,
      @NonNull ImageView ivSoltaVoLogo, @NonNull TextView tvSoltaVoName,
      @NonNull TextView tvSoltaVoType) {
    this.rootView = rootView;
    this.ivSoltaVoLogo = ivSoltaVoLogo;
    this.tvSoltaVoName = tvSoltaVoName;
    this.tvSoltaVoType = tvSoltaVoType;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSoltaVoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSoltaVoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates item_alarm_station against the parent for layout parameters only; attachment is
    // done separately by addView when attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.item_alarm_station, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSoltaVoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The logo is checked first. If it and tvSoltaVoType are both missing, the message names
      // ivSoltaVoLogo and tvSoltaVoType is never searched.
      id = R.id.ivSoltaVoLogo;
      ImageView ivSoltaVoLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivSoltaVoLogo == null) {
        break missingId;
      }

      id = R.id.tvSoltaVoName;
      TextView tvSoltaVoName = ViewBindings.findChildViewById(rootView, id);
      if (tvSoltaVoName == null) {
        break missingId;
      }

      id = R.id.tvSoltaVoType;
      TextView tvSoltaVoType = ViewBindings.findChildViewById(rootView, id);
      if (tvSoltaVoType == null) {
        break missingId;
      }

      // All three children were found; the root must be a CardView, or the cast throws
      // ClassCastException.
      return new ItemSoltaVoBinding((CardView) rootView, ivSoltaVoLogo,
          tvSoltaVoName, tvSoltaVoType);
    }
    // getResourceName gives the ID's full name, for example org.dorbezo.ismcpro:id/tvSoltaVoName,
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
