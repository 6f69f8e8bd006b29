/*
 * Checks that ExecutorProvider's main-thread executor runs work on the main looper's thread and
 * its IO executor on another thread. It also checks that DiffUpdaterUtils.updatePlayerQue changes
 * the old queue in place until it equals the new song list.
 */
package com.drareno.drareno;

import com.drareno.drareno.models.Song;
import com.drareno.drareno.utils.DiffUpdaterUtils;
import com.drareno.drareno.utils.ExecutorProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UtilitiesTest {

    /** each executor runs its task on its own thread; updatePlayerQue brings the old queue to the new songs. */
    @Test
    public void executorsRunTasksAndQueueFollowsNewSongs() throws Exception {
        // Lambdas can only capture effectively final locals, so each task writes its thread into a
        // shared slot: index 0 for the main executor, index 1 for the IO executor.
        Thread[] ranOn = new Thread[2];
        CountDownLatch diskDone = new CountDownLatch(1);
        ExecutorProvider.getMainThreadExecutor().execute(() -> ranOn[0] = Thread.currentThread());
        ExecutorProvider.getIOThreadExecutor().execute(() -> {
            ranOn[1] = Thread.currentThread();
            diskDone.countDown();
        });
        // The main-thread task is only queued until the looper is idled here; the IO task runs
        // independently.
        shadowOf(getMainLooper()).idle();
        // await returns false after five seconds without a countdown, which fails the test instead
        // of letting it hang.
        assertTrue(diskDone.await(5, TimeUnit.SECONDS));
        assertEquals(getMainLooper().getThread(), ranOn[0]);
        assertNotEquals(getMainLooper().getThread(), ranOn[1]);

        List<Song> queue = new ArrayList<>(Arrays.asList(new Song(), new Song()));
        List<Song> songs = Collections.singletonList(new Song());
        // With two songs in the queue and one in the new list, the queue must end up as that
        // single song.
        DiffUpdaterUtils.updatePlayerQue(queue, songs);
        assertEquals(songs, queue);
    }
}
