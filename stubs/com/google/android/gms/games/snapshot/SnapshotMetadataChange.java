// Stand-in for Google Play Games' SnapshotMetadataChange: no metadata is kept here.
package com.google.android.gms.games.snapshot;

public class SnapshotMetadataChange
{
    public static final SnapshotMetadataChange EMPTY_CHANGE = new SnapshotMetadataChange();
}
