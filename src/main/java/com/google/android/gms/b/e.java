/*
 * Records a single outcome for a task. The first a(...) call that finds c unset, checked under
 * lock a, stores its result or exception and sets c. It then calls b.a() after leaving the lock.
 * Any later call returns false and changes nothing.
 */
package com.google.android.gms.b;

import com.google.android.gms.common.internal.y;

public final class e<TResult> extends a<TResult> {
   public final Object a;
   public final d<TResult> b;
   public boolean c;
   public TResult d;
   public Exception e;

   e() {
      this.a = new Object();
      this.b = new d<>();
   }

   public final void a() {
      y.a(!this.c, "Task is already complete");
   }

   public final boolean a(Exception exception) {
      y.a(exception, "Exception must not be null");
      synchronized (this.a) {
         if (this.c) {
            return false;
         }

         this.c = true;
         this.e = exception;
      }

      this.b.a();
      return true;
   }

   public final boolean a(TResult result) {
      synchronized (this.a) {
         if (this.c) {
            return false;
         }

         this.c = true;
         this.d = result;
      }

      this.b.a();
      return true;
   }
}
