// Stand-in for Google Play Games' saved games API: each player's snapshots in memory, by name.
// A call on a client not connected throws.
package com.google.android.gms.games.snapshot;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.GamesStatusCodes;

import java.util.HashMap;
import java.util.Map;

public class Snapshots
{
    public static class OpenSnapshotResult
    {
        private final Status status;
        private final Snapshot snapshot;

        OpenSnapshotResult(Status status, Snapshot snapshot)
        {
            this.status = status;
            this.snapshot = snapshot;
        }

        public Status getStatus()
        {
            return status;
        }

        public Snapshot getSnapshot()
        {
            return snapshot;
        }

        /** There are no conflicts here: one copy of each snapshot is kept. */
        public Snapshot getConflictingSnapshot()
        {
            return null;
        }
    }

    public static class CommitSnapshotResult
    {
        public Status getStatus()
        {
            // This status is always OK here, though the library reports a failed commit through
            // it.
            return new Status(GamesStatusCodes.STATUS_OK);
        }
    }

    // The stored bytes of each snapshot, keyed "account/name".
    private final Map<String, byte[]> saved = new HashMap<>();

    public synchronized PendingResult<OpenSnapshotResult> open(GoogleApiClient client, String name, boolean createIfNotFound)
    {
        String player = GoogleApiClient.playerOf(client);
        byte[] data = saved.get(player + "/" + name);
        if (data == null && !createIfNotFound)
        {
            return new PendingResult<>(new OpenSnapshotResult(new Status(GamesStatusCodes.STATUS_SNAPSHOT_NOT_FOUND), null));
        }
        Snapshot snapshot = new Snapshot(player + "/" + name, data == null ? new byte[0] : data);
        // Open never reports a conflict or unavailable contents here, which the library can.
        return new PendingResult<>(new OpenSnapshotResult(new Status(GamesStatusCodes.STATUS_OK), snapshot));
    }

    public synchronized PendingResult<CommitSnapshotResult> commitAndClose(GoogleApiClient client, Snapshot snapshot,
            SnapshotMetadataChange change)
    {
        // The metadata change is dropped, though the library applies it to the saved game.
        saved.put(snapshot.key, snapshot.data);
        return new PendingResult<>(new CommitSnapshotResult());
    }

    /** Closes the snapshot without saving it: its contents are let go. */
    public void discardAndClose(GoogleApiClient client, Snapshot snapshot)
    {
        snapshot.data = null;
    }

    /** The service's saved-games screen. */
    public Intent getSelectSnapshotIntent(GoogleApiClient client, String title, boolean allowAddButton, boolean allowDelete,
            int maxSnapshots)
    {
        // Only the title reaches the intent, though the library also honours the add and delete
        // flags and the snapshot limit.
        return new Intent("com.google.android.gms.games.SHOW_SNAPSHOTS").putExtra("title", title);
    }
}
