/*
 * Runnable that, when run, calls lk.access$200 with the stored owner, view and callback and a
 * depth one less than the stored one.
 */
package com.google.android.gms.internal;

import android.view.View;

final class ll implements Runnable {
   private dl b;
   private int c;
   private lk d;
   private View a;

   ll(lk owner, View view, dl callback, int depth) {
      this.d = owner;
      this.a = view;
      this.b = callback;
      this.c = depth;
   }

   public final void run() {
      lk.access$200(this.d, this.a, this.b, this.c - 1);
   }
}
