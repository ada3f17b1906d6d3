package com.bravatro.zhuzhuzhuangyuan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.android.base.view.RadiusImageView;
import com.bravatro.zhuzhuzhuangyuan.R;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

/**
 * Holds typed references to the views of the __ad_container_normal layout, whose root is a
 * NativeAdContainer. Both inflate forms end in bind. bind looks up six required children by id and
 * builds the object, or throws a NullPointerException that names the first missing id. It has the
 * same views as the light container minus image_container and look.
 */
public final class AdContainerNormalBinding implements ViewBinding {
  @NonNull
  public final NativeAdContainer rootView;

  @NonNull
  public final RelativeLayout adContainer;

  @NonNull
  public final TextView adDesc;

  @NonNull
  public final ImageView adIcon;

  @NonNull
  public final RadiusImageView adImage;

  @NonNull
  public final TextView adTitle;

  /**
   * Not looked up by id: bind uses the root itself, so this is the same object as rootView.
   */
  @NonNull
  public final NativeAdContainer gdtAdContainer;

  @NonNull
  public final MediaView gdtMediaView;

  public AdContainerNormalBinding(@NonNull NativeAdContainer rootView,
      @NonNull RelativeLayout adContainer, @NonNull TextView adDesc, @NonNull ImageView adIcon,
      @NonNull RadiusImageView adImage, @NonNull TextView adTitle,
      @NonNull NativeAdContainer gdtAdContainer, @NonNull MediaView gdtMediaView) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.adDesc = adDesc;
    this.adIcon = adIcon;
    this.adImage = adImage;
    this.adTitle = adTitle;
    this.gdtAdContainer = gdtAdContainer;
    this.gdtMediaView = gdtMediaView;
  }

  @Override
  @NonNull
  public NativeAdContainer getRoot() {
    return rootView;
  }

  @NonNull
  public static AdContainerNormalBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and never attaches.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdContainerNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters; attaching is done by hand below, and parent
    // must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.__ad_container_normal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdContainerNormalBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // On a failed lookup, id still holds the failing id when control jumps out. Checks run in the
    // order ad_container, ad_desc, ad_icon, ad_image, ad_title, gdt_mediaView.
    missingId: {
      id = R.id.ad_container;
      RelativeLayout adContainer = rootView.findViewById(id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.ad_desc;
      TextView adDesc = rootView.findViewById(id);
      if (adDesc == null) {
        break missingId;
      }

      id = R.id.ad_icon;
      ImageView adIcon = rootView.findViewById(id);
      if (adIcon == null) {
        break missingId;
      }

      id = R.id.ad_image;
      RadiusImageView adImage = rootView.findViewById(id);
      if (adImage == null) {
        break missingId;
      }

      id = R.id.ad_title;
      TextView adTitle = rootView.findViewById(id);
      if (adTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a NativeAdContainer.
      NativeAdContainer gdtAdContainer = (NativeAdContainer) rootView;

      id = R.id.gdt_mediaView;
      MediaView gdtMediaView = rootView.findViewById(id);
      if (gdtMediaView == null) {
        break missingId;
      }

      return new AdContainerNormalBinding((NativeAdContainer) rootView, adContainer, adDesc, adIcon,
          adImage, adTitle, gdtAdContainer, gdtMediaView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
