/*
 * Provides an ad container that lays out only its first child, centred within its bounds. When
 * that child is missing or gone, the measured size comes from the AdSize kept in the held agw
 * object, or is zero when none is available. That size is then raised to the suggested minimum and
 * fitted to the parent's measure specs. Each getter and setter passes straight through to the same
 * agw object.
 */
package com.google.android.gms.ads.d;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.internal.agw;
import com.google.android.gms.internal.auj;
import com.google.android.gms.internal.ib;

@auj
public final class b extends ViewGroup {
   private agw a = new agw();

   protected b() {
      super(null);
   }

   public final AdListener getAdListener() {
      return this.a.e;
   }

   public final AdSize getAdSize() {
      return this.a.a();
   }

   public final String getAdUnitId() {
      return this.a.b();
   }

   protected final void onLayout(boolean changed, int left, int top, int right, int bottom) {
      View child = this.getChildAt(0);
      // A gone or absent child is not positioned.
      if (child != null && child.getVisibility() != View.GONE) {
         int width = child.getMeasuredWidth();
         int height = child.getMeasuredHeight();
         // Centres the child by splitting the spare space evenly: in a 400x100 box, a 320x50 child
         // gets left 40 and top 25.
         int childLeft = (right - left - width) / 2;
         int childTop = (bottom - top - height) / 2;
         child.layout(childLeft, childTop, width + childLeft, height + childTop);
      }

   }

   protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      int height = 0;
      View child = this.getChildAt(0);
      int width;
      if (child != null && child.getVisibility() != View.GONE) {
         this.measureChild(child, widthMeasureSpec, heightMeasureSpec);
         width = child.getMeasuredWidth();
         height = child.getMeasuredHeight();
      } else {
         AdSize adSize;
         try {
            adSize = this.getAdSize();
         } catch (NullPointerException exception) {
            ib.a("Unable to retrieve ad size.", exception);
            adSize = null;
         }

         if (adSize != null) {
            Context context = this.getContext();
            width = adSize.getWidthInPixels(context);
            height = adSize.getHeightInPixels(context);
         } else {
            // Height keeps its initial 0 in this case, so the view asks for 0x0 before the
            // minimums apply.
            width = 0;
         }
      }

      width = Math.max(width, this.getSuggestedMinimumWidth());
      height = Math.max(height, this.getSuggestedMinimumHeight());
      // resolveSize lets an EXACTLY spec replace the wanted size and an AT_MOST spec cap it.
      this.setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
   }

   public final void setAdListener(AdListener listener) {
      this.a.a(listener);
   }

   public final void setAdSize(AdSize adSize) {
      this.a.a(adSize);
   }

   public final void setAdUnitId(String adUnitId) {
      this.a.a(adUnitId);
   }
}
