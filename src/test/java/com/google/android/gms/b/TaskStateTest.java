/*
 * Expects the task state e to complete once: the first a(result) or a(exception) returns true and
 * keeps its value, while later ones return false and change nothing.
 */
package com.google.android.gms.b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class TaskStateTest {

    @Test
    public void completesOnceWithAResultOrAnException() {
        e<String> byResult = new e<>();
        // a() on a task not yet complete must not throw; on a completed one it throws
        // IllegalStateException.
        byResult.a();
        assertTrue(byResult.a("first"));
        assertFalse(byResult.a("second"));
        assertFalse(byResult.a(new Exception("late")));
        // The result lands in d and the exception in e, the other staying null.
        assertEquals("first", byResult.d);
        assertEquals(null, byResult.e);

        e<String> byException = new e<>();
        Exception failure = new Exception("failed");
        assertTrue(byException.a(failure));
        assertFalse(byException.a("late"));
        assertSame(failure, byException.e);
        assertEquals(null, byException.d);
    }

    @Test(expected = IllegalStateException.class)
    public void aCompletedTaskRefusesTheCompletionCheck() {
        e<String> task = new e<>();
        task.a("done");
        task.a();
    }

    @Test(expected = NullPointerException.class)
    public void aNullExceptionIsRefused() {
        new e<String>().a((Exception) null);
    }
}
